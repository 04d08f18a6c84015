package app.feature.manager.event.handler

import android.view.View

/** The click handler that a layout's views hand their clicks to (variable "handler"). */
interface ClickHandler {
    fun onClick(view: View?)
}
