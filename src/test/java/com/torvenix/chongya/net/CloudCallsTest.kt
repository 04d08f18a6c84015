/*
 * Checks cloud-archive and wish calls against the test server. The logged-in user is chosen by the
 * token written into SpUtils. The rename helper sends the same archive id under two tokens: the
 * owner gets success, and another user gets an empty string. A wish uses a unique name, so its
 * stored record can be told apart from earlier ones.
 */
package com.torvenix.chongya.net

import app.channel.RequestParams
import app.channel.SpUtils
import app.download.http.SystemUserCache
import com.torvenix.chongya.sandbox.vm.SandboxCloudVM
import com.torvenix.chongya.sandbox.vm.SandboxStartVM
import com.torvenix.chongya.sandbox.vm.appWish
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Cloud-archive calls of the owner and of another user; a game wish. */
@RunWith(RobolectricTestRunner::class)
class CloudCallsTest {
    @Before
    fun server() {
        TestServer.server
    }

    private fun rename(token: String): String? {
        // The stored token picks the user the server answers for, while archive 1 and its new
        // title stay the same for both tokens.
        SpUtils.putString(SystemUserCache.KEY_TOKEN, token)
        val vm = SandboxCloudVM()
        val params = RequestParams.getPublicParamsString(null).apply { put("id", "1"); put("title", "Boss beaten") }
        return vm.editArchiveNameData.nextValue { vm.editArchiveName(params) }
    }

    @Test
    fun ownerRenamesTheArchive() {
        assertEquals("success", rename("stub-token-70002"))
    }

    @Test
    fun anotherUserCannotRename() {
        assertEquals("", rename("stub-token-70001"))
    }

    @Test
    fun cloudSpaceOfTheUser() {
        SpUtils.putString(SystemUserCache.KEY_TOKEN, "stub-token-70002")
        val vm = SandboxCloudVM()
        assertNotNull(vm.mCloudEntitys.nextValue { vm.getCloudInfo(RequestParams.getPublicParamsString(null)) })
    }

    @Test
    fun wishIsStored() {
        val vm = SandboxStartVM()
        val name = "Moon Miner " + System.nanoTime()
        val params = RequestParams.getPublicParamsString(null).apply { put("appName", name) }
        // appWish runs inside runBlocking, so the block returns only after the call ends;
        // nextValue then waits for the answer posted to mCloudFeedBack.
        val answer = vm.mCloudFeedBack.nextValue { runBlocking { vm.appWish(params) } }
        assertTrue(answer!!.startsWith("恭喜您许愿成功"))
        assertTrue(TestServer.records("appWish").any { it.contains(name) })
    }
}
