/*
 * Opens AppDetailsActivity with the extra app_id 1001 and waits until the header shows the name
 * the server's catalogue gives that id. It then checks the label on the bottom download button.
 */
package com.torvenix.chongya

import android.content.Intent
import android.widget.TextView
import com.torvenix.chongya.mvp.ui.activity.appdetails.AppDetailsActivity
import com.torvenix.chongya.net.TestServer
import com.torvenix.chongya.net.awaitMain
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** App details, opened for an app id, show that app as the server stand-in's catalogue has it. */
@RunWith(RobolectricTestRunner::class)
class AppDetailsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // The value is read only for the side effect of bringing the server up before any
            // activity asks it for data.
            TestServer.server
        }
    }

    @Test
    fun showsTheAppOfItsId() {
        val intent = Intent(RuntimeEnvironment.getApplication(), AppDetailsActivity::class.java).putExtra("app_id", 1001L)
        val activity = Robolectric.buildActivity(AppDetailsActivity::class.java, intent).setup().get()
        // The view chain is re-read on each call, since the binding and the header may still be
        // null until the details load.
        val name = { activity.binding?.appDetailsHeadView?.binding?.tvAppName?.text?.toString() }
        awaitMain { name() == "Sky Runner" }
        assertEquals("Sky Runner", name())
        // The label is the bottom bar's second child.
        assertEquals("下载", (activity.binding?.appDetailBottomDown?.getChildAt(1) as TextView).text) // no download yet
    }
}
