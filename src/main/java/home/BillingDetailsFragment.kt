/*
 * Shows a Compose billing-address form and routes the saved address either into a profile update
 * or onward through checkout. onViewCreated reads the flags from the arguments, loads the cached
 * default, settings, login and country data from ApiData, and subscribes to the view model's
 * billingResponse through a DelegatingObserver wrapping BillingDetailsResultHandler. When the form
 * is submitted, saveBilling either starts a server update, for a signed-in user in edit mode, or
 * calls onBillingStored directly. onBillingStored stores the billing locally, then either returns
 * to the previous screen or opens the next checkout fragment, depending on isEditAddress and
 * whether shipping is disabled.
 */
package home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.database.schema.BaseFragment
import app.database.schema.DelegatingObserver
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentBillingDetailsComposeBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.models.countries.CountryDataItem
import app.fennetro.android.network.models.defaultData.DefaultData
import app.fennetro.android.network.models.login.LoginData
import app.fennetro.android.network.models.settings.SettingsData
import app.fennetro.android.network.models.userProfile.Billing
import app.fennetro.android.network.models.userProfile.Shipping
import app.fennetro.android.ui.activities.HomeActivity
import app.fennetro.posts.BillingViewModel
import app.fennetro.posts.FieldsViewModel
import app.fennetro.posts.SharedViewModel
import androidx.fragment.app.activityViewModels
import viewmodel.ProfileEditRepository
import app.fennetro.helpers.AppConfig
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.AMSThemeColorUtils

class BillingDetailsFragment : BaseFragment<BillingViewModel, FragmentBillingDetailsComposeBinding, ProfileEditRepository>() {


    /**
     * The lateinit fields are assigned in onViewCreated, so reading them before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var defaultData: DefaultData
    private lateinit var settingsData: SettingsData
    /**
     * Null means no signed-in user, and saveBilling then skips the server call.
     */
    private var loginData: LoginData? = null
    private lateinit var countries: ArrayList<CountryDataItem>
    /**
     * Passed on unchanged as "from_cart_screen" to whichever fragment onBillingStored opens next.
     */
    private var fromCartScreen: Boolean = false
    /**
     * Public, and read in onNavigationDone to decide whether onHomeResume runs.
     */
    var hideBottomBar: Boolean = false
    private var updateProfileInCheckout: Boolean = false
    private var radioDefaultSelection: Boolean = false
    /**
     * Chooses the branch in both saveBilling and onBillingStored: true pops back to the caller,
     * false continues the checkout flow.
     */
    private var isEditAddress: Boolean = false
    /**
     * Scoped to the activity, so addressUpdated is the same instance that other fragments of
     * HomeActivity read after this one is popped.
     */
    private val fieldsViewModel: FieldsViewModel by activityViewModels()
    /**
     * Holds the Lazy delegate returned by activityViewModels, not the view model itself; the
     * SharedViewModel is only created once value is read.
     */
    val viewModel2 = activityViewModels<SharedViewModel>()

    /**
     * The theme colours are read once, when the fragment object is built, and are not refreshed
     * later; fieldBackgroundColor comes from the same getter as backgroundColor.
     */
    private val backgroundColor: Color = AMSThemeColorUtils.getEPBackgroundColor()
    private val borderColor: Color = AMSThemeColorUtils.getEPBorderColor()
    private val primaryColor: Color = AMSThemeColorUtils.getEPPrimaryColor()
    val secondaryColor: Color = AMSThemeColorUtils.getEPSecondaryColor()
    private val cursorColor: Color = AMSThemeColorUtils.getCursorColor()
    private val fieldBackgroundColor: Color = AMSThemeColorUtils.getEPBackgroundColor()
    val lineColor: Color = AMSThemeColorUtils.getEPLineColor()
    val dropBackColor: Color = AMSThemeColorUtils.getEPDropBackColor()
    val textColor get() = primaryColor
    val menuBackgroundColor get() = dropBackColor

    override fun getApp(): android.app.Application = requireActivity().application

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentBillingDetailsComposeBinding.inflate(inflater, container, false)

    override fun getRepository() = ProfileEditRepository(
        remoteDataSource.buildApi(ApiInterface::class.java)
    )

    override fun getViewModelClass() = BillingViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A key missing from the arguments reads as false, and with no arguments at all every flag
        // keeps its false default.
        arguments?.let {
            fromCartScreen = it.getBoolean("from_cart_screen")
            hideBottomBar = it.getBoolean("hide_bottom_bar", false)
            updateProfileInCheckout = it.getBoolean("update_profile_in_checkout")
            radioDefaultSelection = it.getBoolean("radio_default_selection")
            isEditAddress = it.getBoolean("is_edit_address")
        }
        onHomeAttached(requireContext())

        defaultData = ApiData.getInstance().getDefaultData(requireContext())
        // Falls back to an empty SettingsData when nothing is cached, so settingsData is never
        // null.
        settingsData = ApiData.getInstance().getSettingsData(requireContext()) ?: SettingsData()
        loginData = ApiData.getInstance().getLoginData(requireContext())

        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.amsTitleBar.setTitleBarStaticHeading(getString(R.string.billing_details_c))
        binding.amsTitleBar.setTitleBarListener(BillingTitleBarListener(this))

        // The cast only works when ApiData returns an ArrayList; any other list type throws
        // ClassCastException here.
        countries =
            ApiData.getInstance().getAllCountries(requireContext()) as ArrayList<CountryDataItem>


