/*
 * Tests that a device package added through AppsViewModel shows in SandboxHomeFragment's list. The
 * package is first registered with Robolectric's package manager so that install can find it. The
 * fragment is then hosted in a bare FragmentActivity, and its adapter is polled until it holds
 * exactly that one package.
 */
package com.torvenix.chongya.sandbox

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.torvenix.chongya.net.TestServer
import com.torvenix.chongya.net.awaitMain
import com.torvenix.chongya.sandbox.ui.fragment.SandboxHomeFragment
import com.torvenix.chongya.sandbox.vm.AppsViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The sandbox tab lists the games added to the sandbox. */
@RunWith(RobolectricTestRunner::class)
class SandboxHomeTest {
    @Test
    fun listsAGameAddedToTheSandbox() {
        TestServer.server
        val game = "com.example.game"
        // install reads the package from the package manager, so it must be registered first.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
            packageName = game
            applicationInfo = ApplicationInfo().apply { packageName = game; nonLocalizedLabel = "Game" }
        })
        AppsViewModel().install(game)
        // Runs the work install queued on the main looper, so the add is done before the fragment
        // loads its list.
        shadowOf(Looper.getMainLooper()).idle()

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = SandboxHomeFragment()
        // commitNow attaches the fragment at once, so its views and adapter exist when the polling
        // starts.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val listed = { fragment.mModAdapter?.data?.map { it.packageName } }
        // The list loads after the fragment starts; awaitMain keeps running the main looper until
        // the adapter holds only this game.
        awaitMain { listed() == listOf(game) }
        assertEquals(listOf(game), listed())
    }
}
