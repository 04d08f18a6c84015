package app.core.base.feature.popup

import android.content.Context
import android.view.View
import android.widget.PopupMenu

/** A one-entry menu under a row's "more" button; [onClick] runs when the entry is chosen. */
object PopupHelper {
    @JvmStatic
    fun showPopup(view: View, context: Context?, text: String, onClick: () -> Unit) {
        val popup = PopupMenu(context ?: view.context, view)
        popup.menu.add(text)
        popup.setOnMenuItemClickListener {
            onClick()
            true
        }
        popup.show()
    }
}
