/*
 * Shows the shipping address form in a ComposeView. onViewCreated loads the default data, the
 * shipping countries and the ship-to-destination setting, wires the back button and the
 * billingResponse observer, and then hands the fragment to ShippingDetailsContent, which reads the
 * colour fields, addressForm and flags. A submit ends in saveShippingDetails. It stores the
 * address locally, then either continues to BillingDetailsFragment2, sends it to the profile API
 * through BillingViewModel, or marks FieldsViewModel.addressUpdated and closes.
 */
package home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import app.database.schema.BaseFragment
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentShippingDetailsComposeBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.models.countries.CountryDataItem
import app.fennetro.android.network.models.defaultData.DefaultData
import app.fennetro.android.network.models.userProfile.Shipping
import app.fennetro.android.network.models.userProfile.UserProfileData
import app.fennetro.posts.BillingViewModel
import app.fennetro.posts.FieldsViewModel
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import viewmodel.ProfileEditRepository

/**
 * The shipping address step (ShippingDetailsContent). The address is kept for the order; a
 * signed-in user editing it also saves it on the profile (ShippingDetailsCallback).
 */
class ShippingDetailsFragmentCompose : BaseFragment<BillingViewModel, FragmentShippingDetailsComposeBinding, ProfileEditRepository>() {
    /**
     * All the colours are read once, when the fragment is constructed. A later theme change does
     * not affect an existing instance.
     */
    val backgroundColor = AMSThemeColorUtils.getEPBackgroundColor()
    val borderColor = AMSThemeColorUtils.getEPBorderColor()
    val cursorColor = AMSThemeColorUtils.getCursorColor()
    val dropdownBackgroundColor = AMSThemeColorUtils.getEPDropBackColor()
    val fieldBackgroundColor = AMSThemeColorUtils.getEPBackgroundColor()
    val labelColor = AMSThemeColorUtils.getEPSecondaryColor()
    val textColor = AMSThemeColorUtils.getEPPrimaryColor()
    val iconTint = AMSThemeColorUtils.getEPSecondaryColor()
    /**
     * Holds a Lazy, read through .value. It shares the activity-scoped FieldsViewModel with other
     * screens.
     */
    val fieldsViewModel = activityViewModels<FieldsViewModel>()
    val addressForm = AddressForm()
    var mainCountriesList: List<CountryDataItem> = emptyList()
    lateinit var defaultData: DefaultData
    /**
     * Only saveChanges touches it, and it only sets it to false.
     */
    var dirty = false
    var isOptionChecked = false
    val showOptionCheckbox = false
    /**
     * True by default, so the form's own values are stored unless something sets this to false.
     */
    var shipToDifferentAddress = true
    /**
     * Set in onViewCreated. It is true only when the woocommerce_ship_to_destination setting's
     * value is "billing"; a missing setting gives false.
     */
    var showShipToDifferentAddress = false
    /**
     * Read fresh from ApiData on every access.
     */
    val isShippingEnabled get() = !ApiData.getInstance().getIsShippingDisabled()

    override fun getViewModelClass() = BillingViewModel::class.java

