package app.channel

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter

/** Opens a screen by its router path. */
object RouteHelper {
    @JvmStatic
    fun byPath(path: String) {
        ARouter.getInstance().build(path).navigation()
    }

    @JvmStatic
    fun byPathParams(bundle: Bundle?, path: String) {
        ARouter.getInstance().build(path).with(bundle).navigation()
    }
}
