// Stands in for the maker's UI library: an in-app browser page.
package com.appmysite.baselibrary.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient

class AMSBrowser @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    class MyWebViewClient : WebViewClient()

    init {
        webViewClient = MyWebViewClient()
    }
}