        getViewModel().billingResponse.observe(
            viewLifecycleOwner,
            DelegatingObserver(BillingDetailsResultHandler(this), 3)
        )

        binding.amsComposeView.setContent {
            // saveBilling receives the ten form values in the same positional order it declares.
            fieldsViewModel.let { AmsViewModel ->
                ProfileEditView(
                    strings = listOf<String>(
                        getString(R.string.billing_details),
                        getString(R.string.save_changes),
                        getString(R.string.select)
                    ),
                    countries = ApiData.getInstance().getOnlyNamesAndCodes(countries),
                    countryStates = ApiData.getInstance()
                        .getOnlyNamesAndCodes(AppConfig.CountryState),
                    backgroundColor = backgroundColor,
                    borderColor = borderColor,
                    primaryColor = primaryColor,
                    secondaryColor = secondaryColor,
                    cursorColor = cursorColor,
                    fieldBackgroundColor = fieldBackgroundColor,
                    lineColor = lineColor,
                    dropBackColor = dropBackColor,
                    viewModel = AmsViewModel,
                    saveBilling = { b, f, l, co, cu, a1, a2, c, s, p ->
                        saveBilling(
                            b,
                            f,
                            l,
                            co,
                            cu,
                            a1,
                            a2,
                            c,
                            s,
                            p
                        )
                    },
                    fromProfileEdit = false,
                    updateProfileInCheckout = updateProfileInCheckout,
                    radioDefaultSelection = radioDefaultSelection
                )
                // Always enabled, so system back is handled here: it clears addressUpdated, so the
                // previous screen sees no change, then pops this fragment.
                BackHandler(true) {
                    fieldsViewModel.addressUpdated.value = false
                    (requireActivity() as HomeActivity).popFragment(this@BillingDetailsFragment)
                }
            }
        }
    }

    /**
     * The string parameters are copied straight into Shipping in the order a1, a2, c, co, cu, f,
     * l, p, s, so that constructor order must stay in step with this one.
     */
    fun saveBilling(
        b: Billing, f: String, l: String, co: String, cu: String, a1: String, a2: String,
        c: String, s: String, p: String,
    ) {
        // A guest, or a signed-in user going through checkout, keeps the address for the order and
        // goes on; only a signed-in user editing the address sends it to the profile.
        if (loginData == null || !isEditAddress) return onBillingStored(b, f, l, co, cu, a1, a2, c, s, p)
        // Always non-null at this point, because of the early return above.
        loginData?.let {
            // The progress bar is shown before the request starts; this method never hides it
            // again.
            binding.progressBar.visibility = View.VISIBLE
            // Needs defaultData to carry the user-profile URL, because the !! throws if any link
            // of that chain is null; the auth header joins the two token parts with one space,
            // e.g. "Bearer" and "abc" give "Bearer abc".
            getViewModel().updateBillingDetails(
                getViewModel().viewModelScope, defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!,
                it.token_type + " " + it.access_token,
                HashMap<String, Any>().apply {
                    put("billing", b)
                    // With shipping disabled, the server copy of the shipping address is
                    // overwritten from the same billing fields.
                    if (ApiData.getInstance().getIsShippingDisabled())
                        put("shipping",
                            Shipping(
                                a1,a2,c,co,cu,f,l,p,s
                            ))
                }
            )
        }
    }

    fun onBillingStored(
        b: Billing, f: String, l: String, co: String, cu: String, a1: String, a2: String,
        c: String, s: String, p: String,
    ) {

        // Billing is stored before any branch, so every exit path, edit or checkout, leaves it
        // saved locally.
        ApiData.getInstance().storeLocalBillingData(requireContext(), b)

        if (isEditAddress) {
            // Setting true before popping tells the activity-scoped listeners that the address
            // really changed; the back handler sets false instead.
            fieldsViewModel.addressUpdated.value = true
            (requireActivity() as HomeActivity).popFragment(this@BillingDetailsFragment)
            return
        }
        // With shipping disabled, a local shipping copy is built from the billing fields and the
        // shipping form is skipped in favour of BillingDetailsFragment2; otherwise the shipping
        // form comes next.
        if (ApiData.getInstance().getIsShippingDisabled()) {
            ApiData.getInstance()
                .storeLocalShippingData(
                    requireContext(),
                    Shipping(
                        a1,
                        a2,
                        c,
                        co,
                        cu,
                        f,
                        l,
                        p,
                        s
                    )
                )
            addFragment(
                BillingDetailsFragment2().apply {
                    // Only from_cart_screen goes forward; the other flags read in onViewCreated
                    // are not passed on.
                    this.arguments = Bundle().apply {
                        putBoolean("from_cart_screen", fromCartScreen)
                    }
                }
            )
        } else
            addFragment(
                ShippingDetailsFragmentCompose().apply {
                    this.arguments = Bundle().apply {
                        putBoolean("from_cart_screen", fromCartScreen)
                    }
                }
            )
    }



    /**
     * onReady and onRefresh switch the same two views in opposite directions, so exactly one of
     * the no-internet image and the form is visible.
     */
    override fun onReady() {
        binding.ivNoInternet.visibility = View.GONE
        binding.amsComposeView.visibility = View.VISIBLE
    }

    override fun onRefresh() {
        binding.ivNoInternet.visibility = View.VISIBLE
        binding.amsComposeView.visibility = View.GONE
    }

    /**
     * onHomeResume only runs when the caller asked for the bottom bar to be hidden.
     */
    override fun onNavigationDone() {
        if (hideBottomBar) {
            onHomeResume(requireContext())
        }
    }
}
