/*
 * Checks feedback, usage reports, the account-verify switch and module authentication against the
 * test server. Feedback goes through FeedbackVM with its two fields set, and success is read from
 * mUserReportSuccess. Reports are found among the server's stored records after they are counted
 * beforehand. The switch test shows a fresh view model reading the server's value and writing it
 * back into SpUtils.
 */
package com.torvenix.chongya.net

import android.content.pm.Signature
import android.view.View
import app.channel.SpUtils
import app.download.http.SystemUserCache
import com.torvenix.chongya.basecommons.base.BaseApplication
import com.torvenix.chongya.basecommons.viewmodel.AtEnableVerifyViewModel
import com.torvenix.chongya.basecommons.viewmodel.ModuleRealNameViewModel
import com.torvenix.chongya.sandbox.vm.FeedbackVM
import com.torvenix.chongya.sandbox.vm.SandboxReportVM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Feedback and usage reports stored by the server; the account switch of a logged-in user. */
@RunWith(RobolectricTestRunner::class)
class ReportCallsTest {
    @Before
    fun server() {
        TestServer.server
    }

    private fun feedback(text: String): Boolean? {
        val vm = FeedbackVM()
        // Both form fields are set before submit, which is given a bare View built on the
        // application.
        vm.opinion.value = text
        vm.telPhone.value = "13800000009"
        return vm.mUserReportSuccess.nextValue { vm.submit(View(BaseApplication.baseApplication)) }
    }

    @Test
    fun feedbackIsStored() {
        // nanoTime makes the text unique, so the record found belongs to this test and not to an
        // earlier run.
        val text = "overlay stops at 2x " + System.nanoTime()
        assertEquals(true, feedback(text))
        val stored = TestServer.records("userReport").last { it.contains(text) }
        assertTrue(stored.contains("\"systemModule\":\"FEEDBACK\"") && stored.contains("13800000009"))
    }

    @Test
    fun blankFeedbackIsRefusedByTheServer() {
        // Text of spaces only gets false, because the server refuses it.
        assertEquals(false, feedback("   "))
    }

    @Test
    fun startResultIsReported() {
        SpUtils.putString("sh_package", "com.stubgames.puzzlecat")
        SpUtils.putString("sh_appId", "1004")
        val before = TestServer.records("reportUsageLog").size
        // Only startStatus 2 and the appId are checked; the app id comes from the sh_appId value
        // stored above.
        SandboxReportVM.reportModStartResult(false, 2)
        awaitMain { TestServer.records("reportUsageLog").size > before }
        val stored = TestServer.records("reportUsageLog").last()
        assertTrue(stored.contains("\"startStatus\":\"2\"") && stored.contains("\"appId\":\"1004\""))
    }

    @Test
    fun accountVerifySwitchFollowsTheServer() {
        SpUtils.putString(SystemUserCache.KEY_TOKEN, "stub-token-70001")
        val vm = AtEnableVerifyViewModel()
        vm.atVerifyEnableStatus.nextValue { vm.enableAtVerify(true) }
        // The local flag is forced to false after enabling. So the true that a new view model
        // reads must come from the server, and the next assert shows it was written back to
        // SpUtils.
        SpUtils.putBoolean("account_transaction_verify_enable_status", false)
        val other = AtEnableVerifyViewModel()
        assertEquals(true, other.atVerifyEnableStatus.nextValue { other.getAtVerifyEnableStatus() })
        assertTrue(SpUtils.getBoolean("account_transaction_verify_enable_status"))
    }

    @Test
    fun moduleAuthenticationWithoutLoginTellsWhy() {
        val app = BaseApplication.baseApplication
        // a phone's package carries its signing certificate; the host's needs one set
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("0a1b2c3d"))
        val vm = ModuleRealNameViewModel()
        // This test stores no token, so the server answers with the re-login message.
        assertEquals("请重新登录", vm.errorLiveData.nextValue { vm.moduleUserAuthentication("speed") })
    }
}
