package com.torvenix.chongya.helper

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.provider.OpenableColumns
import androidx.core.content.FileProvider
import com.torvenix.chongya.mvp.ui.activity.MainActivity
import com.torvenix.chongya.net.awaitMain
import com.torvenix.chongya.sandbox.ui.fragment.SandboxHomeFragment
import com.torvenix.chongya.sandbox.utils.Mod64Utils
import com.torvenix.chongya.sandbox.utils.ModAloneUtils
import com.torvenix.chongya.sandbox.utils.ModStartUtils
import com.torvenix.chongya.startToMain
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The 32-bit helper app com.feiquan.biansu.virtual: its install list, and its install and update from the main screen. */
@RunWith(RobolectricTestRunner::class)
class HelperAppTest {
    private val helper = "com.feiquan.biansu.virtual"
    private val game = "com.example.game32"
    private val helperApkSize = File("stubs/server/data/files/update/cy32_3.apk").length()

    /** Waits for the installer the app hands an APK to; answers the APK's name and size, as the app's FileProvider gives them. */
    private fun Host.installedApk(): Pair<String, Long> {
        awaitMain { settle(); otherApps.any { it.type == "application/vnd.android.package-archive" } }
        val uri: Uri = otherApps.last { it.type == "application/vnd.android.package-archive" }.data!!
        assertEquals("com.feiquan.biansu.FileProvider", uri.authority)
        app().contentResolver.query(uri, null, null, null, null)!!.use {
            it.moveToFirst()
            return it.getString(it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)) to it.getLong(it.getColumnIndexOrThrow(OpenableColumns.SIZE))
        }
    }

    @Before
    fun freshFileProvider() { // Robolectric keeps FileProvider's roots (an earlier test's folders) in a static
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    /** The helper on the phone before the app starts; a game added through it, as the home screen adds a 32-bit game. */
    private fun addThroughTheHelper(): Host {
        Host(System.out).install(helper, "32位助手", null)
        Host(System.out).install(game, "Game32", null)
        val host = startToMain()
        host.waitMs(200) // the start brings the helper up and binds it 100 ms later
        assertTrue(ModAloneUtils.instance.isConnect())
        ModAloneUtils.instance.addApp(game, null, host.current(), false)
        awaitMain { host.homeShows().contains(game) }
        return host
    }

    private fun Host.homeShows() = (current() as MainActivity).supportFragmentManager.fragments
        .filterIsInstance<SandboxHomeFragment>().single().mModAdapter?.data.orEmpty().map { it.packageName }

    @Test
    fun aGameAddedThroughTheHelperIsInItsInstallList() {
        addThroughTheHelper()
        SandboxHomeFragment.mModDataRemote.clear()
        ModAloneUtils.instance.getInstallApps(false) // the list the helper keeps, as a new binding reloads it
        awaitMain { SandboxHomeFragment.mModDataRemote.isNotEmpty() }
        val listed = SandboxHomeFragment.mModDataRemote.single()
        assertEquals(game, listed.packageName)
        assertEquals("Game32", listed.name)
        assertTrue(listed.isRemotApk)
        assertNotNull(listed.icon)
    }

    @Test
    fun aHelperGameStartsInTheHelper() {
        val host = addThroughTheHelper()
        ModStartUtils.startApp(host.current(), game) // as the game-loading screen starts a game
        host.settle()
        assertEquals("SandboxExternalAdvActivity", host.current()!!.javaClass.simpleName)
        host.waitMs(3000) // the start page waits 3 s
        val start = host.otherApps.last()
        assertEquals("$helper/com.torvenix.chongya.blackbox.view.OnePixelStartUpActivity", start.component!!.flattenToString())
        assertEquals(game, start.getStringExtra("gamePackage"))
    }

    @Test
    fun theMorePopupInstallsTheHelperFromTheServer() {
        val host = startToMain()
        awaitMain { Mod64Utils.getInstance().getMod64Info(host.app()) != null } // the start asked the server for the helper
        host.tap("\u22EF")
        host.tap("安装32位助手")
        assertEquals("cy32.apk" to helperApkSize, host.installedApk())
        val progress = Mod64Utils.getInstance().base64DownDialog
        assertEquals(4, progress.status) // the progress dialog followed the download to its end, then closed
        assertFalse(progress.isShowing)
    }

    @Test
    fun theMorePopupUpdatesAnOlderHelper() {
        Host(System.out).install(helper, "32位助手", null) // version 0; the server has 3
        val host = startToMain()
        awaitMain { Mod64Utils.getInstance().getMod64Info(host.app()) != null }
        host.tap("\u22EF")
        host.tap("更新32位助手")
        assertTrue(host.tap("更新32位八门变速器"))
        assertEquals("base64_3.apk" to helperApkSize, host.installedApk())
    }

    @Test
    fun aCurrentHelperIsNotInstalledAgain() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
            packageName = helper
            versionCode = 3 // the server's version
            applicationInfo = ApplicationInfo().apply { packageName = helper }
        })
        val host = startToMain()
        awaitMain { Mod64Utils.getInstance().getMod64Info(host.app()) != null }
        host.tap("\u22EF")
        host.tap("升级32位助手")
        assertEquals("您已安装了32位八门变速器", ShadowToast.getTextOfLatestToast())
        assertTrue(host.otherApps.none { it.type == "application/vnd.android.package-archive" })
    }

    @Test
    fun anAddWaitingForTheHelpersBindingGoesOnOnceBound() {
        val host = addThroughTheHelper()
        ModAloneUtils.instance.disModServiceConnect() // the binding drops
        var added = false
        // as the add-games list asks before adding a 32-bit game
        assertTrue(ModAloneUtils.instance.judge(host.current(), false, false, false) { added = true })
        host.waitMs(200)
        assertTrue(added)
    }

    @Test
    fun aGameIsRemovedThroughTheHelper() {
        val host = addThroughTheHelper()
        Thread.sleep(500) // the list load the binding started (a background call to the helper) comes back first
        host.settle()
        ModAloneUtils.instance.delApp(game, host.current()) // as the home screen removes a 32-bit game
        awaitMain { !host.homeShows().contains(game) }
        assertEquals("", ModAloneUtils.instance.getModIcon(game)) // the helper no longer has it
    }
}
