/*
 * Loads the link from a successful custom-webview response into the fragment's web view; null,
 * failed or other results are ignored.
 */
package home

import app.fennetro.android.databinding.FragmentCustomWebBinding
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.customApi.webview.CustomApiWebview

internal class CustomWebLinkLoader(
    private val fragment: PostDetailFragment,
) : Function1<Any?, Unit> {
     override fun invoke(it: Any?) {
        if (it != null && it is Resource.Success<*>) {
            val data = it.value as CustomApiWebview
            val link = data.link
            (fragment.binding as FragmentCustomWebBinding).customWebview.loadWebUrl(link)
        }
        return
    }
}
