/*
 * Builds a checkout form at runtime from field definitions loaded from the server, placing each
 * field in a billing or a shipping container. onViewCreated reads cached store data, styles the
 * headers, sets up the account and ship-to-different-address toggles, and starts the load; when
 * data arrives, injectFromCheckoutField inflates one row per field through the setup methods. Each
 * setup method reports edits through a callback that stores the value by field id in the
 * activity-scoped FieldsViewModel. Country and state rows share the fragment's view model: picking
 * a country pushes its states into statesLive, and the state row observes that to rebuild its
 * list. Next requires a stored profile, then updateDetails submits the fields and opens the
 * following sheet.
 */
package home

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.app.DatePickerDialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding

import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentCheckoutFieldEditorBinding
import app.fennetro.android.network.ApiData
import com.google.gson.Gson
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.models.checkoutFields.CheckoutFieldData
import app.fennetro.android.network.models.checkoutFields.CustomCheckoutField
import app.fennetro.android.network.models.checkoutFields.MultipleOptionData
import app.fennetro.android.network.models.defaultData.DefaultData
import app.fennetro.android.network.models.settings.SettingsData

import address.StateSource
import app.database.schema.BaseFragment
import listeners.MultiSelectListener
import viewmodel.FieldEditorRepository
import app.fennetro.posts.FieldEditorViewModel
import app.fennetro.posts.FieldsViewModel

import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.util.Calendar

/**
 * The three type arguments fix the view model, binding and repository types that the overrides
 * below supply to the base fragment.
 */
class CheckoutFieldEditorFragment : BaseFragment<FieldEditorViewModel, FragmentCheckoutFieldEditorBinding, FieldEditorRepository>() {
    /**
     * Assigned at the start of onViewCreated, before any read; holds the cached store data that
     * supplies the account settings, the checkout-settings toggle and the field-load URL.
     */
    private lateinit var defaultData: DefaultData
    /**
     * Theme colours are read once, when the fragment instance is created, and converted with
     * toArgb wherever a view needs them: primary for text, secondary for hints, icons and the
     * separator, background for the root and the country spinner rows.
     */
    val backgroundColor: Color = AMSThemeColorUtils.defaultBackgroundColor
    val profileBoxColor: Color = AMSThemeColorUtils.profileBoxBackColor
    val primaryColor: Color = AMSThemeColorUtils.defaultPrimaryColor
    val secondaryColor: Color = AMSThemeColorUtils.defaultSecondaryColor
    /**
     * Stays null when nothing is cached, and then the whole shipping-destination block in
     * onViewCreated is skipped, leaving the shipping container as the layout defines it.
     */
    private var settingsData: SettingsData? = null
    /**
     * Mirrors whether the shipping container is shown; the initial value comes from the ship-to
     * setting and toggleShippingAddress flips it afterwards.
     */
    private var shippingVisible: Boolean = false
    /**
     * A single flag backs both the create-account and the update-profile toggles. The visibility
     * branches in onViewCreated show at most one of those two rows, so every click listener can
     * flip the same flag without conflict.
     */
    private var updateAccountChecked: Boolean = false
    /**
     * Scoped to the activity, so the field values written by the setup callbacks outlive this
     * fragment and are shared with other fragments of the same activity.
     */
    private val fieldsViewModel: FieldsViewModel by activityViewModels()
    private val fragmentViewModel get() = viewModel

    /**
     * Drawable resource ids for the ticked and unticked toggle icons. Every toggle swaps between
     * these two ids.
     */
    private val checkTickRes = AMSThemeColorUtils.defaultCheckTickInt
    private val uncheckRes = AMSThemeColorUtils.defaultUnCheckInt

    /**
     * Turned off when the ship-to setting has neither recognised value or cannot be read; the same
     * decision is also recorded in ApiData through setShippingDisabled.
     */
    private var shippingEnabled = true
    /**
     * Read from the fragment arguments; when true, onNavigationDone calls onHomeResume.
     */
    private var hideBottomBar: Boolean = false

    override fun getViewModelClass() = FieldEditorViewModel::class.java
    /**
     * The repository gets an API client built by remoteDataSource from ApiInterface.
     */
    override fun getRepository() = FieldEditorRepository(remoteDataSource.buildApi(ApiInterface::class.java))
    override fun getApp(): Application = requireActivity().application
    /**
     * The binding is inflated with attachToParent false, so the container is used only for layout
     * parameters.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding  = FragmentCheckoutFieldEditorBinding.inflate(inflater, container,  false)
    /**
     * Set when the load reports data and read by updateDetails. The Next button starts hidden and
     * is shown in the same callback that assigns this.
     */
    lateinit var checkoutFieldData: CheckoutFieldData
    /**
     * Starts true and turns false on the first loading state. The error branch shows the
     * no-internet image only after a load has begun.
     */
    var isReady= true


