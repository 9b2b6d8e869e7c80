/*
 * A web-view screen built on the shared base fragment. The base supplies the view model,
 * repository and binding from the three overrides, and onViewCreated fills the view once the
 * binding exists.
 */
package home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.database.schema.BaseFragment
import app.fennetro.android.databinding.FragmentSimpleWebViewBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.posts.DashboardViewModel2
import com.appmysite.baselibrary.webview.AMSSimpleWebViewListener
import viewmodel.DashboardRepository

/** The support chat: the store's site in a web view, under the chat link's title ("chat_title"). */
class ChatFragment : BaseFragment<DashboardViewModel2, FragmentSimpleWebViewBinding, DashboardRepository>(), AMSSimpleWebViewListener {
    override fun getViewModelClass() = DashboardViewModel2::class.java
    override fun getRepository() = DashboardRepository(remoteDataSource.buildApi(ApiInterface::class.java))
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentSimpleWebViewBinding.inflate(inflater, container, false)

    /**
     * The web view's back button goes through the activity's back dispatcher, so it gets the same
     * handling as the system back button.
     */
    override fun onBackPressClicked() = requireActivity().onBackPressedDispatcher.onBackPressed()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing title gives an empty heading. The listener is set before the load, and a
        // missing site_url loads an empty string.
        binding.simpleWebview.setTitleHeading(arguments?.getString("chat_title").orEmpty())
        binding.simpleWebview.setListener(this)
        binding.simpleWebview.loadWebUrl(ApiData.getInstance().getDefaultData(requireContext()).site_url.orEmpty())
    }
}
