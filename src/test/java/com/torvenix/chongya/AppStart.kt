package com.torvenix.chongya

import com.torvenix.chongya.net.TestServer
import com.torvenix.chongya.net.awaitMain
import host.Host

/** Waits until the topmost activity is the one named. */
fun Host.awaitScreen(name: String) = awaitMain { settle(); current()?.javaClass?.simpleName == name }

/** The app's own start from the launcher up to the main screen: consent agreed and the guide passed on a first start. */
fun startToMain(): Host {
    TestServer.server
    val host = Host(System.out)
    host.launch()
    if (host.tap("tv_confirm")) {
        host.awaitScreen("GuideActivity")
        host.swipe(true)
        host.tap("btn_guide_complete")
    }
    host.awaitScreen("MainActivity")
    return host
}
