/*
 * Checks four catalogue view models against the test server. Each one calls a request method and
 * takes the next value its LiveData posts, read through nextValue. The tests cover paging of the
 * speed recommendation list, a keyword search by data id, an app's details by id, and narrowing
 * installed package names to those the server lists for speed-up.
 */
package com.torvenix.chongya.net

import android.content.pm.PackageInfo
import app.channel.RequestParams
import com.torvenix.chongya.sandbox.vm.GameHomePageVM
import com.torvenix.chongya.sandbox.vm.SandboxHomeVM
import com.torvenix.chongya.sandbox.vm.SpeedRecommendVM
import com.torvenix.chongya.vm.AppDetailsVM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Lists, search, details and the speed-up list, as the home, game-list and details screens ask. */
@RunWith(RobolectricTestRunner::class)
class CatalogueCallsTest {
    @Before
    fun server() {
        // Reading the lazy server starts it once per run and sets the base-URL properties before
        // the first request.
        TestServer.server
    }

    @Test
    fun recommendListPagesUntilTheEnd() {
        val vm = SpeedRecommendVM()
        val first = vm.loadLiveData.nextValue { vm.refresh() }!!
        assertEquals(listOf(1004L, 1001L, 1002L), first.take(3).map { it.app!!.id })
        assertEquals(true, vm.hasMoreLiveData.value) // a full page of 16
        // The second page holds one item, fewer than the 16 of a full page, so hasMore turns
        // false.
        assertEquals(1, vm.loadLiveData.nextValue { vm.loadMore() }!!.size)
        assertEquals(false, vm.hasMoreLiveData.value)
        // A loadMore past the end posts on loadMoreEndLiveData. The page counter reads 3 after one
        // refresh and two loadMore calls.
        assertNotNull(vm.loadMoreEndLiveData.nextValue { vm.loadMore() })
        assertEquals(3, vm.page)
    }

    @Test
    fun searchInTheGameList() {
        val vm = GameHomePageVM()
        val params = RequestParams.getPublicParamsString(null).apply {
            put("dataId", "3608"); put("pageNum", "1"); put("pageSize", "16"); put("keyword", "sky")
        }
        val hits = vm.appInfoEntity.nextValue { vm.searchByDataId(params) }!!
        assertEquals(listOf("Sky Runner"), hits.map { it.app!!.name })
    }

    @Test
    fun appDetailsById() {
        val vm = AppDetailsVM()
        val params = RequestParams.getPublicParamsString(null).apply { put("appId", "1003"); put("includes", "android") }
        val app = vm.appInfo.nextValue { vm.getByIdAppInfo(params) }!!
        assertEquals("Star Fleet", app.app!!.name)
        assertEquals("com.stubgames.starfleet", app.androidPackage!!.packageName)
        assertEquals(2, app.appDetail!!.frameworkSign)
    }

    @Test
    fun speedListKeepsTheGamesThatCanSpeedUp() {
        val vm = SandboxHomeVM()
        val installed = listOf("com.stubgames.skyrunner", "com.example.notes", "com.stubgames.starfleet")
            .associateWith { PackageInfo() }
        val list = vm.mCanSpeedLD.nextValue { vm.getModSpeedList(installed) }!!
        assertEquals(listOf("com.stubgames.skyrunner"), list.map { it.packageName })
    }
}
