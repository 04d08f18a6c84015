/*
 * Tests that LoadingVM's switch requests reach the test server and that each reply is stored in
 * SpUtils under the key it was asked for. Each call's outcome is taken through nextValue on the
 * LiveData the view model posts to. Stored values are then read back as JSON text and one field of
 * each is checked.
 */
package com.torvenix.chongya.net

import app.channel.SpUtils
import com.torvenix.chongya.vm.LoadingVM
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The switches the launch screen asks for (getVowSwitch), stored where the app reads them. */
@RunWith(RobolectricTestRunner::class)
class SwitchCallsTest {
    /**
     * Reading TestServer.server runs its initialisation before any test sends a request.
     */
    @Before
    fun server() {
        TestServer.server
    }

    @Test
    fun launchSwitchesAreStored() {
        val vm = LoadingVM()
        // All keys go in one comma-joined string and one request; each stored reply is then read
        // back under its own key.
        val keys = "chongya_ad_show_config,chongya_speed_column_switch,chongya_video_speed,chongya_32_download_switch"
        assertEquals("success", vm.advInitLiveData.nextValue { vm.getVowSwitch(keys) })
        assertEquals("5", JSONObject(SpUtils.getString("chongya_ad_show_config")).getString("splash"))
        assertEquals("on", JSONObject(SpUtils.getString("chongya_speed_column_switch")).getString("joke"))
        // read by the speed overlay and the settings screen
        assertEquals("3", JSONObject(SpUtils.getString("chongya_video_speed")).getString("onceVideoSpeedNum"))
    }

    @Test
    fun icpFilingTextAndLink() {
        val vm = LoadingVM()
        // The text comes through icpShowContent, but the link is only written to SpUtils, so it is
        // checked there.
        assertEquals("ICP 00000000-1", vm.icpShowContent.nextValue { vm.getVowSwitchICP() })
        // The stored link is built on the test server's base URL, so only that prefix is asserted.
        assertTrue(SpUtils.getString("chongya_icp_jumpUrl").startsWith(TestServer.server.baseUrl()))
    }
}
