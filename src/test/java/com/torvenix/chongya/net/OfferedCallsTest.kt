/*
 * Exercises server calls that the app's code offers but no screen makes, each against the test
 * server. logIn stores a token for a user number, and that token decides who the server answers
 * for. Results arrive through callbacks, through LiveData read with nextValue, or as files the
 * server writes to its work directory. The archive test chains its calls: it saves under a unique
 * path, finds the id in archives.json, lists and renames as the owner, and then has a second
 * user's rename refused.
 */
package com.torvenix.chongya.net

import android.content.pm.Signature
import app.channel.RequestParams
import app.channel.SpUtils
import app.config.AppConfig
import app.download.http.SystemUserCache
import com.torvenix.chongya.basecommons.base.BaseApplication
import com.torvenix.chongya.basecommons.bean.UploadInfo
import com.torvenix.chongya.basecommons.repo.OssUploadRepo
import com.torvenix.chongya.basecommons.utils.CommonDataRefreshUtil
import com.torvenix.chongya.basecommons.viewmodel.ModuleRealNameViewModel
import com.torvenix.chongya.sandbox.vm.SandboxCloudVM
import com.torvenix.chongya.sandbox.vm.SandboxReportVM
import com.torvenix.chongya.sandbox.vm.SandboxStartVM
import com.torvenix.chongya.sandbox.vm.saveCloudInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The calls the code offers that no screen makes: OSS upload info, real name, float ball, refreshes, cloud archive. */
@RunWith(RobolectricTestRunner::class)
class OfferedCallsTest {
    @Before
    fun server() {
        TestServer.server
    }

    /**
     * For example, logIn(70001) stores the token stub-token-70001.
     */
    private fun logIn(user: Int) = SpUtils.putString(SystemUserCache.KEY_TOKEN, "stub-token-$user")

    @Test
    fun ossUploadInfoForTheUser() {
        var answered = false
        var info: UploadInfo? = null
        // awaitMain polls the flag while idling the main looper. The flag is set even when the
        // callback's info is null, so the null check is a separate assert.
        OssUploadRepo.INSTANCE.getUploadInfo("70001", "GAME_ARCHIVE") { info = it; answered = true }
        awaitMain { answered }
        assertNotNull(info)
    }

    @Test
    fun moduleAuthenticationNeedsARealName() {
        // an installed app is signed, as on a device
        val app = BaseApplication.baseApplication
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("0a0b0c"))
        logIn(70001)
        val vm = ModuleRealNameViewModel()
        assertNotNull(vm.successLiveData.nextValue { vm.moduleUserAuthentication("speed") })
        logIn(70002)
        // The same view model gets an error after the token switches to user 70002, so the answer
        // follows the stored token.
        assertEquals("请先完成实名认证", vm.errorLiveData.nextValue { vm.moduleUserAuthentication("speed") })
        val params = RequestParams.getPublicParams(app)
        assertNotNull(vm.userRealNameLiveData.nextValue { vm.getUserRealNameInfo(params) })
    }

    @Test
    fun floatBallUsageTimeIsReported() {
        SpUtils.putString("sh_package", "com.stubgames.skyrunner")
        SpUtils.putString("sh_appId", "1001")
        val before = TestServer.records("floatBallReport").size
        // The last argument, 95, comes back as singleUsageTime, and the appId is the value stored
        // under sh_appId just above.
        SandboxReportVM.reportModUse(4, 1, 7, 7, 95)
        awaitMain { TestServer.records("floatBallReport").size > before }
        val stored = TestServer.records("floatBallReport").last()
        assertTrue(stored.contains("\"singleUsageTime\":\"95\"") && stored.contains("\"appId\":\"1001\""))
        assertFalse(stored.contains("usageResult"))
    }

    @Test
    fun refreshesTakeTheSwitchedOnUrlAndThePhone() {
        // Both URLs start empty so the asserts show what each refresh wrote. The mini-game URL
        // then points at the test server, while the online-play URL stays empty.
        AppConfig.PlayOfMiniGameURL = ""
        AppConfig.PlayOfOnlineURL = ""
        runBlocking {
            CommonDataRefreshUtil.refreshMiniGameUrl()
            CommonDataRefreshUtil.refreshOnlinePlayUrl()
        }
        assertTrue(AppConfig.PlayOfMiniGameURL.startsWith(TestServer.server.baseUrl()))
        assertEquals("", AppConfig.PlayOfOnlineURL)
        logIn(70001)
        // With the phone cleared, the awaited tel can only come from refreshPhone's answer for
        // user 70001.
        SystemUserCache.putTel("")
        CommonDataRefreshUtil.refreshPhone()
        awaitMain { SystemUserCache.systemUserCache?.tel == "13800000001" }
    }

    @Test
    fun cloudArchiveIsSavedListedAndRenamed() {
        logIn(70001)
        val path = "game-archive/70001/skyrunner-" + System.nanoTime() + ".zip"
        val start = SandboxStartVM()
        val save = hashMapOf("appId" to "1001", "path" to path)
        assertEquals("云存档上传成功", start.mSaveCloudData.nextValue { runBlocking { start.saveCloudInfo(save) } })
        val archives = File(TestServer.server.workDir(), "archives.json").readText()
        // The first regex finds the JSON object holding this path; the second takes its numeric id
        // from that object.
        val id = Regex("\\{[^{}]*\"path\":\\s*\"$path\"[^{}]*\\}").find(archives)!!.value
            .let { Regex("\"id\":\\s*(\\d+)").find(it)!!.groupValues[1] }
        val vm = SandboxCloudVM()
        assertNotNull(vm.cloudData.nextValue { vm.getCloudFileList(mapOf("appId" to "1001")) })
        assertEquals("success", vm.editArchiveNameData.nextValue { vm.editArchiveName(mapOf("id" to id, "title" to "Boss beaten")) })
        assertTrue(File(TestServer.server.workDir(), "archives.json").readText().contains("Boss beaten"))
        logIn(70002)
        assertEquals("", vm.editArchiveNameData.nextValue { vm.editArchiveName(mapOf("id" to id, "title" to "Not mine")) })
    }
}
