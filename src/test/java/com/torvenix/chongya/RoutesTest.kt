/*
 * Checks that opening a route path through RouteHelper.byPath starts the activity mapped to it.
 * The main looper is idled first, so work the call posted has run, and then Robolectric's next
 * started intent must name DownloadManagerActivity.
 */
package com.torvenix.chongya

import android.os.Looper
import app.channel.RouteHelper
import com.torvenix.chongya.mvp.ui.activity.download.DownloadManagerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A route path, as the app's code opens it, starts its activity in the host. */
@RunWith(RobolectricTestRunner::class)
class RoutesTest {
    @Test
    fun routePathOpensItsActivity() {
        RouteHelper.byPath("/downloadFramework/DownloadManagerActivity")
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity removes the recorded intent; if none was started, the class name is
        // null and the assertion fails.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(DownloadManagerActivity::class.java.name, started?.component?.className)
    }
}