    override fun getRepository() = ProfileEditRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentShippingDetailsComposeBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        defaultData = ApiData.getInstance().getDefaultData(requireContext())
        mainCountriesList = ApiData.getInstance().getAllShippingCountries(requireContext())
        showShipToDifferentAddress = ApiData.getInstance().getSettingsData(requireContext())
            ?.find { it.id == "woocommerce_ship_to_destination" }?.value == "billing"
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.amsTitleBar.setTitleBarStaticHeading(getString(R.string.shipping_address))
        binding.amsTitleBar.setTitleBarListener(TitleBarClickListener(this))
        getViewModel().billingResponse.observe(viewLifecycleOwner) { ShippingDetailsCallback(this)(it) }
        binding.amsComposeView.setContent { ShippingDetailsContent(this)() }
    }

    /**
     * Only clears dirty; it stores and sends nothing.
     */
    fun saveChanges(context: Context) {
        dirty = false
    }

    /** Keeps the address for the order (the billing one when not shipping elsewhere), then goes on. */
    fun saveShippingDetails(first: String, last: String, country: String, address1: String, city: String, state: String, zip: String, company: String, address2: String) {
        val billing = ApiData.getInstance().getLocalBillingData(requireContext())
        // Matches by name or by code, since the form's country value may be either.
        val countryItem = mainCountriesList.find { it.name == country || it.code == country }
        // When not shipping elsewhere and a billing address is stored, that address is copied and
        // the form fields are ignored. If no billing address is stored, the form fields are used
        // instead.
        val shipping = if (!shipToDifferentAddress && billing != null)
            Shipping(billing.address_1, billing.address_2, billing.city, billing.company, billing.country, billing.first_name, billing.last_name, billing.postcode, billing.state)
        else Shipping(address1, address2, city, company, countryItem?.code ?: country, first, last, zip,
            countryItem?.states?.find { it.name == state }?.code ?: state)
        ApiData.getInstance().storeLocalShippingData(requireContext(), shipping)
        ApiData.getInstance().isShipForDiffAddress = shipToDifferentAddress
        val loginData = ApiData.getInstance().getLoginData(requireContext())
        // A missing or false is_edit_address means the checkout flow, which continues to the
        // billing step.
        if (arguments?.getBoolean("is_edit_address") != true) {
            addFragment(BillingDetailsFragment2().apply { arguments = Bundle().apply { putBoolean("from_cart_screen", true) } })
        } else if (loginData != null) {
            binding.progressBar.visibility = View.VISIBLE
            // Requires the profile URL in default data. The body sends only the "shipping" key,
            // and the auth header is "<token_type> <access_token>".
            getViewModel().updateBillingDetails(getViewModel().viewModelScope, defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!,
                "${loginData.token_type} ${loginData.access_token}", hashMapOf("shipping" to shipping))
        } else {
            // An edit by a signed-out user makes no request. It raises the flag on the
            // activity-scoped FieldsViewModel and closes the screen.
            fieldsViewModel.value.addressUpdated.value = true
            popFragment()
        }
    }

    /** The same, from the validating submit (ShippingAddressSubmitAction), in its order. */
    fun saveShippingAddress(firstName: String, lastName: String, address2: String, country: String, address1: String, company: String, city: String, state: String, postcode: String) {
        // Maps this parameter order onto saveShippingDetails' order, for example postcode to zip
        // and address2 to the last position.
        saveShippingDetails(firstName, lastName, country, address1, city, state, postcode, company, address2)
    }

    /**
     * Requires the host activity to be HomeActivity; any other host makes the cast throw.
     */
    private fun popFragment() = (requireActivity() as app.fennetro.android.ui.activities.HomeActivity).popFragment(this)

    /** What the form starts with: the address kept for this checkout, else the profile's. */
    class AddressForm {
        // This and userProfileData must be set before setShippingData, which reads both.
        var isLoggedIn = false
        var userProfileData: UserProfileData? = null
        var countriesList: List<CountryDataItem> = emptyList()
        private var shipping: Shipping? = null

        fun setShippingData(data: Shipping?) {
            // A non-null argument wins. Otherwise the profile's shipping address is used, but only
            // when isLoggedIn; if not signed in, the form starts empty.
            shipping = data ?: userProfileData?.shipping.takeIf { isLoggedIn }
        }

        fun firstName() = shipping?.first_name.orEmpty()
        fun lastName() = shipping?.last_name.orEmpty()
        fun company() = shipping?.company.orEmpty()
        // Shows the country name for a stored code. An unknown code is shown as the code itself,
        // and no address gives an empty string.
        fun country() = countriesList.find { it.code == shipping?.country }?.name ?: shipping?.country.orEmpty()
        fun address1() = shipping?.address_1.orEmpty()
        fun address2() = shipping?.address_2.orEmpty()
        fun city() = shipping?.city.orEmpty()
        // Looks up the state within the stored country, so the same state code under a different
        // country does not match. Falls back to the raw state value.
        fun state() = countriesList.find { it.code == shipping?.country }?.states?.find { it.code == shipping?.state }?.name ?: shipping?.state.orEmpty()
        fun zipCode() = shipping?.postcode.orEmpty()
    }
}
