// Stands in for the maker's UI library: what an AMSSimpleWebView tells its screen.
package com.appmysite.baselibrary.webview

interface AMSSimpleWebViewListener {
    fun onBackPressClicked()
}
