package app.ui.dialog

import android.content.Context
import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.channel.AppInfo2
import com.torvenix.chongya.R
import com.torvenix.chongya.sandbox.ui.activity.NativeWebViewActivity

/** A link in the consent text: type 0 opens the user agreement, type 1 the privacy policy. */
class AgreementClickSpan(private val type: Int, private val context: Context) : ClickableSpan() {

    override fun onClick(widget: View) {
        val url = if (type == 0) AppInfo2.getUserAgreement(context) else AppInfo2.getPrivacyAgreement(context)
        val title = context.getString(if (type == 0) R.string.about_user else R.string.abouthint)
        context.startActivity(Intent(context, NativeWebViewActivity::class.java).putExtra("url", url).putExtra("title", title))
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
