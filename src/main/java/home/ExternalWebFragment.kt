/*
 * Two paths. A non-empty "url" argument, or no "postId", loads the page directly and returns.
 * Otherwise the posts endpoint is queried with include set to postId, and PostDetailHandler,
 * observing statusLive, takes the answer.
 */
package home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.database.schema.BaseFragment
import app.fennetro.android.base.AppDatabase
import app.fennetro.android.databinding.FragmentCustomWebBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.repository.DetailsRepository
import app.fennetro.posts.LiveDataLoader
import app.fennetro.posts.PostsViewModel
import kotlinx.coroutines.launch

/** A web page: the "url" argument, or the link of the post "postId" names. */
class ExternalWebFragment : BaseFragment<PostsViewModel, FragmentCustomWebBinding, DetailsRepository>() {
    override fun getViewModelClass() = PostsViewModel::class.java
    override fun getRepository() = DetailsRepository(remoteDataSource.buildApi(ApiInterface::class.java), AppDatabase.getInstance(requireContext()))
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentCustomWebBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val url = arguments?.getString("url")
        val postId = arguments?.getString("postId")
        // With neither argument, an empty URL is loaded. For example, url "" with postId "42"
        // takes the post path.
        if (!url.isNullOrEmpty() || postId == null) {
            binding.customWebview.loadWebUrl(url.orEmpty())
            return
        }
        // Observed with the view lifecycle, so answers that arrive after the view is destroyed are
        // not delivered.
        getViewModel().statusLive.observe(viewLifecycleOwner, Observer(PostDetailHandler(this)))
        // A missing posts endpoint gives an empty base URL.
        val postsUrl = ApiData.getInstance().getDefaultData(requireContext()).api_version_info?.api_ams_wp_get_posts?.apiUrl.orEmpty()
        viewLifecycleOwner.lifecycleScope.launch { LiveDataLoader(getViewModel(), postsUrl, hashMapOf("include" to postId)).run() }
    }
}
