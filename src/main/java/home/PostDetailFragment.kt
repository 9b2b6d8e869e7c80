/*
 * Chooses one of two sources for the web view. With no "custom_url" argument it loads the "url"
 * argument, or an empty string, straight into the web view. With one, it observes the view model's
 * results through CustomWebLinkLoader and starts fetchLiveCoroutine with that URL in the view's
 * lifecycle scope.
 */
package home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.database.schema.BaseFragment
import app.fennetro.android.databinding.FragmentCustomWebBinding
import app.fennetro.android.network.ApiInterface
import app.fennetro.posts.ItemViewModel
import app.fennetro.posts.fetchLiveCoroutine
import kotlinx.coroutines.launch
import viewmodel.PageRepository

/** A page in the web view: the "url" argument (the cart page, an external product), or the link a custom page's "custom_url" answers with. */
class PostDetailFragment : BaseFragment<ItemViewModel, FragmentCustomWebBinding, PageRepository>() {
    override fun getViewModelClass() = ItemViewModel::class.java
    override fun getRepository() = PageRepository(remoteDataSource.buildApi(ApiInterface::class.java))
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentCustomWebBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val customUrl = arguments?.getString("custom_url")
        // Only a missing key goes straight to the web view. A custom_url that is present but empty
        // still takes the fetch path.
        if (customUrl == null) {
            binding.customWebview.loadWebUrl(arguments?.getString("url").orEmpty())
            return
        }
        getViewModel().results.observe(viewLifecycleOwner, Observer(CustomWebLinkLoader(this)))
        viewLifecycleOwner.lifecycleScope.launch { fetchLiveCoroutine(getViewModel(), customUrl) }
    }
}