    /**
     * Setup order: cached data first, then fonts, title, colours, button, account toggles and the
     * shipping setting. The field load starts last, with the form hidden until the fields have
     * been injected.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ADJUST_PAN makes the window pan to the focused field when the keyboard opens, instead of
        // resizing the layout under the form.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )


        onHomeAttached(requireContext())
        // Both reads go through the cached ApiData store. settingsData may come back null, which
        // disables only the shipping block further down.
        defaultData  = ApiData.instance.getDefaultData(requireContext())
        settingsData = ApiData.instance.getSettingsData(requireContext())
        binding.checkoutRoot.setBackgroundColor(backgroundColor.toArgb())

        // A missing hide_bottom_bar key makes getBoolean return false.
        arguments?.let { bundle ->
            hideBottomBar = bundle.getBoolean("hide_bottom_bar")
    
        }

        // This font pass runs before the fields are loaded, so it only reaches views already
        // declared in the layout. Rows injected later get their fonts through the setup methods
        // and applyHintFont.
        if(AMSFontUtils.hasDynamicFonts){

            // Apply heading fonts
            AMSFontUtils.currentHeadingTypeface?.let {
                binding.tvBillingLabel.typeface = it
                binding.tvShippingLabel.typeface = it
            }

            // Apply paragraph fonts
            AMSFontUtils.currentParagraphTypeface?.let {
                binding.tvShipDiffAddress.typeface = it
                binding.tvCreateAccount.typeface = it
                binding.tvUpdateProfileRadio.typeface = it
            }

            applyFontsToContainer(binding.llContainerBilling)
            applyFontsToContainer(binding.llContainerShipping)

        }


        onHomeAttached(requireContext())

        // The title is translated asynchronously. Both callbacks set the title, so a failed
        // translation still shows the text handed to onError.
        binding.amsTitleBar.apply {
            AMSLanguageUtils.downloadLanguageModel(
                getString(R.string.str_billing_details),
                object : AMSLanguageUtils.AMSLanguageCallback {
                    override fun onComplete(text: String) {
                        setAMSTitle(text)
                    }

                    override fun onError(text: String) {
                        setAMSTitle(text)
                    }
                })

            setTitleBarListener(object : AMSTitleBar.AMSTitleBarListener {
                override fun onClickOfIcon(icon: AMSTitleBar.IconType) {
                    // Every icon tap on the title bar is treated as back; the icon type is not
                    // checked.
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }

            })
        }

        binding.tvBillingLabel.setTextColor(primaryColor.toArgb())
        binding.tvShippingLabel.setTextColor(primaryColor.toArgb())
        binding.tvShipDiffAddress.setTextColor(primaryColor.toArgb())
        binding.tvCreateAccount.setTextColor(primaryColor.toArgb())
        binding.tvUpdateProfileRadio.setTextColor(primaryColor.toArgb())
        binding.vwSeparatorCheck.setBackgroundColor(secondaryColor.toArgb())




        // Button click
        binding.amsButton.apply {
            // The same translate-then-set pattern as the title, using the static variant of the
            // language call.
            AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.str_next),
                object :
                    AMSLanguageUtils.AMSLanguageStaticCallback {
                    override fun onComplete(text: String) {
                        setAMSButtonText(text)
                    }

                    override fun onError(text: String) {
                        setAMSButtonText(text)
                    }
                })

            setOnClickListener {
                // A null stored profile means nobody is signed in. A login or sign-up sheet opens
                // instead, and the return stops the submission.
                val profileData = ApiData.instance.getUserProfileData(requireContext())
                if(profileData == null) {

                    val loginSignUpSheet = LoginSignUpSheet().apply {
                        arguments = Bundle().apply {

                            // Flags passed to the sheet: it is opened from a sheet location, and
                            // NextAction.FORUM is the step to take after sign-up.
                            putBoolean(LOCATION_FROM_SHEET, true)
                            putInt(SIGNUP_NEXT_FLOW,NextAction.FORUM)

                        }
                    }

                    loginSignUpSheet.show(
                        requireActivity().supportFragmentManager,
                        LoginSignUpSheet::class.java.simpleName
                    )

                    return@setOnClickListener
                }
                // Runs only when a profile exists; it submits the collected fields.
                updateDetails()
            }
        }

        //Create account
        defaultData.let { df1 ->
            var toSetGuest = false
            var toSetCreate = false
            var toSetUpdate = false

            // A null account_settings list leaves all three flags false, and unknown ids are
            // ignored. A missing setting therefore counts as disabled.
            df1.account_settings?.forEach { setting ->
                when (setting.id) {
                    "woocommerce_enable_guest_checkout" -> {
                        toSetGuest = setting.value == "yes"
                    }
                    "woocommerce_enable_signup_and_login_from_checkout" -> {
                        toSetCreate = setting.value == "yes"
                    }
                    "woocommerce_enable_checkout_login_reminder" -> {
                        toSetUpdate = setting.value == "yes"
                    }
                }
            }

            // Account creation is offered when guest checkout and sign-up are both enabled;
            // with sign-up but no guest checkout an account is required instead
            val showCreateAccount = toSetGuest && toSetCreate
            // Example: guest checkout "no" and sign-up "yes" gives showCreateAccount false and
            // accountRequired true; both "yes" gives showCreateAccount true and accountRequired
            // false.
            val accountRequired = !toSetGuest && toSetCreate
            // Inside the showCreateAccount branch toSetCreate is already true, so there the create
            // row starts ticked.
            val createAccountChecked = toSetCreate

            // guestVisible becomes true only when the stored isLoggedIn flag is false and an
            // account is required. A user who is signed in never sees it, whatever the settings
            // say.
            fieldsViewModel.guestVisible.value = !requireContext()
                .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                .getBoolean("isLoggedIn", false) && accountRequired

            // The update-profile toggle is wanted when the theme's checkout setting equals 1; any
            // other number gives false.
            val updateProfile = df1.theme?.app_settings?.checkout_settings?.show_update_profile_toggle_on_checkout?.let { it == 1 }!!
            // Outcomes: create-account offer plus signed in shows the update row only if
            // updateProfile; offer plus guest shows the create row; no offer plus signed in shows
            // the update row; no offer plus guest, or neither setting, shows no row.
            if (showCreateAccount || updateProfile) {

                if (showCreateAccount) {
                    // If customer is logged in
                    if (requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false)) {
                        binding.clCreateAccount.visibility = View.GONE
                        binding.clUpdateAccount.visibility = View.GONE
                        updateAccountChecked = false
                        if (updateProfile) {
                            binding.clUpdateAccount.visibility = View.VISIBLE
                            updateAccountChecked = true
                            binding.ivUpdateAccount.setImageResource(checkTickRes)
                        }
                    } else {
                        // Guest: offer account creation
                        binding.clCreateAccount.visibility = View.VISIBLE
                        binding.clUpdateAccount.visibility = View.GONE
                        // The flag takes the same value as the tick drawn, so the icon and
                        // updateAccountChecked start in step.
                        updateAccountChecked = if (createAccountChecked) {
                            binding.ivCreateAccount.setImageResource(checkTickRes)
                            true
                        } else {
                            binding.ivCreateAccount.setImageResource(uncheckRes)
                            false
                        }
                    }
                } else {
                    // If customer is logged in
                    if (requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false)) {
                        binding.clCreateAccount.visibility = View.GONE
                        binding.clUpdateAccount.visibility = View.VISIBLE
                        updateAccountChecked = true
                        binding.ivUpdateAccount.setImageResource(checkTickRes)
                    }else{
                        binding.clCreateAccount.visibility = View.GONE
                        binding.clUpdateAccount.visibility = View.GONE
                        updateAccountChecked = false
                    }

                }

            } else {
                // Neither row is offered; updateAccountChecked keeps its false default.
                binding.clCreateAccount.visibility = View.GONE
                binding.clUpdateAccount.visibility = View.GONE
            }
        }

        // Five listeners flip the shared flag: icon and row for create, and icon, row and label
        // for update. Each redraws the tick of its own row from the new value.
        binding.ivCreateAccount.setOnClickListener {
            updateAccountChecked = !updateAccountChecked
            if(updateAccountChecked){
                binding.ivCreateAccount.setImageResource(checkTickRes)
            }else{
                binding.ivCreateAccount.setImageResource(uncheckRes)
            }
        }

        // Tapping anywhere on the create row does the same as tapping its icon.
        binding.clCreateAccount.setOnClickListener {
            updateAccountChecked = !updateAccountChecked
            if(updateAccountChecked){
                binding.ivCreateAccount.setImageResource(checkTickRes)
            }else{
                binding.ivCreateAccount.setImageResource(uncheckRes)
            }
        }

        // The update-profile icon, its row and its label share one toggle behaviour.
        binding.ivUpdateAccount.setOnClickListener {
            updateAccountChecked = !updateAccountChecked
            if(updateAccountChecked){
                binding.ivUpdateAccount.setImageResource(checkTickRes)
            }else{
                binding.ivUpdateAccount.setImageResource(uncheckRes)
            }
        }

        binding.clUpdateAccount.setOnClickListener {
            updateAccountChecked = !updateAccountChecked
            if(updateAccountChecked){
                binding.ivUpdateAccount.setImageResource(checkTickRes)
            }else{
                binding.ivUpdateAccount.setImageResource(uncheckRes)
            }
        }

        // The update label counts as part of the update toggle, so tapping the text also flips it.
        binding.tvUpdateProfileRadio.setOnClickListener {
            updateAccountChecked = !updateAccountChecked
            if(updateAccountChecked){
                binding.ivUpdateAccount.setImageResource(checkTickRes)
            }else{
                binding.ivUpdateAccount.setImageResource(uncheckRes)
            }
        }

        //shipping
        settingsData?.let {  setting ->
            val shipping = setting.filter { it.id == "woocommerce_ship_to_destination" }
            // The ship-to setting picks one of three modes. "shipping" starts with the shipping
            // form hidden and unticked; "billing" starts with it shown and ticked; any other
            // value, compared case-insensitively, removes shipping entirely. A missing setting
            // leaves the layout defaults.
            if(shipping.isNotEmpty()){
                try {
                    val ship= shipping.first().value.toString()
                    if (ship.equals("shipping", ignoreCase = true)) {
                        shippingVisible = false
                        binding.llContainerShipping.visibility = View.GONE
                        binding.ivShipDiffAddress.setImageResource(uncheckRes)

                    } else if(ship.equals("billing", ignoreCase = true)){
                        shippingVisible = true
                        binding.llContainerShipping.visibility = View.VISIBLE
                        binding.ivShipDiffAddress.setImageResource(checkTickRes)
                    }else{
                        // Shipping is disabled both in ApiData and here: the label, container and
                        // toggle row all disappear, so the user cannot bring the form back.
                        ApiData.instance.setShippingDisabled(true)
                        shippingEnabled = false
                        binding.tvShippingLabel.visibility = View.GONE
                        binding.llContainerShipping.visibility = View.GONE
                        binding.clShipDiffAddress.visibility = View.GONE
                    }

                } catch (e: Exception) {
                    // A failure while reading the value disables shipping the same way and also
                    // hides both account rows.
                    e.printStackTrace()
                    ApiData.instance.setShippingDisabled(true)
                    shippingEnabled = false
                    binding.tvShippingLabel.visibility = View.GONE
                    binding.llContainerShipping.visibility = View.GONE
                    binding.clCreateAccount.visibility = View.GONE
                    binding.clUpdateAccount.visibility = View.GONE
                }
            }
            
            
        }

        // Icon and text share one handler, so either tap flips the shipping form.
        binding.ivShipDiffAddress.setOnClickListener {toggleShippingAddress()}
        binding.tvShipDiffAddress.setOnClickListener{toggleShippingAddress()}


        // The form and button stay hidden until the load reports data, so Next cannot be pressed
        // before checkoutFieldData is set.
        binding.progressBar.visibility = View.VISIBLE
        binding.nestedScrollView.visibility = View.GONE
        binding.amsButton.visibility = View.GONE
        // The field-load URL comes from the default data's API version info.
        fragmentViewModel.onLoad(defaultData.api_version_info?.api_ams_wc_get_checkout_fields?.apiUrl!!)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so no
        // state reaches a dead binding.
        fragmentViewModel.loadState.observe(viewLifecycleOwner) { state ->
            handleState<CheckoutFieldData>(
                state,
                onReadyForInternet = { data ->

                    binding.ivNoInternet.isVisible = false
                    // Show the form with the loaded fields
                    checkoutFieldData= data
                    // Kept for the additional-fields screen that follows
                    ApiData.instance.setCheckoutFields(requireContext(), data)
                    injectFromCheckoutField(data)
                    binding.nestedScrollView.isVisible = true
                    binding.amsButton.isVisible = true
                },
                onLoading = {

                    isReady=false
                    binding.nestedScrollView.visibility = View.GONE
                    binding.amsButton.visibility = View.GONE
                    binding.progressBar.isVisible = true
                },
                onError = {

                    binding.nestedScrollView.visibility = View.GONE
                    binding.amsButton.visibility = View.GONE

                    if (!isReady) {
                        // The no-internet image appears only when the error follows a loading
                        // state, that is, once isReady has turned false.
                        binding.ivNoInternet.isVisible = true
                    }
                },
                onRefresh = {

                    binding.ivNoInternet.isVisible = true
                    binding.nestedScrollView.visibility = View.GONE
                    binding.amsButton.visibility = View.GONE

                    val imm =
                        requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(this@CheckoutFieldEditorFragment.view?.windowToken, 0)
                },
                onNavigationDone = {
                    if (hideBottomBar){
                        // The home screen is resumed only when the arguments asked for the bottom
                        // bar to be hidden.
                        onHomeResume(requireContext())
                    }

            }
            )
        }

    }


    /**
     * Shipping fields are injected first, then billing fields; each one is appended to its
     * container in list order, so the server's order is the display order. Each row's callback
     * writes into the shared view model under the field id captured for that row. HEADER rows add
     * nothing, and LABEL rows have no value to report.
     */
    private fun injectFromCheckoutField(checkoutFieldData: CheckoutFieldData){

        checkoutFieldData.checkout_shipping_fields?.forEach { data ->
            val type = data.getCustomField(requireContext()).fieldType
            // The raw type string is mapped to a form type; the when below picks the setup method
            // from that type.
            val fieldType = CheckoutFormFieldType.getCheckoutFormByValue(type)
            val id = data.getCustomField(requireContext()).id.toString()
            when (fieldType) {
                CheckoutFormFieldType.TEXT -> {setupTextField(data, false) {
                    fieldsViewModel.updateShippingField(id, it)
                } }
                CheckoutFormFieldType.INPUT -> {setupInputField(data, false) {
                    fieldsViewModel.updateShippingField(id, it)
                } }
                CheckoutFormFieldType.OPTIONS -> {setupOptionsDropdown(data, false) {
                    fieldsViewModel.updateShippingField(id, it)
                } }
                CheckoutFormFieldType.LABEL -> {
                    setupLabelField(data, false)
                }
                CheckoutFormFieldType.STATE -> {setupStateField(data, false) {
                    fieldsViewModel.updateShippingField(id, it)
                } }
                // A header field adds no view to the shipping container.
                CheckoutFormFieldType.HEADER -> { }
                CheckoutFormFieldType.CHECKBOX -> {setupCheckboxField(data, false) {
                    fieldsViewModel.updateShippingField(id, it)
                } }
                CheckoutFormFieldType.CLICKABLE -> {setupClickableField(data, false ) {
                    fieldsViewModel.updateShippingField(id, it)
                } }
                CheckoutFormFieldType.MULTISELECT -> {setupMultiSelectField(data, false) {
                    fieldsViewModel.updateShippingField(id, it)
                } }
                CheckoutFormFieldType.RADIO -> {setupRadioField(data, false) {
                    fieldsViewModel.updateShippingField(id, it)
                } }

                CheckoutFormFieldType.COUNTRY -> {setupCountryField(data, false) {
                    fieldsViewModel.updateShippingField(id, it)
                } }
            }
        }

        // Same mapping as for shipping, but with isBilling true, and values go to
        // updateBillingField.
        checkoutFieldData.checkout_billing_fields?.forEach { data ->
            val type = data.getCustomField(requireContext()).fieldType
            val fieldType = CheckoutFormFieldType.getCheckoutFormByValue(type)
            val id = data.getCustomField(requireContext()).id.toString()

            when (fieldType) {
                CheckoutFormFieldType.TEXT -> {setupTextField(data, true) {
                    fieldsViewModel.updateBillingField(id, it)
                } }
                CheckoutFormFieldType.INPUT -> {setupInputField(data, true) {
                    fieldsViewModel.updateBillingField(id, it)

                } }
                CheckoutFormFieldType.OPTIONS -> {setupOptionsDropdown(data, true) {
                    fieldsViewModel.updateBillingField(id, it)
                } }
                CheckoutFormFieldType.LABEL -> {
                    setupLabelField(data, true)
                }
                CheckoutFormFieldType.STATE -> {setupStateField(data, true) {
                    fieldsViewModel.updateBillingField(id, it)
                } }

                CheckoutFormFieldType.HEADER -> { }
                CheckoutFormFieldType.CHECKBOX -> {setupCheckboxField(data,true) {
                    fieldsViewModel.updateBillingField(id, it)
                } }
                CheckoutFormFieldType.CLICKABLE -> {setupClickableField(data, true) {
                    fieldsViewModel.updateBillingField(id, it)
                } }
                CheckoutFormFieldType.MULTISELECT -> {setupMultiSelectField(data, true) {
                    fieldsViewModel.updateBillingField(id, it)
                } }
                CheckoutFormFieldType.RADIO -> {setupRadioField(data, true) {
                    fieldsViewModel.updateBillingField(id, it)
                } }

                CheckoutFormFieldType.COUNTRY -> {setupCountryField(data, true) {
                    fieldsViewModel.updateBillingField(id, it)
                } }
            }
        }

    }

