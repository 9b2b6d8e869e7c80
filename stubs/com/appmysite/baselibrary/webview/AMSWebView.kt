// Stands in for the maker's UI library: a web page that can be pulled to reload and can carry the shop's login cookies.
package com.appmysite.baselibrary.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.appmysite.baselibrary.model.AMSWebViewModel

class AMSWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {
    private val webView = WebView(context).apply {
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) { isRefreshing = false }
        }
        settings.javaScriptEnabled = true
    }
    private var wordPress = false
    private var cookieName = ""
    private var cookieValue = ""
    private var cookieValue2 = ""
    private var expDate = 0L

    init {
        addView(webView)
        setOnRefreshListener { webView.reload() }
    }

    fun setConfig(model: AMSWebViewModel) { isEnabled = model.swipeRefresh }
    fun setWordPress(isWordPress: Boolean) { wordPress = isWordPress }
    fun setCookieName(name: String) { cookieName = name }
    fun setCookieValue(value: String) { cookieValue = value }
    fun setCookieValue2(value: String) { cookieValue2 = value }

    /** Expiry of the cookies, in seconds since 1970. */
    fun setExpDate(seconds: Long) { expDate = seconds }
    fun setStatusHeight(height: Float) = setPadding(0, height.toInt(), 0, 0)
    fun setWebViewVisibility(visibility: Int, animate: Boolean) = setVisibility(visibility)
    fun webViewPause() = webView.onPause()

    /** For a WordPress login, sets its two cookies (wordpress_logged_in_<hash> and wordpress_<hash>) before loading. */
    fun loadWebUrl(url: String) {
        if (wordPress && cookieName.isNotEmpty()) {
            val maxAge = if (expDate > 0) "; Max-Age=" + (expDate - System.currentTimeMillis() / 1000) else ""
            CookieManager.getInstance().setCookie(url, "wordpress_logged_in_$cookieName=$cookieValue; path=/$maxAge")
            CookieManager.getInstance().setCookie(url, "wordpress_$cookieName=$cookieValue2; path=/$maxAge")
        }
        webView.loadUrl(url)
    }
}
