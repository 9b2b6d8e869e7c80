// Stands in for the maker's UI library: a web page under a title bar with a back button.
package com.appmysite.baselibrary.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener

class AMSSimpleWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val titleBar = AMSTitleBar(context).apply { setLeftButton(AMSTitleBar.LeftButtonType.BACK) }
    private val webView = WebView(context).apply { webViewClient = WebViewClient() }

    init {
        orientation = VERTICAL
        addView(titleBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    fun setTitleHeading(heading: String) = titleBar.setTitleBarHeading(heading)
    fun setListener(listener: AMSSimpleWebViewListener) = titleBar.setTitleBarListener(AMSTitleBarListener { listener.onBackPressClicked() })
    fun loadWebUrl(url: String) = webView.loadUrl(url)
}
