/*
 * Holds a single link string, empty by default.
 */
package app.fennetro.android.network.models.customApi.webview

class CustomApiWebview(var link: String = "")
