package com.torvenix.chongya.basecommons.view.loading

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar

/** The loading spinner: startProgress shows it spinning, stopAnim stops and hides it. */
class CommonProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs) {

    init {
        isIndeterminate = true
    }

    fun startProgress() {
        visibility = View.VISIBLE
    }

    fun stopAnim() {
        visibility = View.GONE
    }
}
