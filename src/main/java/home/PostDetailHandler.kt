/*
 * Observer for a post-detail result. Failures only log an error, while a success loads the first
 * post's link into the fragment's custom web view.
 */
package home

import app.fennetro.android.databinding.FragmentCustomWebBinding
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.postDetailResponse.PostDetailResponse
import io.sentry.android.core.SentryLogcatAdapter

class PostDetailHandler(private val owner:ExternalWebFragment):(Any?) -> Unit {
    override fun invoke(p1: Any?) {
        (p1 as Resource<*>).apply {
            when (this) {
                !is Resource.Success -> {
                    SentryLogcatAdapter.e(
                        ExternalWebFragment::class.java.name,
                        "error on pot details"
                    )
                }

                is Resource.Success -> {
                    // The success value must be a PostDetailResponse, or the cast throws
                    // ClassCastException.
                    val postList: PostDetailResponse = this.value as PostDetailResponse
                    // An empty response, or a null or empty link, leaves the web view unchanged.
                    if (postList.isNotEmpty()) {
                        val web_link = postList[0].link
                        if (!web_link.isNullOrEmpty())
                            (owner.binding as FragmentCustomWebBinding).customWebview.loadWebUrl(
                                web_link
                            )

                    }
                }
            }
        }
    }
}
