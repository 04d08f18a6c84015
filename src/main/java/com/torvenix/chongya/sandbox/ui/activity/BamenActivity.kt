package com.torvenix.chongya.sandbox.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** Base of the sandbox's plain screens: sets the layout from layoutId(), then calls initView(). */
abstract class BamenActivity : AppCompatActivity() {
    abstract fun layoutId(): Int
    abstract fun initView()
    abstract fun getClassName(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId())
        initView()
    }
}
