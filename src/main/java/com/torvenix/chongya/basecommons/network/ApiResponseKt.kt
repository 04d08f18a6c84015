/*
 * Top-level redirect to the login route on token failure, skipped within 3000 ms of the last
 * redirect or when the first activity is whitelisted.
 */
@file:JvmName("ApiResponseKt")

package com.torvenix.chongya.basecommons.network

import app.channel.ActivityStack
import app.channel.RouteHelper

var lastTime: Long = 0L
const val interval = 3000
val whiteList = arrayListOf("LoadingActivity", "LoginActivity")
fun tokenFail() {
    val now = System.currentTimeMillis()
    // With a redirect at 10000 ms, a call at 12000 returns early and one at 13500 proceeds;
    // lastTime changes only when a redirect happens.
    if (lastTime != 0L && now - lastTime < interval) return
    val last = ActivityStack.getFirstActivity()
    //当前页面是欢迎页或登录页时，如果登录失效不触发跳转
    if (last != null && whiteList.contains(last::class.java.simpleName)) return
    lastTime = now
    RouteHelper.byPath("/userCenter/LoginActivity")
}
