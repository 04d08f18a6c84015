/*
 * Shows a web page in an embedded WebView, taking the address and title from the launching
 * intent's "url" and "title" extras. initView reads the extras and sets up the action bar.
 * loadData then configures the WebView and installs the client before loading the saved address.
 * Link taps stay inside the same view, and back steps through page history before the screen
 * closes.
 */
package com.torvenix.chongya.sandbox.ui.activity

import android.os.Build
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.torvenix.chongya.basecommons.base.activity.BmBaseActivity
import com.torvenix.chongya.sandbox.R
import com.torvenix.chongya.sandbox.databinding.ActivityNativeWebviewBinding

class NativeWebViewActivity : BmBaseActivity<ActivityNativeWebviewBinding>() {

    /**
     * Set in initView and read in loadData; when the extra is absent it stays null and no page is
     * loaded.
     */
    private var webUrl: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_native_webview
    }

    override fun initView() {
        webUrl = intent.getStringExtra("url")
        val title = intent.getStringExtra("title")

        binding?.idActionBar?.setBackBtnResource(R.drawable.back_black)
        binding?.idActionBar?.setMiddleTitle(title, R.color.black_000000)
        // Routed through onBackPressed so the toolbar button also walks page history before
        // closing.
        binding?.idActionBar?.backBtn?.setOnClickListener {
            onBackPressed()
        }
    }

    override fun loadData() {
        // Settings and the client are applied before loadUrl so the first page already runs with
        // them.
        binding?.wvWebView?.run {
            webViewSettings(this)
            webViewClient = MyWebViewClient()
        }

        webUrl?.run {
            binding?.wvWebView?.loadUrl(this)
        }
    }

    private fun webViewSettings(webView: WebView) {
        val cookieManager: CookieManager = CookieManager.getInstance()
        // From Lollipop on, third-party cookies are enabled for this WebView; older versions only
        // get the global cookie switch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true)
        } else {
            cookieManager.setAcceptCookie(true)
        }
        webView.settings.setJavaScriptCanOpenWindowsAutomatically(true)
        webView.settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS)
        webView.settings.setPluginState(WebSettings.PluginState.ON)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        webView.settings.setJavaScriptEnabled(true)
        webView.settings.setDomStorageEnabled(true)
        // With no cache, every load goes to the network.
        webView.settings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        // Together with the next line, the page is laid out at its viewport width and then zoomed
        // out to fit the screen.
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.setSupportZoom(false)
        webView.isHorizontalScrollBarEnabled = false
        webView.isVerticalScrollBarEnabled = false
    }

    inner class MyWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view?.loadUrl(request?.url.toString())
            } else {
                view?.loadUrl(request.toString())
            }
            // Returning true tells WebView the app has handled the navigation, so the loadUrl call
            // above replaces the default handling.
            return true
        }
    }

    override fun onBackPressed() {
        if ((binding?.wvWebView?.canGoBack() == true)) {
            binding?.wvWebView?.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun getClassName(): String? {
        return "原生WebView"
    }
}
