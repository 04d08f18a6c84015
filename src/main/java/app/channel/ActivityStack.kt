package app.channel

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** The activities alive in this process, oldest first; registered by the Application. */
object ActivityStack : Application.ActivityLifecycleCallbacks {
    private val activities = ArrayList<Activity>()

    @JvmStatic
    val lastActivity: Activity?
        get() = activities.lastOrNull()

    @JvmStatic
    fun getFirstActivity(): Activity? = activities.firstOrNull()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
