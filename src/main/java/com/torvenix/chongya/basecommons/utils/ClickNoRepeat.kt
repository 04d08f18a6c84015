package com.torvenix.chongya.basecommons.utils

import android.view.View

private var lastClickTime = 0L

/** Sets a click listener that ignores a tap coming within [interval] ms of the last one taken. */
fun View.clickNoRepeat(interval: Long = 500, onClick: (View) -> Unit) {
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (lastClickTime == 0L || now - lastClickTime >= interval) {
            lastClickTime = now
            onClick(it)
        }
    }
}
