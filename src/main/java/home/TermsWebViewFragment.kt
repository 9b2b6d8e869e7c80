/*
 * Fragment that shows the URL passed in its arguments in a simple web view titled "Terms &
 * Conditions", with its view model and repository supplied through BaseFragment. onCreate
 * registers a back-press callback, onViewCreated sets up the web view and loads the page, and
 * onBackPressClicked returns to the previous screen.
 */
package home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.viewbinding.ViewBinding
import app.fennetro.android.databinding.FragmentSimpleWebViewBinding
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.ui.activities.HomeActivity
import app.fennetro.posts.DashboardViewModel2
import app.database.schema.BackPressHandler
import app.database.schema.BaseFragment
import com.appmysite.baselibrary.webview.AMSSimpleWebView
import com.appmysite.baselibrary.webview.AMSSimpleWebViewListener
import io.sentry.android.core.SentryLogcatAdapter
import viewmodel.DashboardRepository

class TermsWebViewFragment : BaseFragment<DashboardViewModel2, FragmentSimpleWebViewBinding, DashboardRepository>(),
    AMSSimpleWebViewListener {
    private lateinit var webView: AMSSimpleWebView
    override fun getApp()= requireActivity().application
    override fun getViewModelClass(): Class<DashboardViewModel2> {
        return DashboardViewModel2::class.java
    }

    override fun getRepository(): DashboardRepository {
        return DashboardRepository(remoteDataSource.buildApi(ApiInterface::class.java))
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return  FragmentSimpleWebViewBinding.inflate(
            inflater, container, false
        )
    }
    override fun onBackPressClicked() {
        try {
            // Inside HomeActivity, the press goes through the back dispatcher so registered
            // callbacks run; any other host pops the fragment back stack directly.
            if (requireActivity() is HomeActivity)
                requireActivity().onBackPressedDispatcher.onBackPressed()
            else
                requireActivity().supportFragmentManager.popBackStack()
        }catch (e:Exception){
            // Failures, such as requireActivity() throwing once the fragment is detached, are only
            // printed.
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing the fragment as lifecycle owner removes the callback automatically when the
        // fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            BackPressHandler(this, 14)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try{
            SentryLogcatAdapter.e("WebviewMain","ActivityCreated")
            val bundle = arguments
            webView = binding.simpleWebview
            webView.setTitleHeading("Terms & Conditions")
            webView.setListener(this)
            try {
                // Missing arguments make !! throw, and the inner catch then skips loading while
                // keeping the title and listener set.
                var url = bundle!!.getString("url")
                if (!URLUtil.isNetworkUrl(url)) {
                    url = "http://$url"
                }
                webView.loadWebUrl(url!!)
            } catch (e:Exception) {
                e.printStackTrace()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }


    }
}
