package com.torvenix.chongya.sandbox.bean

/** A row of the "more" popup: its icon, its text, and its text colour or whether it is marked. */
class ModMorePopBean(val icon: Int, val title: String, val textColor: Int, val isMarked: Boolean) {
    constructor(icon: Int, title: String, textColor: Int) : this(icon, title, textColor, false)
    constructor(icon: Int, title: String, isMarked: Boolean) : this(icon, title, 0xFF333333.toInt(), isMarked)
}