    /**
     * The row is inflated against its container for layout parameters without attaching, then
     * added explicitly at the end. The caller gets the row to look up its child views.
     */
    private fun inflateFieldLayout(layoutResId: Int, isBilling: Boolean): View {
        val layout = if (isBilling) {
            layoutInflater.inflate(layoutResId, binding.llContainerBilling, false).also {
                binding.llContainerBilling.addView(it)
            }
        } else {
            layoutInflater.inflate(layoutResId, binding.llContainerShipping, false).also {
                binding.llContainerShipping.addView(it)
            }
        }
        return layout
    }

    /**
     * Builds a labelled text input. It prefills from the profile for signed-in users, picks the
     * keyboard from the field type, and reports every text change.
     */
    fun setupInputField(data: CustomCheckoutField, isBilling: Boolean, onValueChanged: (String) -> Unit) {
        val layout = inflateFieldLayout(R.layout.item_checkout_input_field, isBilling)
        val inputLayout = layout.findViewById<TextInputLayout>(R.id.input_text_layout)
        val inputField = layout.findViewById<TextInputEditText>(R.id.edit_text)


        // Hint colour is set for both the focused and the unfocused state, so the floating label
        // keeps the secondary colour.
        inputLayout.hintTextColor = ColorStateList.valueOf(secondaryColor.toArgb())
        inputLayout.defaultHintTextColor = ColorStateList.valueOf(secondaryColor.toArgb())
        inputField.setTextColor(primaryColor.toArgb())
        inputField.setHintTextColor(secondaryColor.toArgb())

        // Colour states are matched in order and an empty state array matches any state, so it
        // must stay last. Here both entries use the secondary colour, so the end icon looks the
        // same whether pressed or not.
        val check = arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf())

