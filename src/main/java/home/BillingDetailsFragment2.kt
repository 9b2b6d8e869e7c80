/*
 * Shows the checkout's billing and shipping addresses in a Compose view and drives the steps
 * around them. onViewCreated reads the arguments into flags, sets up the title bar, shows what is
 * stored and, for a signed-in user, asks the store for the profile; local addresses and the
 * profile then feed the two Compose states the content reads. Edit icons open the address forms,
 * saveAddress keeps and checks the pair, and the cart's fieldsSubmitted signal moves a cart
 * checkout on to the shipping method.
 */
package home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.activityViewModels
import app.database.schema.BaseFragment
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentBillingDetailsComposeBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.models.defaultData.DefaultData
import app.fennetro.android.network.models.userProfile.Billing
import app.fennetro.android.network.models.userProfile.Shipping
import app.fennetro.android.network.models.userProfile.UserProfileData
import app.fennetro.posts.CartViewModel
import app.fennetro.posts.FieldsViewModel
import app.fennetro.posts.PostActionViewModel
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import viewmodel.PaymentMethodRepository

/**
 * The addresses step (AddressDetailsContent): the billing and shipping addresses with edit icons;
 * from the cart, Save checks them (CheckoutValidator) and the checkout goes on to the shipping
 * method once the additional fields are submitted.
 */
class BillingDetailsFragment2 : BaseFragment<PostActionViewModel, FragmentBillingDetailsComposeBinding, PaymentMethodRepository>() {
    val pageBackgroundColor = AMSThemeColorUtils.getDefaultBackgroundColor()
    val fragmentBackgroundColor = AMSThemeColorUtils.getEPBackgroundColor()
    val textColor = AMSThemeColorUtils.getEPPrimaryColor()
    val detailsTextColor = AMSThemeColorUtils.getEPSecondaryColor()
    val borderColor = AMSThemeColorUtils.getEPBorderColor()
    val accentColor = AMSThemeColorUtils.getCursorColor()
    /**
     * Shared with the activity, so the additional fields and the cart's submit signal outlive this
     * screen.
     */
    val fieldsViewModel: FieldsViewModel by activityViewModels()
    private val cartViewModel: CartViewModel by activityViewModels()
    lateinit var defaultData: DefaultData
    var userProfileData: UserProfileData? = null
    var profileLoaded = false
    var isSectionVisible = false
    var isSectionExpanded = false
    var sectionDefaultValue = false
    var resumeOnBack = false
    var isRefreshing = false
    var scaleFactor = false
    /**
     * Compose states: writing a new address here recomposes the content, which reads both values.
     */
    private val billing = mutableStateOf<Billing?>(null)
    private val shipping = mutableStateOf<Shipping?>(null)

    override fun getViewModelClass() = PostActionViewModel::class.java

    override fun getRepository() = PaymentMethodRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentBillingDetailsComposeBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        defaultData = ApiData.getInstance().getDefaultData(requireContext())
        // True only when the screen was opened from the cart; a missing argument reads as false.
        isSectionVisible = arguments?.getBoolean("from_cart_screen") == true
        isSectionExpanded = isSectionVisible && ApiData.getInstance().isLoggedUser(requireContext())
        resumeOnBack = arguments?.getBoolean("hide_bottom_bar") == true
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.amsTitleBar.setTitleBarStaticHeading(getString(R.string.addresses))
        binding.amsTitleBar.setTitleBarListener(BackButtonListener(this))
        refreshProfile()
        // Reading billing.value and shipping.value inside setContent is what ties later updates to
        // a redraw.
        binding.amsComposeView.setContent { AddressDetailsContent(billing.value, shipping.value, this)() }
        // A signed-in user's addresses come from the store's profile.
        ApiData.getInstance().getLoginData(requireContext())?.let {
            // Profile results arrive in viewModel.pending and are passed to
            // UserProfileResultObserver as Resource values.
            viewModel.pending.observe(viewLifecycleOwner) { result -> UserProfileResultObserver(this)(result as app.fennetro.android.network.Resource<*>?) }
            // The header joins token type and access token with a space, e.g. Bearer and xyz give
            // "Bearer xyz"; the profile URL must be in the default data, since a missing one
            // throws here.
            viewModel.reloadCoroutine(defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!, "${it.token_type} ${it.access_token}")
        }
        cartViewModel.fieldsSubmitted.observe(viewLifecycleOwner) {
            // Resetting the activity-scoped flag before navigating keeps a later observer, such as
            // this screen's next view, from seeing the old true and opening the shipping step
            // again.
            if (it == true && isSectionVisible) {
                cartViewModel.fieldsSubmitted.value = false
                addFragment(ShippingMethodFragment())
            }
        }
    }

    /**
     * Each return to this screen re-reads the addresses, so local ones stored in the meantime
     * replace what was shown.
     */
    override fun onVisibleAgain() {
        super.onVisibleAgain()
        refreshProfile()
    }

    /** The addresses shown: this checkout's own, else the profile's. */
    fun refreshProfile() {
        UserProfileLoader(this)(true)
    }

    /**
     * The locally kept billing address wins; the profile's is used only when none is stored, and
     * with neither the value is null. updateCountryList keeps the same rule for shipping.
     */
    fun updateProfileViews() {
        billing.value = ApiData.getInstance().getLocalBillingData(requireContext()) ?: userProfileData?.billing
    }

    fun updateCountryList() {
        shipping.value = ApiData.getInstance().getLocalShippingData(requireContext()) ?: userProfileData?.shipping
    }

    fun onClickEditAddress() = addFragment(BillingDetailsFragment().apply {
        arguments = Bundle().apply {
            putBoolean("is_edit_address", true)
            // Passes on whether this is a cart checkout; the shipping form below gets only the
            // edit flag.
            putBoolean("from_cart_screen", isSectionVisible)
        }
    })

    fun onClickEditShippingAddress() = addFragment(ShippingDetailsFragmentCompose().apply {
        arguments = Bundle().apply { putBoolean("is_edit_address", true) }
    })

    /** Keeps the addresses for the order and checks them before the additional fields. */
    fun saveAddress(billing: Billing?, shipping: Shipping?) {
        // Both addresses are stored before the check runs, so they are kept, and shown on the next
        // refresh, even when CheckoutValidator rejects them.
        ApiData.getInstance().storeLocalBillingData(requireContext(), billing)
        ApiData.getInstance().storeLocalShippingData(requireContext(), shipping)
        CheckoutValidator(billing, shipping, this)()
    }
}
