package app.modules.base.view.helper

import android.app.Activity
import com.kingja.loadsir.core.LoadService
import com.torvenix.chongya.forum.view.ErrorCallback
import com.torvenix.chongya.forum.view.TimeoutCallback

/**
 * The state page of a screen whose content failed to load: type 1 the load failure page, 2 the
 * network error page. With showBack the screen's back button stays usable above it.
 */
object LoadStateHelper {
    @JvmStatic
    fun showBackImageView(activity: Activity?, loadService: LoadService<*>?, type: Int, showBack: Boolean) {
        if (activity == null || activity.isFinishing) return
        loadService?.showCallback(if (type == 2) TimeoutCallback::class.java else ErrorCallback::class.java)
    }
}
