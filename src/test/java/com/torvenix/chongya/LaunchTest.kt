/*
 * Drives a fresh Host from the launcher. On the first start, agreeing to consent fetches and
 * stores the switch and ad configs before the guide opens. A second launch finds consent already
 * stored and goes straight to the main screen, and cancelling consent leaves no activity.
 */
package com.torvenix.chongya

import app.channel.SpUtils
import com.torvenix.chongya.net.TestServer
import host.Host
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app's own start from the launcher: consent on the first start, then the guide, then the main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            TestServer.server
        }
    }

    @Test
    fun agreeLeadsThroughTheGuideToTheMainScreenAndLaterStartsSkipBoth() {
        val host = Host(System.out)
        host.launch()
        assertTrue(host.tap("tv_confirm"))
        host.awaitScreen("GuideActivity")
        assertTrue(SpUtils.getString("chongya_speed_column_switch").contains("\"bmbsuc\":\"on\""))
        assertTrue(SpUtils.getString("chongya_ad_show_config").contains("\"splash\":\"5\""))
        // The complete button only appears after swiping past the first guide page.
        assertNull(host.find("btn_guide_complete"))
        assertTrue(host.swipe(true))
        assertTrue(host.tap("btn_guide_complete"))
        host.awaitScreen("MainActivity")
        assertNotNull(host.find("rb_tab_speed"))
        assertNotNull(host.find("rb_tab_game"))

        // A second Host in the same test sees the consent already stored, so no dialog appears.
        val again = Host(System.out)
        again.launch()
        assertNull(again.find("tv_confirm"))
        again.awaitScreen("MainActivity")
    }

    @Test
    fun disagreeCloses() {
        val host = Host(System.out)
        host.launch()
        assertTrue(host.tap("tv_cancel"))
        // No current activity: cancelling closed the only screen.
        assertNull(host.current())
    }
}