        val chech2 = intArrayOf(
            secondaryColor.toArgb(),
            secondaryColor.toArgb()
        )

        val myColorStateList = ColorStateList(check, chech2)

        inputLayout.endIconDrawable?.setTintList(myColorStateList)

        // Only a signed-in user gets profile billing and shipping data passed in, so only then can
        // fieldText come prefilled.
        val fieldData = if (requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false)) {
            val userProfileData = ApiData.instance.getUserProfileData(requireContext())
            data.getCustomField(requireContext(), userProfileData?.billing, userProfileData?.shipping)
        } else {
            data.getCustomField(requireContext())
        }
        // The hint arrives asynchronously. applyHintFont runs after the hint is set because the
        // hint text views may change when the hint is assigned.
        AMSLanguageUtils.downloadLanguageModel(
            fieldData.fieldName,
            object : AMSLanguageUtils.AMSLanguageCallback {
                override fun onComplete(text: String) {
                    inputLayout.hint = text
                    applyHintFont(inputLayout)
                }

                override fun onError(text: String) {
                    inputLayout.hint = text
                    applyHintFont(inputLayout)
                }
            })

        // The prefill is set before the TextWatcher is attached, so the watcher never sees it; the
        // explicit call stores the prefilled value in the view model.
        if(fieldData.fieldText.isNotEmpty()){
            inputField.setText(fieldData.fieldText)
            onValueChanged(fieldData.fieldText)
        }

        if(AMSFontUtils.currentParagraphTypeface!= null){
            inputField.typeface = AMSFontUtils.currentParagraphTypeface!!
        }

        // Handle field types
        when (fieldData.fieldType) {
            "email" -> {
                // An email field gets the email keyboard.
                inputField.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }
            "password" -> {
                inputLayout.endIconDrawable?.setTintList(myColorStateList)
                // A password field is masked by the transformation method, and the end icon
                // becomes the show/hide toggle.
                inputField.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
                inputField.transformationMethod = PasswordTransformationMethod()
                inputLayout. endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
            }
            "number" -> {
                // A number field uses the phone keypad.
                inputField.inputType = InputType.TYPE_CLASS_PHONE
            }
            else -> {
                // Every other field type is free multi-line text.
                inputField.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            }
        }

        // Add text change listener
        inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // The whole current text is reported on each change, so the view model always holds
            // the latest full value, not a delta.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onValueChanged(s.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Builds a plain label and text box with no prefill. The label is the field name and the hint
     * is the placeholder; a null placeholder is passed as an empty string.
     */
    fun setupTextField(data: CustomCheckoutField, isBilling: Boolean, onValueChanged: (String) -> Unit) {
        val layout = inflateFieldLayout(R.layout.item_checkout_text_field, isBilling)
        val textView = layout.findViewById<TextView>(R.id.tv_text_label)
        val editText = layout.findViewById<EditText>(R.id.edit_text)

        textView.setTextColor(secondaryColor.toArgb())
        editText.setTextColor(primaryColor.toArgb())

        AMSLanguageUtils.downloadLanguageModel(
            data.getCustomField(requireContext()).fieldName,
            object : AMSLanguageUtils.AMSLanguageCallback {
                override fun onComplete(text: String) {
                    textView.text = text
                }

                override fun onError(text: String) {
                    textView.text = text
                }
            })

        AMSLanguageUtils.downloadLanguageModel(
            data.placeholder ?: "",
            object : AMSLanguageUtils.AMSLanguageCallback {
                override fun onComplete(text: String) {
                    editText.hint = text
                }

                override fun onError(text: String) {
                    editText.hint = text
                }
            })


        // Every keystroke reports the full text, as in setupInputField.
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onValueChanged(s.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Builds a dropdown over the field's options. A null options list gives an empty dropdown. The
     * value is reported only when an item is picked from the list.
     */
    fun setupOptionsDropdown(data: CustomCheckoutField, isBilling: Boolean, onValueChanged: (String) -> Unit) {
        val layout = inflateFieldLayout(R.layout.item_checkout_dropdown_field, isBilling)
        val inputLayout = layout.findViewById<TextInputLayout>(R.id.input_text_layout)
        val autoCompleteTextView = layout.findViewById<AutoCompleteTextView>(R.id.txt_dropdown)

        autoCompleteTextView.setTextColor(primaryColor.toArgb())

        inputLayout.defaultHintTextColor = ColorStateList.valueOf(secondaryColor.toArgb())
        inputLayout.hintTextColor = ColorStateList.valueOf(secondaryColor.toArgb())
        // The end icon is tinted with one colour for every state.
        inputLayout.endIconDrawable?.setTint(secondaryColor.toArgb())


        AMSLanguageUtils.downloadLanguageModel(
            data.getCustomField(requireContext()).fieldName,
            object : AMSLanguageUtils.AMSLanguageCallback {
                override fun onComplete(text: String) {
                    inputLayout.hint = text
                    applyHintFont(inputLayout)
                }

                override fun onError(text: String) {
                    inputLayout.hint = text
                    applyHintFont(inputLayout)
                }
            })

        val options = data.options ?: ArrayList<String>()

        val dropdownAdapter =   DropdownAdapter(requireContext(), options)

        // The picked item is read back from the adapter; an item that is not a String is reported
        // as an empty string.
        autoCompleteTextView.onItemClickListener =
            AdapterView.OnItemClickListener { parent, _, position, _ ->
                val selectedItem = parent.getItemAtPosition(position) as? String
                onValueChanged(selectedItem ?: "")
            }

        autoCompleteTextView.setAdapter(dropdownAdapter)
        // The adapter is refreshed right after it is attached, so the list reflects the options
        // before the first tap.
        dropdownAdapter.notifyDataSetChanged()

        // The list opens when the finger lifts. Returning false lets the view's normal touch
        // handling, such as focus, still run.
        autoCompleteTextView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                autoCompleteTextView.showDropDown()
            }
            false
        }
    }
    /**
     * Builds one checkbox whose value is reported as the string "true" or "false" on every change.
     * No initial value is reported until the box is toggled.
     */
    fun setupCheckboxField(data: CustomCheckoutField, isBilling: Boolean, onValueChanged: (String) -> Unit) {
        val layout = inflateFieldLayout(R.layout.item_checkout_checkbox_field, isBilling)

        val checkBox = layout.findViewById<CheckBox>(R.id.cb_check_1)

        AMSLanguageUtils.downloadLanguageModel(
            data.getCustomField(requireContext()).fieldName,
            object : AMSLanguageUtils.AMSLanguageCallback {
                override fun onComplete(text: String) {
                    checkBox.text = text
                }

                override fun onError(text: String) {
                    checkBox.text = text
                }
            })
        checkBox.setTextColor(primaryColor.toArgb())
        // The button drawable is the theme's checkbox resource, so the box follows the app theme,
        // not the platform default.
        checkBox.setButtonDrawable(AMSThemeColorUtils.defaultCheckGroupInt)

        // Set listener
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            onValueChanged(isChecked.toString())
        }
    }

    /**
     * Builds a radio group with one button per option; a null options list adds no buttons and no
     * listener. The text of the chosen button is reported as the value.
     */
    fun setupRadioField(data: CustomCheckoutField, isBilling: Boolean, onValueChanged: (String) -> Unit) {
        val layout = inflateFieldLayout(R.layout.item_checkout_radio_field, isBilling)
        val label = layout.findViewById<TextView>(R.id.tv_text_label)
        val radioGroup = layout.findViewById<RadioGroup>(R.id.rg_radio)


        AMSLanguageUtils.downloadLanguageModel(
            data.getCustomField(requireContext()).fieldName,
            object : AMSLanguageUtils.AMSLanguageCallback {
                override fun onComplete(text: String) {
                    label.text = text
                }

                override fun onError(text: String) {
                    label.text = text
                }
            })
        label.setTextColor(primaryColor.toArgb())

        data.options?.let { options ->
            options.forEach { option ->
                val radioButton = RadioButton(requireContext())
                // The RadioGroup keeps a single choice by view id, so each button needs a unique
                // generated id.
                radioButton.id = View.generateViewId()
                radioButton.layoutParams = RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // setMargins and setPadding take pixels, so this spacing does not scale with
                    // screen density; only the text size is in sp.
                    setMargins(0, 30, 0, 0)
                }
                radioButton.setPadding(15, 0, 0, 0)
                radioButton.text = option
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                radioButton.setTextColor(primaryColor.toArgb())
                radioButton.setButtonDrawable(AMSThemeColorUtils.defaultRadioGroupInt)
                radioGroup.addView(radioButton)
            }

            // The value is the checked button's text.
            radioGroup.setOnCheckedChangeListener { group, checkedId ->
                val selectedRadioButton = group.findViewById<RadioButton>(checkedId)
                val selectedValue = selectedRadioButton.text.toString()
                onValueChanged(options.find { it == selectedValue } ?: selectedValue)
            }
        }
    }

    /**
     * Builds a read-only-looking text box for several choices. Each option becomes an unchecked
     * MultipleOptionData entry. Clicks go to MultiSelectListener, which gets the edit text, the
     * options, this fragment and the callback.
     */
    fun setupMultiSelectField(data: CustomCheckoutField, isBilling: Boolean, onValueChanged: (String) -> Unit) {
        val layout = inflateFieldLayout(R.layout.item_checkout_multi_select_field, isBilling)
        val inputLayout = layout.findViewById<TextInputLayout>(R.id.input_text_layout)
        val editText = layout.findViewById<EditText>(R.id.edit_text)


        AMSLanguageUtils.downloadLanguageModel(
            data.getCustomField(requireContext()).fieldName,
            object : AMSLanguageUtils.AMSLanguageCallback {
                override fun onComplete(text: String) {
                    inputLayout.hint = text
                    applyHintFont(inputLayout)
                }

                override fun onError(text: String) {
                    inputLayout.hint = text
                    applyHintFont(inputLayout)
                }
            })

        inputLayout.hintTextColor = ColorStateList.valueOf(secondaryColor.toArgb())
        inputLayout.defaultHintTextColor = ColorStateList.valueOf(secondaryColor.toArgb())
        inputLayout.endIconDrawable?.setTint(secondaryColor.toArgb())

        editText.setTextColor(primaryColor.toArgb())

        val options = data.options ?: ArrayList<String>()
        val multiSelectOptions = options.map { MultipleOptionData(name = it!!, checked = false) }

        // The callback is passed on, so values from this field reach the view model only through
        // MultiSelectListener.
        editText.setOnClickListener(MultiSelectListener(editText, multiSelectOptions, this, onValueChanged))
    }
    /**
     * Builds a date field. Input type TYPE_NULL keeps the keyboard closed, and both a click and
     * gaining focus open a date picker. The picked date is written to the box and reported.
     */
    fun setupClickableField(data: CustomCheckoutField, isBilling: Boolean, onValueChanged: (String) -> Unit) {
        val layout = inflateFieldLayout(R.layout.item_checkout_clickable_field, isBilling)
        val inputLayout = layout.findViewById<TextInputLayout>(R.id.input_text_layout)
        val editText = layout.findViewById<TextInputEditText>(R.id.edit_text)

        // Pressed, focused and any other state all map to the secondary colour, with the empty
        // catch-all array last.
        val check = arrayOf(
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(android.R.attr.state_focused),
            intArrayOf()
        )

        val check2 = intArrayOf(
            secondaryColor.toArgb(),
            secondaryColor.toArgb(),
            secondaryColor.toArgb()
        )

        val myColorStateList = ColorStateList(check, check2)

        inputLayout.endIconDrawable?.setTintList(myColorStateList)

        inputLayout.hintTextColor = ColorStateList.valueOf(secondaryColor.toArgb())
        inputLayout.defaultHintTextColor = ColorStateList.valueOf(secondaryColor.toArgb())

        editText.setTextColor(primaryColor.toArgb())

        AMSLanguageUtils.downloadLanguageModel(
            data.getCustomField(requireContext()).fieldName,
            object : AMSLanguageUtils.AMSLanguageCallback {
                override fun onComplete(text: String) {
                    inputLayout.hint = text
                    applyHintFont(inputLayout)
                }

                override fun onError(text: String) {
                    inputLayout.hint = text
                    applyHintFont(inputLayout)
                }
            })
        // With TYPE_NULL the soft keyboard does not open, so the picker is the only way to enter a
        // date.
        editText.inputType =  InputType.TYPE_NULL

        editText.setOnClickListener {
            showDatePicker { date ->
                editText.setText(date)
                onValueChanged(date)
            }
        }

        // Gaining focus, for example by moving from the previous field, also opens the picker.
        editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                showDatePicker { date ->
                    editText.setText(date)
                    onValueChanged(date)
                }
            }
        }
    }
    /**
     * A label row shows only the translated field name in the primary colour. It takes no callback
     * because it has no value.
     */
    fun setupLabelField(data: CustomCheckoutField, isBilling: Boolean) {
        val layout = inflateFieldLayout(R.layout.item_checkout_label_field, isBilling)
        val label = layout.findViewById<TextView>(R.id.tv_label)


        AMSLanguageUtils.downloadLanguageModel(
            data.getCustomField(requireContext()).fieldName,
            object : AMSLanguageUtils.AMSLanguageCallback {
                override fun onComplete(text: String) {
                    label.text = text
                }

                override fun onError(text: String) {
                    label.text = text
                }
            })

        label.setTextColor(primaryColor.toArgb())
    }

    /**
     * Builds a state dropdown filled from the states of the country currently held in the
     * fragment's view model. It restores a saved state from the profile and rebuilds its list when
     * statesLive changes after a country is picked.
     */
    fun setupStateField(data: CustomCheckoutField, isBilling: Boolean, onValueChanged: (String) -> Unit) {
        val layout = inflateFieldLayout(R.layout.item_checkout_country_dropdown_field, isBilling)
        val inputLayout = layout.findViewById<TextInputLayout>(R.id.tv_country_title)
        val autoCompleteTextView = layout.findViewById<AutoCompleteTextView>(R.id.autoCompleteTextView)

        // Profile data is passed whether or not the user is signed in; a null profile passes null
        // billing and shipping.
        val userProfileData = ApiData.instance.getUserProfileData(requireContext())
        val fieldData = data.getCustomField(requireContext(), userProfileData?.billing, userProfileData?.shipping)

        AMSLanguageUtils.downloadLanguageModel(
            fieldData.fieldName,
            object : AMSLanguageUtils.AMSLanguageCallback {
                override fun onComplete(text: String) {
                    inputLayout.hint = text
                    applyHintFont(inputLayout)
                }

                override fun onError(text: String) {
                    inputLayout.hint = text
                    applyHintFont(inputLayout)
                }
            })

        inputLayout.hintTextColor = ColorStateList.valueOf(secondaryColor.toArgb())
        inputLayout.defaultHintTextColor = ColorStateList.valueOf(secondaryColor.toArgb())

        autoCompleteTextView.setTextColor(primaryColor.toArgb())

        // States of the currently selected country
        val states = fragmentViewModel.stateSource().states
        val stateOptions = states?.map { it.name } ?: ArrayList<String>()

        // The prefill happens before the TextWatcher is attached, so it is reported explicitly.
        if(fieldData.fieldText.isNotEmpty()){
            autoCompleteTextView.setText(fieldData.fieldText)
            onValueChanged(fieldData.fieldText)
        }

        val dropdownAdapter = StateDropdownAdapter(stateOptions, this, requireContext())

        autoCompleteTextView.setAdapter(dropdownAdapter)
        dropdownAdapter.notifyDataSetChanged()

        // Updates apply only when the state list read at setup was non-null. Each update replaces
        // the adapter with the new names and clears the text, so a state from the previous country
        // is dropped.
        fragmentViewModel.statesLive.observe(viewLifecycleOwner,  Observer { newStates ->

            if (states != null && newStates != null) {
                val newOptions = newStates.map { it.name }
                autoCompleteTextView.setText("")
                autoCompleteTextView.setAdapter(StateDropdownAdapter(newOptions, this, requireContext()))
                // The saved state comes back only if the new country's list contains it by exact
                // name. Example: a saved name missing from the new list leaves the box empty.
                if (fieldData.fieldText.isNotEmpty() && newOptions.contains(fieldData.fieldText)) {
                    autoCompleteTextView.setText(fieldData.fieldText)
                    onValueChanged(fieldData.fieldText)
                }
            }

        })




        // Unlike the options dropdown, typed text is reported too, so the stored state can be any
        // text, not only a list entry.
        autoCompleteTextView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onValueChanged(s.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // The list opens on finger lift; returning false keeps the default touch handling.
        autoCompleteTextView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                autoCompleteTextView.showDropDown()
            }
            false
        }

    }


    /**
     * Setup country dropdown field
     */
    fun setupCountryField(data: CustomCheckoutField, isBilling: Boolean, onValueChanged: (String) -> Unit) {
        // The spinner shows billing country names. A saved country code is matched
        // case-insensitively against all countries, then located by name in the billing list.
        // Preselection and every later choice report the country code and push that country's
        // states into statesLive for the state row.
        val layout = inflateFieldLayout(R.layout.item_checkout_country_field, isBilling)
        val inputLayout = layout.findViewById<TextView>(R.id.tv_country_title)
        val spinner = layout.findViewById<Spinner>(R.id.autoCompleteTextView)

        val userProfileData = ApiData.instance.getUserProfileData(requireContext())
        val fieldData = data.getCustomField(requireContext(), userProfileData?.billing, userProfileData?.shipping)


        AMSLanguageUtils.downloadLanguageModel(
            fieldData.fieldName,
            object : AMSLanguageUtils.AMSLanguageCallback {
                override fun onComplete(text: String) {
                    inputLayout.text   = text
                }

                override fun onError(text: String) {
                    inputLayout.text  = text
                }
            })

        inputLayout.setTextColor(secondaryColor.toArgb())

        // The row background stacks the background colour under the expand arrow. Layer 1, the
        // arrow, is pinned to the end and centred vertically.
        val drawable = LayerDrawable(
            arrayOf(ColorDrawable(backgroundColor.toArgb()), ContextCompat.getDrawable(requireContext(), R.drawable.expand_down)))
        drawable.setLayerGravity(1, Gravity.END  or  Gravity.CENTER_VERTICAL)

        // Get countries from ApiData
        val billingCountries = ApiData.instance.getAllBillingCountries(requireContext())
        // countryOptions is built in the same order as billingCountries, so a spinner position
        // indexes billingCountries directly in onItemSelected. Reordering or filtering one list
        // without the other would report the wrong country.
        val countryOptions = billingCountries.map { country -> country.name }

        val dropdownAdapter = StyledArrayAdapter(countryOptions,this,drawable,requireContext())

        // The standard platform dropdown item resource is set as the drop-down layout, though
        // StyledArrayAdapter inflates its own rows.
        dropdownAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = dropdownAdapter

        // fieldText holds a country code. Example: a saved "us" matches a country with code "US";
        // that country's name is then looked up in countryOptions.
        if(fieldData.fieldText.isNotEmpty()){
            val countries = ApiData.instance.getAllCountries(requireContext()).filter { country->
                country.code.equals(
                    fieldData.fieldText,
                    true
                )
            }

            if(countries.isNotEmpty()){
                val selectedCountry = countries.first()
                val index = countryOptions.indexOf(selectedCountry.name)
                // The computed index is logged at error level; -1 means the saved country is not a
                // billing country.
                Log.e(this::class.java.name, "------------------"+index)
                // With index -1 the selection is left alone, but the code is still reported and
                // the states still loaded.
                if(index >= 0){
                    spinner.setSelection(index)
                }
                onValueChanged(selectedCountry.code)
                // The country is selected through a StateSource built from the billing list and
                // the country name. Its states are then pushed so the observing state row
                // rebuilds.
                fragmentViewModel.selectCountry(StateSource(billingCountries, selectedCountry.name))
                fragmentViewModel.stateSource().states?.let { fragmentViewModel.statesLive.value = it }
            }
        }
        dropdownAdapter.notifyDataSetChanged()

        // A Spinner usually also calls onItemSelected once when first laid out, so the shown
        // country is reported and its states loaded without a tap.
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position indexes billingCountries, which relies on the parallel order set up
                // above.
                val selectedCountry = billingCountries[position]

                // Each choice replaces the selected country and republishes its states; a country
                // without states pushes nothing.
                fragmentViewModel.selectCountry(StateSource(billingCountries, selectedCountry.name))

                fragmentViewModel.stateSource().states?.let { fragmentViewModel.statesLive.value = it }

                // The spinner shows the country name but the stored field value is the country
                // code, as on the preselection path above.
                onValueChanged(selectedCountry.code)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Show date picker dialog
     */
    private fun showDatePicker(onDateSelected: (String) -> Unit) {
        // The picker opens on the current date from the default Calendar.
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(
            requireContext(),
            { _, selectedYear, selectedMonth, selectedDay ->
                val formattedDate = "${selectedDay}/${selectedMonth + 1}/${selectedYear}"
                onDateSelected(formattedDate)
            },
            year, month, day
        )
        datePickerDialog.show()
    }


    /**
     * Flips shippingVisible and keeps the container visibility and the tick icon in step with it.
     */
    private fun toggleShippingAddress() {
        if (shippingVisible) {
            shippingVisible = false
            binding.llContainerShipping.visibility = View.GONE
            binding.ivShipDiffAddress.setImageResource(uncheckRes)
        } else {
            shippingVisible = true
            binding.llContainerShipping.visibility = View.VISIBLE
            binding.ivShipDiffAddress.setImageResource(checkTickRes)
        }
    }


    /**
     * Calls ensureLatestFields, then submits an UpdateField built from NO_VALUE and the loaded
     * field definitions. A null result does nothing visible. A non-null profile is stored, a toast
     * confirms the update, and a PostCommentSheet opens.
     */
    private fun updateDetails(){
        fieldsViewModel.ensureLatestFields()

        // The callback receives the updated profile; its id becomes the sheet's POST_ID.
        fieldsViewModel.updateUserField(UpdateField(NO_VALUE, checkoutFieldData = checkoutFieldData)) {
            if(it!= null){

                // The app's stored profile takes the saved address too, so the order sends it.
                ApiData.instance.setUserProfileData(requireContext(), Gson().toJson(it))
                showToast(requireContext(),requireActivity().getString(R.string.str_details_updated))

                val  loginSignUpSheet = PostCommentSheet().apply {
                    arguments = Bundle().apply {
                        // HOME_CART true is passed alongside the profile id.
                        putString(POST_ID, it.id.toString())
                        putBoolean(HOME_CART, true)
                    }
                }

                // The sheet is shown on the activity's fragment manager under the simple name of
                // LoginSignUpSheet.
                loginSignUpSheet.show(
                    requireActivity().supportFragmentManager,
                    LoginSignUpSheet::class.java.simpleName
                )

             }
            }

    }

    /**
     * Adapter for the options dropdown. Each row is inflated fresh, with no view reuse, which is
     * why the ViewHolder lint is suppressed. Rows are coloured from the store's query title colour
     * and translated asynchronously.
     */
    private inner class DropdownAdapter(
        private val context: Context,
        private val options: List<String?>
    ) : ArrayAdapter<String?>(context, R.layout.custom_drop_down, R.id.tvDrop, options) {

        /**
         * Count, item and id come from this adapter's own list; the id is the position.
         */
        override fun getCount(): Int = options.size
        override fun getItem(position: Int): String? = options[position]
        override fun getItemId(position: Int): Long = position.toLong()

        @SuppressLint("ViewHolder")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // The inflater comes from the adapter's context, not from the fragment.
            val inflater =  context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view =  inflater.inflate(R.layout.custom_drop_down, parent, false)
            val textView = view.findViewById<TextView>(R.id.tvDrop)
            // The colour string from default data is parsed with toColorInt, wrapped in a Compose
            // Color and converted back to an ARGB int.
            textView.setTextColor(Color(ApiData.instance.getDefaultData(context).theme!!.app_settings!!.default_app_colors!!.query_title_text_color!!.toColorInt()).toArgb() )
            // A null option is translated as an empty string, so the row stays blank.
            AMSLanguageUtils.downloadLanguageModel(
                options[position] ?: "",
                object : AMSLanguageUtils.AMSLanguageCallback {
                    override fun onComplete(text: String) {
                        textView.setText(text)
                    }

                    override fun onError(text: String) {
                        textView.setText(text)
                    }
                })

            return view
        }
    }

    /**
     * Shows the form and the Next button and hides the no-internet image.
     */
    override fun onReady() {
        binding.ivNoInternet.isVisible = false
        binding.nestedScrollView.visibility = View.VISIBLE
        binding.amsButton.visibility = View.VISIBLE
    }

    /**
     * Shows the no-internet image, hides the form and button, and closes the keyboard.
     */
    override fun onRefresh() {
        binding.ivNoInternet.isVisible = true
        binding.nestedScrollView.visibility = View.GONE
        binding.amsButton.visibility = View.GONE

        // The view and the activity may be gone when this runs, so the keyboard is hidden only
        // when both are present.
        view?.let { currentView ->
            activity?.let { currentActivity ->
                val imm =
                    currentActivity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(currentView.windowToken, 0)
            }
        }
    }


    /**
     * Same rule as the load-state callback: resume home only when the bottom bar was hidden.
     */
    override fun onNavigationDone() {
        if (hideBottomBar){
            onHomeResume(requireContext())
        }
    }

    /**
     * The font helpers read only the global font utility and the views passed in, so they keep no
     * fragment state.
     */
    companion object {

        /**
         * Walks a view tree and sets the paragraph typeface on every TextView. The !! needs a
         * non-null typeface, and its caller in the TextInputLayout branch only calls it inside a
         * non-null check.
         */
        private fun View.applyParagraphFont() {
            when (this) {
                is TextView -> {
                    typeface = AMSFontUtils.currentParagraphTypeface!!
                    android.util.Log.d("FontDebug", "Applied font to TextView: ${this.text} (ID: ${this.id})")
                }
            }

            // A view that is both a TextView and a ViewGroup would get both steps; ordinary groups
            // only recurse.
            if (this is ViewGroup) {
                android.util.Log.d("FontDebug", "Processing ViewGroup with ${childCount} children")
                for (i in 0 until childCount) {
                    getChildAt(i).applyParagraphFont()
                }
            }
        }


        /**
         * Covers only the children present when called. onViewCreated calls it before the fields
         * load, so injected rows are not reached here.
         */
        fun applyFontsToContainer(container: LinearLayout) {
            // Recursively apply fonts to all child views
            for (i in 0 until container.childCount) {
                val view = container.getChildAt(i)
                applyTypefaceRecursive(view)
            }
        }
        /**
         * The first matching branch wins. Any TextView, including the edit, checkbox and radio
         * subclasses, gets the heading font if its id is tv_label and the paragraph font
         * otherwise. TextInputLayout and other groups are searched recursively.
         */
        private fun applyTypefaceRecursive(view: View) {
            when (view) {
                is TextView -> {
                    // Label views use the heading font
                    if (view.id == R.id.tv_label) {
                        // tv_label is the id of the text in the label row inflated by
                        // setupLabelField, so label rows use the heading typeface.
                        AMSFontUtils.currentHeadingTypeface?.let {
                            view.typeface = it
                        }
                    } else {
                        AMSFontUtils.currentParagraphTypeface?.let {
                            view.typeface = it
                        }
                    }
                }
                is TextInputEditText -> {
                    AMSFontUtils.currentParagraphTypeface?.let {
                        view.typeface = it
                        android.util.Log.d("FontDebug", "Applied font to TextInputEditText: ${view.text}")
                    }
                }
                is EditText -> {
                    AMSFontUtils.currentParagraphTypeface?.let {
                        view.typeface = it
                    }
                }
                is AutoCompleteTextView -> {
                    AMSFontUtils.currentParagraphTypeface?.let {
                        view.typeface = it
                    }
                }
                is CheckBox -> {
                    AMSFontUtils.currentParagraphTypeface?.let {
                        view.typeface = it
                    }
                }
                is RadioButton -> {
                    AMSFontUtils.currentParagraphTypeface?.let {
                        view.typeface = it
                    }
                }
                is TextInputLayout -> {
                    // Apply the font to the layout's inner text views
                    AMSFontUtils.currentParagraphTypeface?.let {
                        // A TextInputLayout is a ViewGroup, so applyParagraphFont descends into
                        // the hint and the inner edit text.
                        view.applyParagraphFont()
                    }
                }
                is ViewGroup -> {
                    // Recursively process child views
                    for (i in 0 until view.childCount) {
                        applyTypefaceRecursive(view.getChildAt(i))
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless dynamic fonts are on and a paragraph typeface exists, which also keeps
     * the !! in applyParagraphFontForced from failing. It applies the font three times: at once,
     * after the next layout pass, and after one second.
     */
    fun applyHintFont(layout: TextInputLayout) {
        if (!AMSFontUtils.hasDynamicFonts || AMSFontUtils.currentParagraphTypeface == null) return

        android.util.Log.d("FontDebug", "=== Applying font to TextInputLayout ===")

        // A failure here is only logged, so the font passes below still run.
        try {
            val hintTextAppearance = TypedValue()
            hintTextAppearance.type = TypedValue.TYPE_REFERENCE
            hintTextAppearance.data = android.R.attr.textAppearanceSmall

            // The small text appearance attribute is passed as the hint appearance.
            layout.setHintTextAppearance(android.R.attr.textAppearanceSmall)
            android.util.Log.d("FontDebug", "Set custom hint text appearance")
        } catch (e: Exception) {
            android.util.Log.d("FontDebug", "Failed to set hint text appearance: ${e.message}")
        }
        // Force apply font to all child views immediately
        layout.applyParagraphFontForced()

        // Also try after UI update
        layout.post {
            // Posting defers this pass until after the view's pending layout work on the main
            // thread.
            android.util.Log.d("FontDebug", "Applying font after layout completion")
            layout.applyParagraphFontForced()
        }

        // Final pass after a delay
        layout.postDelayed({
            // The last pass runs one second later, as set by the 1000 ms delay below.
            android.util.Log.d("FontDebug", "Final pass - applying font aggressively")
            layout.applyParagraphFontForced()
        }, 1000)
    }

   

    /**
     * Same walk as applyParagraphFont, but as a fragment member and with its own logging. The
     * typeface must be non-null; applyHintFont checks that before calling.
     */
    fun View.applyParagraphFontForced() {
        // Apply font to TextView views
        when (this) {
            is TextView -> {
                // Always apply font, even if it's already set to something else
                this.typeface = AMSFontUtils.currentParagraphTypeface!!
                android.util.Log.d("FontDebug", "Aggressively applied font to TextView: '${this.text}' (ID: ${this.id})")
            }
        }

        // Recursively apply font to child views if this is a ViewGroup
        if (this is ViewGroup) {
            android.util.Log.d("FontDebug", "Processing ViewGroup with ${childCount} children")
            for (i in 0 until childCount) {
                getChildAt(i).applyParagraphFontForced()
            }
        }
    }

}

// Spinner adapter that draws each row over the given background drawable
private class StyledArrayAdapter(
    private val options: List<String?>,
    lifecycleOwner: CheckoutFieldEditorFragment,
    private val drawable: Drawable,
    private val ctx : Context
) : ArrayAdapter<String>(lifecycleOwner.requireActivity(), R.layout.custom_drop_down,options) {

    /**
     * The inflater comes from the host fragment's activity, so this adapter must be built while
     * the fragment is attached.
     */
    private val layoutInflater: LayoutInflater = lifecycleOwner.requireActivity().layoutInflater

    /**
     * Reuses the recycled row when given one, colours its text from the store text colour, falling
     * back to black, and puts the shared layered drawable behind it.
     */
    override fun getView(position: Int, recycledView: View?, parent: ViewGroup): View {
        val view = recycledView ?: layoutInflater.inflate(R.layout.custom_drop_down, parent, false)
        val textView = view.findViewById<TextView>(R.id.tvDrop)

        textView.apply {
            // Text colour is the stored text_color when every link in the chain is present,
            // otherwise Compose black as ARGB.
            setTextColor(ApiData.instance.getDefaultData(ctx).theme?.app_settings?.default_app_colors?.text_color?.toColorInt() ?: Color.Black.toArgb())
            background = this@StyledArrayAdapter.drawable
            // A null paragraph typeface leaves the TextView's default typeface.
            typeface = AMSFontUtils.currentParagraphTypeface

        }

        // The translated text is set whenever the callback returns; a null option becomes an empty
        // string.
        AMSLanguageUtils.downloadLanguageModel(
            options[position] ?: "",
            object : AMSLanguageUtils.AMSLanguageCallback {
                override fun onComplete(text: String) {
                    textView.setText(text)
                }

                override fun onError(text: String) {
                    textView.setText(text)
                }
            })
        return view
    }

    /**
     * The drop-down rows get the same colour, background and font as the closed spinner row.
     */
    override fun getDropDownView(position: Int, recycledView: View?, parent: ViewGroup): View {
        val view =recycledView ?: layoutInflater.inflate(R.layout.custom_drop_down, parent, false)
        val textView = view.findViewById<TextView>(R.id.tvDrop)

        textView.apply {
            setTextColor(ApiData.instance.getDefaultData(ctx).theme?.app_settings?.default_app_colors?.text_color?.toColorInt() ?: Color.Black.toArgb() )
            background = this@StyledArrayAdapter.drawable
            typeface = AMSFontUtils.currentParagraphTypeface
        }
        // Drop-down rows are translated the same way as the closed row.
        AMSLanguageUtils.downloadLanguageModel(
            options[position] ?: "",
            object : AMSLanguageUtils.AMSLanguageCallback {
                override fun onComplete(text: String) {
                    textView.setText(text)
                }

                override fun onError(text: String) {
                    textView.setText(text)
                }
            })

        return view
    }
}
