/*
 * Handles sign-in in several steps: first the email is verified, then the user either logs in or
 * registers. The answers arrive through the order view model's LiveData, and each is handled by
 * its own handler class that calls back into this fragment. A successful login has to set
 * loginData before navigateNext runs, because navigateNext requests the profile with that token.
 * The screen then goes either to HomeActivity or back to the screen that opened it, depending on
 * which activity hosts it.
 */
package home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.database.schema.BaseFragment
import app.fennetro.android.databinding.FragmentLoginBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.defaultData.DefaultData
import app.fennetro.android.network.models.login.LoginData
import app.fennetro.android.ui.activities.AuthActivity
import app.fennetro.android.ui.activities.HomeActivity
import app.fennetro.posts.CartViewModel
import app.fennetro.posts.CatalogFetchJob
import app.fennetro.posts.ClearingFetchJob
import app.fennetro.posts.OrderViewModel
import app.fennetro.posts.SharedViewModel
import com.appmysite.baselibrary.login.AMSLoginView
import viewmodel.AuthRepository

/** The checkout's sign-in step is this screen. */
typealias CheckoutFragment = LoginFragment

/** Shown by the screens that need a signed-in user to offer it a message. */
fun interface UtilityActions {
    /**
     * type, title and message are passed as they are to whichever screen implements this.
     */
    fun onShowUtilityWithTransition(type: Int, title: String, message: String)
}

/**
 * Sign-in: the email is checked first, then the user logs in or registers. A login stores the
 * login data, the profile with its wishlist and bookmarks and the auth cookies, then returns.
 */
class LoginFragment : BaseFragment<OrderViewModel, FragmentLoginBinding, AuthRepository>(), AMSLoginView.Listener {
    lateinit var defaultData: DefaultData
    /**
     * Must be assigned before navigateNext runs, or reading it throws.
     */
    lateinit var loginData: LoginData
    val orderViewModel get() = getViewModel()
    val cartViewModel: CartViewModel by activityViewModels()
    val sharedViewModel: SharedViewModel by activityViewModels()
    /**
     * The bookmark to act on once sign-in finishes, read back through bookmarkItemId and
     * bookmarkAction.
     */
    var pendingBookmarkId: Long? = null
    var pendingAction: String? = null
    var bookmarkHandler: ((Long, String) -> Unit)? = null
    val bookmarkItemId get() = pendingBookmarkId
    val bookmarkAction get() = pendingAction
    var utilityActions: UtilityActions? = null

    /** Opened by AuthActivity at start; elsewhere it returns to the screen that opened it. */
    val isFromLaunchScreen get() = activity is AuthActivity

    /**
     * This screen's view model is OrderViewModel, reached as orderViewModel.
     */
    override fun getViewModelClass() = OrderViewModel::class.java

    override fun getRepository() = AuthRepository(remoteDataSource.buildApi(ApiInterface::class.java), requireActivity().application)

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentLoginBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        defaultData = ApiData.getInstance().getDefaultData(requireContext())
        binding.amsLoginView.listener = this
        // Each response has its own handler: the email check, then the login and dashboard results
        // through one shared handler, then the profile and the status. A null status is ignored.
        orderViewModel.list.observe(viewLifecycleOwner, VerifyUserResultHandler(this)::invoke)
        orderViewModel.detail.observe(viewLifecycleOwner, LoginResultHandler(this)::invoke)
        orderViewModel.dashboard.observe(viewLifecycleOwner, LoginResultHandler(this)::invoke)
        orderViewModel.profile.observe(viewLifecycleOwner, LoginResultHandler2(this)::invoke)
        orderViewModel.status.observe(viewLifecycleOwner) { if (it != null) LoginObserver(this)(it) }
    }

    /**
     * The progress bar is shown before the request. The email is sent to the verify-user endpoint
     * from the default data.
     */
    override fun onVerifyEmail(email: String) {
        binding.progressBar.visibility = View.VISIBLE
        orderViewModel.ClearingFetchJob(defaultData.api_version_info?.api_ams_wc_post_verify_user?.apiUrl!!, email)
    }

    /**
     * Registration sends the email and password to the register endpoint. A login posts them as
     * "username" and "password".
     */
    override fun onSubmit(email: String, password: String, register: Boolean) {
        binding.progressBar.visibility = View.VISIBLE
        if (register) orderViewModel.CatalogFetchJob(defaultData.api_version_info?.api_ams_wc_post_register?.apiUrl!!, email, password)
        else orderViewModel.login(defaultData.api_version_info?.api_ams_wc_post_login?.apiUrl!!, hashMapOf("username" to email, "password" to password))
    }

    override fun onForgotPassword() = addFragment(ForgotPasswordFragment())

    override fun onSkip() {
        // When the screen opened at launch, skipping starts the home screen. Otherwise it goes
        // back like the system back action.
        if (isFromLaunchScreen) openHome() else requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /** After the login is stored: the profile, then the auth cookies (LoginResultHandler2, LoginObserver). */
    fun navigateNext() {
        // The profile request uses the stored token type and access token, joined by a space.
        orderViewModel.getUserProfile(defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!, "${loginData.token_type} ${loginData.access_token}")
    }

    /**
     * NEW_TASK with CLEAR_TASK empties the back stack, so back from the home screen does not
     * return to sign-in. The auth activity is also finished.
     */
    fun openHome() {
        startActivity(Intent(requireActivity(), HomeActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        requireActivity().finish()
    }

    /**
     * Wraps the login data in Resource.Success and passes it to LoginResultObserver, as if it had
     * come from the network.
     */
    companion object {
        /** The login passed the registration gate: it is stored and the user goes on. */
        fun handleLoginSuccess(fragment: LoginFragment, data: LoginData) = LoginResultObserver(fragment)(Resource.Success(data))
    }
}
