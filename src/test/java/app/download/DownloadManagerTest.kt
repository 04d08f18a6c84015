/*
 * Runs real downloads through DownloadHelper and DownloadManager against a StubServer that serves
 * a temporary copy of the stub data. A registered ProgressCallback logs each update as a state and
 * a byte count, and the test also subscribes to the default EventBus for DownloadInfoEvent. Each
 * test taps a fresh AppInfo and polls the main looper until a final state shows. It then checks
 * the saved file, the cached record and the database row.
 */
package app.download

import app.download.cache.DownloadCache
import app.download.helper.DownloadHelper
import app.download.manager.DbProvider
import app.download.manager.DownloadManager
import com.torvenix.chongya.basecommons.base.BaseApplication
import com.torvenix.chongya.net.awaitMain
import com.torvenix.downframework.data.entity.AppInfo
import download.callback.ProgressCallback
import lib.shared.down.bus.event.DownloadInfoEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class DownloadManagerTest {
    private lateinit var server: StubServer
    private lateinit var dataDir: File
    /**
     * Each entry pairs the record's state with fakeDownload, or with -1 when the exception
     * callback fired.
     */
    private val updates = mutableListOf<Pair<Int, Long>>()
    private val events = mutableListOf<DownloadInfoEvent>()
    private val observer = object : ProgressCallback {
        override fun updateProgress(param: Any?): Int {
            val info = param as AppInfo
            updates.add(info.state to info.fakeDownload)
            return 0
        }

        override fun handleExcption(param: Any?) {
            updates.add((param as AppInfo).state to -1L)
        }
    }

    @Subscribe
    fun onEvent(event: DownloadInfoEvent) {
        events.add(event)
    }

    @Before
    fun setUp() {
        dataDir = Files.createTempDirectory("data").toFile()
        // Only the plain files at the top of the data folder are copied. The apk sits in a
        // subfolder, so the next line copies it by itself, and any other app file stays absent and
        // gets a 404.
        File("stubs/server/data").listFiles()!!.filter { it.isFile }.forEach { it.copyTo(File(dataDir, it.name)) }
        File("stubs/server/data/files/apps/skyrunner.apk").copyTo(File(dataDir, "files/apps/skyrunner.apk"))
        server = StubServer.start(dataDir)
        // Registered before any tap so no update is missed; tearDown undoes both in reverse order.
        DownloadManager.getInstance().addObserver(observer)
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        DownloadManager.getInstance().removeObserver(observer)
        server.stop()
    }

    private fun appInfo(appid: Long, file: String) = AppInfo().apply {
        this.appid = appid
        appname = "game$appid"
        downloadUrl = server.baseUrl() + "files/apps/" + file
        // The file is saved under filesDir and named by the app id, so each test writes its own
        // path.
        apksavedpath = File(BaseApplication.baseApplication.filesDir, "$appid.apk").path
    }

    /** A tap on a download button of the download manager: start, pause or resume. */
    private fun tap(info: AppInfo): AppInfo {
        DownloadHelper.startDownload(BaseApplication.baseApplication, info, true)
        // The cache hands back the same object that later updates and events carry, which the
        // event check compares by identity.
        return DownloadCache.getAppInfoById(info.appid)!!
    }

    @Test
    fun downloadsWithProgressAndKeepsTheRecord() {
        val info = tap(appInfo(11, "skyrunner.apk"))
        // State 5 is what this test treats as finished: progress 100 and the full byte count.
        awaitMain(20_000) { updates.lastOrNull()?.first == 5 }

        val served = File(dataDir, "files/apps/skyrunner.apk").readBytes()
        assertArrayEquals(served, File(info.apksavedpath!!).readBytes())
        assertEquals(100, info.progress)
        assertEquals(5 to served.size.toLong(), updates.last())
        assertTrue(events.any { it.appInfo === info && it.appInfo!!.state == 5 })

        // the record is read back from the database file, as after a restart
        val stored = DbProvider.getDb().findAll(AppInfo::class.java).single()
        // A different object proves the row came from the database rather than from the cache.
        assertTrue(stored !== info)
        assertEquals(11L, stored.appid)
        assertEquals(5, stored.state)
        assertEquals(100, stored.progress)
        assertEquals(info.apksavedpath, stored.apksavedpath)
    }

    @Test
    fun anErrorStatusFailsTheDownload() {
        val info = tap(appInfo(13, "missing.apk"))
        // State 3 is the failed state here; the byte count of -1 shows it arrived through
        // handleExcption.
        awaitMain(20_000) { updates.lastOrNull()?.first == 3 }
        assertEquals("HTTP 404", info.exceptionMessage)
        assertEquals(3 to -1L, updates.last())
        assertEquals(3, DbProvider.getDb().findAll(AppInfo::class.java).single().state)
    }
}
