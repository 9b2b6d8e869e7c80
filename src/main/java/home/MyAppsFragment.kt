/*
 * Shows the signed-in admin's apps in a paged list whose adapter is stored on the view model. The
 * list's refresh action reloads that adapter. BookmarkFlowCollectorCoroutine runs in a coroutine
 * tied to the view lifecycle. The logout button calls ProfileLoadJob on the view model. A success
 * on refreshEvent calls restart with an empty token, which stores the token and relaunches
 * MainActivity.
 */
package home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.database.schema.BaseFragment
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentMyAppsBinding
import app.fennetro.android.network.API
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.Resource
import app.fennetro.android.ui.activities.MainActivity
import app.fennetro.helpers.PreferenceWriter
import app.fennetro.posts.PagedViewModel
import app.fennetro.posts.ProfileLoadJob
import kotlinx.coroutines.launch
import viewmodel.AdminRepository

typealias PagedFragment = MyAppsFragment

/** The preview's apps of the signed-in admin (paged from the admin API); picking one opens it, logout drops the admin token. */
class MyAppsFragment : BaseFragment<PagedViewModel, FragmentMyAppsBinding, AdminRepository>() {
    override fun getViewModelClass() = PagedViewModel::class.java

    override fun getRepository() = AdminRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentMyAppsBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new adapter is made for each view because it holds this fragment. It must be on the
        // view model before setApps receives it.
        viewModel.adapter = MasterAdapter(this)
        binding.amsMyApp.setApps(getString(R.string.my_apps), viewModel.adapter) { viewModel.adapter.refresh() }
        viewLifecycleOwner.lifecycleScope.launch(block = BookmarkFlowCollectorCoroutine(this))
        // Only a success restarts the app. Any other state on refreshEvent changes nothing, so the
        // stored token stays.
        viewModel.refreshEvent.observe(viewLifecycleOwner) { if (it is Resource.Success) restart("") }
        binding.btnLogout.setOnClickListener { viewModel.ProfileLoadJob() }
    }

    /** Starts the app again with [token] as the admin token ("" after logout). */
    fun restart(token: String) {
        // The token goes both into the in-memory API field and into preferences, so both copies
        // hold the same value.
        API.AMSAdminToken = token
        PreferenceWriter(requireContext()).putString("admin_token", token)
        // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so Back
        // cannot return to this screen.
        startActivity(Intent(requireContext(), MainActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
}
