// Stands in for the maker's UI library: the object a web page's scripts call into.
package com.appmysite.baselibrary.webview

open class JavaScriptInterface
