/*
 * Shows a change-password screen, routes its callbacks back to this fragment, and sends the
 * entered passwords through the profile view model. onViewCreated loads the stored default and
 * login data, configures the screen's labels and error texts, and observes changePasswordResult
 * through ChangePasswordResultHandler2. When the screen calls performChangePassword, a request
 * goes out only if login data exists, and the progress bar is shown first. onReady and onRefresh
 * switch the screen's connectivity state on and off.
 */
package home

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentChangePasswordComposeBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.models.defaultData.DefaultData
import app.fennetro.android.network.models.login.LoginData
import app.fennetro.helpers.ShopHelper
import app.fennetro.posts.ProfileViewModel
import app.database.schema.BaseFragment
import app.database.schema.DelegatingObserver
import viewmodel.ApiOnlyRepository
import com.appmysite.baselibrary.changePassword.AMSChangePasswordListener
import com.appmysite.baselibrary.changePassword.AMSChangePasswordValue
import com.appmysite.baselibrary.titlebar.AMSTitleBar

class ChangePasswordFragment2 : BaseFragment<ProfileViewModel, FragmentChangePasswordComposeBinding, ApiOnlyRepository>(), AMSChangePasswordListener {

    /**
     * Assigned in onViewCreated and read in performChangePassword, so the screen must not trigger
     * a change before the view is created, or the lateinit access throws.
     */
    private lateinit var defaultData: DefaultData
    /**
     * Null when no login is stored; performChangePassword then does nothing at all.
     */
    private var loginData: LoginData? = null

    override fun getViewModelClass(): Class<ProfileViewModel> = ProfileViewModel::class.java

    override fun getRepository(): ApiOnlyRepository {
        // The repository talks to the network through the API interface built by remoteDataSource.
        return ApiOnlyRepository(remoteDataSource.buildApi(ApiInterface::class.java))
    }

    override fun getApp(): Application {
        return requireActivity().application
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentChangePasswordComposeBinding.inflate(inflater,container,false)
    }

    override fun onTitleBarLeftButtonClick(buttonType: AMSTitleBar.LeftButtonType) {
        setLeftButton2(buttonType,this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        defaultData = ApiData.getInstance().getDefaultData(requireContext())
        loginData = ApiData.getInstance().getLoginData(requireContext())

        binding.changePasswordView.createChangePasswordScreen(
            AMSChangePasswordValue().also { item ->
                item.listener = this
                item.titleBarHeading = getString(R.string.change_password)
                item.oldPasswordLabel = getString(R.string.current_password)
                item.oldPasswordError = getString(R.string.err_current_password)
                item.newPasswordLabel = getString(R.string.new_password)
                item.newPasswordEmptyError = getString(R.string.err_new_password)
                // The message is formatted with 8 as its argument.
                item.invalidPasswordLength = getString(R.string.invalid_password, 8)
                item.sameCurrentNewPasswordError = getString(R.string.err_same_old_new_password)
                item.reenterNewPasswordLabel = getString(R.string.reenter_new_password)
                item.reenterNewPasswordEmptyError = getString(R.string.reenter_new_password_error)
                item.passwordNotMatchingError = getString(R.string.password_does_not_match)
                item.continueBtnText = getString(R.string.continue_text)
                item.passwordCharacterLimit = -1
            })
        // Only the offline state is set here at start; when the network is available the screen
        // keeps its own initial state until onReady or onRefresh is called.
        if (!ShopHelper.isNetworkAvailable(requireContext())) {
            binding.changePasswordView.observeInternetConnectivity(false)
        }
        // Bound to viewLifecycleOwner, so results stop being delivered once the fragment's view is
        // destroyed.
        viewModel.changePasswordResult.observe(viewLifecycleOwner, DelegatingObserver(ChangePasswordResultHandler2(this), 5))
    }

    override fun onReady() {
        binding.changePasswordView.observeInternetConnectivity(true)
    }

    override fun onRefresh() {
        binding.changePasswordView.observeInternetConnectivity(false)
    }

    override fun performChangePassword(
        currentPassword: String,
        newPassword: String,
        reenterNewPassword: String
    ) {
        loginData?.let {
            binding.progressBar.visibility = View.VISIBLE

            // The change-password URL must be present in the default data, since the !! throws a
            // NullPointerException otherwise. The authorization value joins token type and access
            // token with a space, e.g. "Bearer" and "abc" give "Bearer abc".
            viewModel.changePassword(
                defaultData.api_version_info?.api_ams_wc_post_user_profile_change_password?.apiUrl!!,
                it.token_type + " " + it.access_token, HashMap<String, String>().apply {
                    // The three entered values are sent as form fields under these keys.
                    put("old_password", currentPassword)
                    put("new_password", newPassword)
                    put("confirm_password", reenterNewPassword)
                })
        }
    }
}
