/*
 * Tests MainVM's two update calls against the test server. check sends the app's version check for
 * one fixed package and channel and returns the reply posted to checkVer. Two tests compare an
 * older and the current version number. The helper update is written only to ACache, so its test
 * polls the cache instead of a LiveData.
 */
package com.torvenix.chongya.net

import app.channel.RequestParams
import app.download.http.ACache
import com.torvenix.chongya.basecommons.base.BaseApplication
import com.torvenix.chongya.basecommons.bean.ModUpdateVersion
import com.torvenix.chongya.vm.MainVM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's own version check and the 32-bit helper's update info (MainVM). */
@RunWith(RobolectricTestRunner::class)
class VersionCallsTest {
    @Before
    fun server() {
        TestServer.server
    }

    /**
     * A fresh MainVM per call; the !! fails the test if nothing was posted to checkVer.
     */
    private fun check(versionNo: Int) = MainVM().let { vm ->
        vm.checkVer.nextValue {
            vm.checkAppVersion("com.feiquan.biansu", "joke", versionNo, RequestParams.getPublicParamsString(null))
        }!!
    }

    @Test
    fun olderVersionGetsTheUpdate() {
        // 1201011 is below the 1202011 the server offers, so the reply carries update content.
        val reply = check(1201011)
        assertTrue(reply.isRequestSuccess)
        assertEquals("1202011", reply.content.versionNo)
        assertEquals(2, reply.content.dialogFrequency)
        assertTrue(reply.content.downloadUrl!!.startsWith(TestServer.server.baseUrl()))
    }

    @Test
    fun currentVersionGetsNoUpdate() {
        // Sending the same number as the server's gives a successful reply with null content.
        val reply = check(1202011)
        assertTrue(reply.isRequestSuccess)
        assertNull(reply.content)
    }

    @Test
    fun helperUpdateIsCached() {
        val cache = ACache.get(BaseApplication.baseApplication)
        MainVM().checkForUpdates(RequestParams.getPublicParams(null).apply {
            put("baseVersionName", "1.2.2"); put("packageVersionCode", 1); put("type", 9)
        })
        // checkForUpdates posts nothing to wait on, so the test polls the main looper until the
        // object shows up under this key.
        awaitMain { cache.getAsObject("chongya_32_download_info") != null }
        val update = cache.getAsObject("chongya_32_download_info") as ModUpdateVersion
        assertEquals("3", update.packageVersionCode)
        assertEquals(1, update.updateType)
    }
}
