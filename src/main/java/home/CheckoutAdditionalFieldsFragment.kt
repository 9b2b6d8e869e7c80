/*
 * Builds the checkout's extra-input screen from the checkout field definitions stored in ApiData.
 * It inflates one row per field into llContainer, or shows a single free-text area when the
 * definitions carry no additional-field list. Each row's listener writes the user's entry into its
 * own field object's value, so the CheckoutFieldData instance itself holds the form state until
 * checkout. The checkout button checks required fields, publishes that instance to the
 * activity-wide CartViewModel, saves the non-empty name/value pairs through ApiData, and pops the
 * fragment after a short loader. Observers on the three view models chain a login refresh into a
 * profile update or an auth-cookie fetch, and show errors as toasts or snackbars.
 */
package home

import android.app.Application
import android.app.DatePickerDialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentAdditionalFieldBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.models.checkoutFields.CheckoutFieldData
import app.fennetro.android.network.models.checkoutFields.CustomCheckoutField
import app.fennetro.android.network.models.checkoutFields.MultipleOptionData
import app.fennetro.android.network.models.defaultData.DefaultData
import app.fennetro.android.network.models.login.LoginData
import app.fennetro.android.network.models.rewards.RewardLines
import app.fennetro.android.ui.activities.HomeActivity
import app.fennetro.posts.AdditionalFieldViewModel
import app.fennetro.posts.CartViewModel
import app.fennetro.posts.FetchAuthCookiesBlock
import app.fennetro.posts.FetchUserProfileBlock
import app.fennetro.posts.FieldsViewModel
import app.database.repository.BaseRepository
import app.database.schema.BaseFragment
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.appmysite.baselibrary.utils.AMSViewUtils.setDebouncedClickListener
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import viewmodel.ReviewRepository2

/**
 * The three type arguments are the screen's own view model, its view binding and its repository;
 * the overrides below supply each of them to BaseFragment.
 */
class CheckoutAdditionalFieldsFragment :
    BaseFragment<AdditionalFieldViewModel, FragmentAdditionalFieldBinding, ReviewRepository2>() {

    /**
     * Assigned at the start of onViewCreated and replaced when defaultDataResponse succeeds.
     * fetchAuthCookies and updateAddresses read their API URLs from it, so they may only run after
     * onViewCreated.
     */
    private lateinit var defaultData: DefaultData
    /**
     * Null means there is no stored login; fetchAuthCookies and updateAddresses then do nothing.
     */
    var loginData: LoginData? = null
    /**
     * The row listeners write into the field objects of this same instance, and the checkout click
     * publishes and saves it. A null instance or a null additional-field list selects the single
     * text-area mode.
     */
    private var checkoutFields: CheckoutFieldData? = null
    var isLoading = false
    var isRefreshing = false
    var scaleFactor = 0.0f


    /**
     * Scoped to the activity, so the instance is shared with other fragments of the activity; its
     * login, fields and cookie LiveData drive the observers in onViewCreated.
     */
    private val fieldViewModel: FieldsViewModel by activityViewModels()
    /**
     * Returns the same activity-scoped instance; the JvmName annotation gives the getter the JVM
     * name fieldViewModelOf.
     */
    @JvmName("fieldViewModelOf") fun getFieldViewModel() = fieldViewModel
    /**
     * Also activity-scoped; checkoutFieldData and fieldsSubmitted are how this screen hands its
     * result to the rest of the cart flow.
     */
    private val sharedViewModel: CartViewModel by activityViewModels()

    /**
     * These theme colours are read once, when the fragment instance is created, and are converted
     * with toArgb wherever a view needs an int colour.
     */
    private val defaultBackgroundColor = AMSThemeColorUtils.getDefaultBackgroundColor()
    private val defaultPrimaryColor = AMSThemeColorUtils.getDefaultPrimaryColor()
    private val defaultSecondaryColor = AMSThemeColorUtils.getDefaultSecondaryColor()


    override fun getViewModelClass(): Class<AdditionalFieldViewModel> {
        return AdditionalFieldViewModel::class.java
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): ViewBinding {
        return FragmentAdditionalFieldBinding.inflate(inflater, viewGroup, false)
    }

    /**
     * remoteDataSource comes from BaseFragment; the repository gets a Retrofit-style service built
     * from ApiInterface.
     */
    override fun getRepository(): BaseRepository {
        return ReviewRepository2(remoteDataSource.buildApi(ApiInterface::class.java))
    }

    override fun getApplication(): Application {
        return requireActivity().application
    }

    /**
     * The cached data is loaded first, then the form is built, then the observers and the button
     * are wired. Every row reads requireContext, so this must run while the fragment is attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both values come from local storage in ApiData, not from the network, so the form can be
        // built straight away.
        defaultData = ApiData.instance.getDefaultData(requireContext())
        loginData = ApiData.instance.getLoginData(requireContext())
        binding.amsTitleBar.setTitleBarStaticHeading(getString(R.string.additional_fields))
        binding.amsTitleBar.setTitleBarListener(TitleBarListener(this))
        binding.clParent.setBackgroundColor(defaultBackgroundColor.toArgb())
        // Apply dynamic fonts to all text views in the layout
        if (AMSFontUtils.hasDynamicFonts) {
            // Runs before the field rows are inflated below, so it reaches only the views already
            // in the static layout.
            applyFontToViews(binding.root)
        }

        checkoutFields = ApiData.instance.getCheckoutFields(requireContext())
        // With no list, the dynamic container is hidden and only the static text area is shown.
        // Its text is read at checkout and saved under the name order_comments.
        if (checkoutFields?.checkout_additional_fields == null) {
            binding.llContainer.visibility = View.GONE
            binding.layoutCustomFieldTextArea.llTextAreaParent.visibility =
                View.VISIBLE
            // The label and hint start from the string resources and are replaced with translated
            // text when each callback fires.
            AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.anything_you_would_like_us_to_know)) { resp ->
                binding.layoutCustomFieldTextArea.tvLabel.text = resp
            }
            binding.layoutCustomFieldTextArea.tvLabel.setTextColor(defaultSecondaryColor.toArgb())
            AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.hint_max_characters)) { resp ->
                binding.layoutCustomFieldTextArea.tiEtUserInput.hint = resp
            }
        } else {
            // List mode: the static text area is hidden, and rows are appended to llContainer in
            // the same order as the list.
            checkoutFields?.checkout_additional_fields?.let { list ->
                binding.llContainer.visibility = View.VISIBLE
                binding.layoutCustomFieldTextArea.llTextAreaParent.visibility =
                    View.GONE

                // Null entries and types not listed here fall through to the empty else branch and
                // add no row.
                list.forEach { field ->
                    when (field?.type) {
                        "heading" -> {
                            val inflatedView = addInflatedView(R.layout.row_heading)
                            val tvDesc = inflatedView.findViewById<TextView>(R.id.tv_desc)
                            // The untranslated name is shown at once, so the heading is not blank
                            // while the translation callback is pending.
                            tvDesc.text = field.getCustomField(requireContext()).fieldName
                            AMSLanguageUtils.downloadLanguageModel(
                                field.getCustomField(requireContext()).fieldName
                            ) { response ->
                                tvDesc.text = response
                            }
                            tvDesc.setTextColor(defaultPrimaryColor.toArgb())
                        }

                        "date" -> {
                            // Every row type builds a setter like this one; writing into
                            // field.value is what the checkout click later validates and saves.
                            val inputSetter: (String) -> Unit = { value -> field.value = value }
                            val inflatedView = addInflatedView(R.layout.row_edittext_date)
                            val textInputLayout =
                                inflatedView.findViewById<TextInputLayout>(R.id.textInputLayout)
                            val tiEtUserInput =
                                inflatedView.findViewById<TextInputEditText>(R.id.tiEtUserInput)
                            textInputLayout.setHintTextColor(
                                ColorStateList.valueOf(
                                    defaultSecondaryColor.toArgb()
                                )
                            )
                            tiEtUserInput.setTextColor(defaultPrimaryColor.toArgb())
                            AMSLanguageUtils.downloadLanguageModel(
                                field.getCustomField(requireContext()).fieldName,
                                callback = { response ->
                                    textInputLayout.hint = response
                                    tiEtUserInput.hint = response
                                }
                            )
                            // TYPE_NULL keeps the soft keyboard away, so the text can only come
                            // from the date picker.
                            tiEtUserInput.inputType = InputType.TYPE_NULL
                            tiEtUserInput.setOnClickListener {
                                showDatePicker {
                                    tiEtUserInput.setText(it)
                                    inputSetter(it)
                                }
                            }
                            // A first tap on an unfocused field usually only gives it focus, so
                            // the focus listener opens the picker for that tap and the click
                            // listener covers later taps.
                            tiEtUserInput.setOnFocusChangeListener { _, hasFocus ->
                                if (hasFocus)
                                    showDatePicker {
                                        tiEtUserInput.setText(it)
                                        inputSetter(it)
                                    }
                            }
                        }

                        "text" -> {
                            // addTextField picks the keyboard from the custom field's own
                            // fieldType, not from this "text" type.
                            val inputSetter: (String) -> Unit = { value -> field.value = value }
                            addTextField(field, inputSetter)
                        }

                        "multiselect" -> {
                            val inputSetter: (String) -> Unit = { value -> field.value = value }
                            val inflatedView = addInflatedView(R.layout.row_edittext_multiselect)
                            val textInputLayout =
                                inflatedView.findViewById<TextInputLayout>(R.id.textInputLayout)
                            val tiEtUserInput =
                                inflatedView.findViewById<EditText>(R.id.tiEtUserInput)
                            AMSLanguageUtils.downloadLanguageModel(
                                field.getCustomField(requireContext()).fieldName,
                                callback = { response ->
                                    textInputLayout.hint = response
                                    tiEtUserInput.hint = response
                                }
                            )
                            textInputLayout.setHintTextColor(
                                ColorStateList.valueOf(
                                    defaultSecondaryColor.toArgb()
                                )
                            )
                            tiEtUserInput.setTextColor(defaultPrimaryColor.toArgb())
                            // Sets the untranslated name at once; the translation callback above
                            // overwrites it when it arrives.
                            textInputLayout.hint = field.getCustomField(requireContext()).fieldName
                            // The option objects are rebuilt with nothing selected each time the
                            // view is created; the sheet also receives the current comma-joined
                            // text.
                            val options: ArrayList<MultipleOptionData> = ArrayList()
                            (field.options as ArrayList<String>? ?: ArrayList()).forEach {
                                options.add(MultipleOptionData(it, false))
                            }
                            tiEtUserInput.setOnClickListener {
                                MultipleOptionSelectionBottomSheet.newInstance(
                                    tiEtUserInput.text.toString(),
                                    options
                                ).apply {
                                    // Selections are joined with commas for both the shown text
                                    // and the stored value, e.g. Red and Blue become "Red,Blue".
                                    onOptionSelected = { strings ->
                                        tiEtUserInput.setText(strings.joinToString(separator = ","))
                                        inputSetter(strings.joinToString(separator = ","))
                                    }
                                }.show(parentFragmentManager, "multi-select")
                            }
                        }

                        "textarea" -> {
                            val inputSetter: (String) -> Unit = { value -> field.value = value }
                            val inflatedView = addInflatedView(R.layout.row_edittext_textarea)
                            val tvLabel = inflatedView.findViewById<TextView>(R.id.tvLabel)
                            val tiEtUserInput =
                                inflatedView.findViewById<EditText>(R.id.tiEtUserInput)
                            tvLabel.setTextColor(defaultSecondaryColor.toArgb())
                            tiEtUserInput.setTextColor(defaultPrimaryColor.toArgb())
                            AMSLanguageUtils.downloadLanguageModel(
                                field.getCustomField(requireContext()).fieldName,
                                callback = { response ->
                                    tvLabel.text = response
                                    tiEtUserInput.hint = response
                                }
                            )
                            // A null placeholder is translated as an empty string. Both callbacks
                            // set the hint, so the one that finishes last decides it.
                            AMSLanguageUtils.downloadLanguageModel(
                                field.placeholder ?: "",
                                callback = { response ->
                                    tiEtUserInput.hint = response
                                }
                            )
                            // Each edit stores the whole current text; a null Editable stores
                            // nothing.
                            tiEtUserInput.addTextChangedListener {
                                it?.let {
                                    inputSetter(it.toString())
                                }
                            }
                        }

                        "select" -> {
                            val inputSetter: (String) -> Unit = { value -> field.value = value }
                            val inflatedView = addInflatedView(R.layout.row_edittext_dropdown)
                            val tiEtUserInput =
                                inflatedView.findViewById<AutoCompleteTextView>(R.id.autoCompleteTextView)
                            tiEtUserInput.setTextColor(defaultPrimaryColor.toArgb())
                            AMSLanguageUtils.downloadLanguageModel(
                                field.getCustomField(requireContext()).fieldName,
                                callback = { response ->
                                    tiEtUserInput.hint = response
                                }
                            )
                            // A null options list gives an empty adapter, so the dropdown then has
                            // nothing to show.
                            val adapter = OptionsAdapter(
                                requireContext(),
                                R.layout.row_autocompletetextview,
                                field.options ?: ArrayList()
                            )
                            // The stored value is the clicked item's toString, taken from the
                            // adapter through the parent view.
                            tiEtUserInput.onItemClickListener =
                                AdapterView.OnItemClickListener { parent, _, position, _ ->
                                    val item = parent.getItemAtPosition(position)
                                    inputSetter(item.toString())
                                }
                            tiEtUserInput.setAdapter(adapter)
                            adapter.notifyDataSetChanged()
                            // Any touch opens the dropdown; returning false lets normal touch
                            // handling such as focus and cursor placement go on.
                            tiEtUserInput.setOnTouchListener(object : View.OnTouchListener {
                                override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                                    tiEtUserInput.showDropDown()
                                    return false
                                }
                            })
                        }

                        "password" -> {
                            val inputSetter: (String) -> Unit = { value -> field.value = value }
                            addTextField(field, inputSetter)
                        }

                        "checkbox" -> {
                            // Each toggle stores the string "true" or "false"; before the first
                            // toggle the value stays as it was loaded.
                            val inputSetter: (String) -> Unit = { value -> field.value = value }
                            val inflatedView = addInflatedView(R.layout.row_checkbox)
                            val checkbox = inflatedView.findViewById<CheckBox>(R.id.checkbox)
                            checkbox.setTextColor(defaultPrimaryColor.toArgb())
                            AMSLanguageUtils.downloadLanguageModel(
                                field.getCustomField(requireContext()).fieldName,
                                callback = { response ->
                                    checkbox.text = response
                                }
                            )
                            checkbox.setOnCheckedChangeListener { _, isChecked ->
                                inputSetter(isChecked.toString())
                            }
                        }

                        "radio" -> {
                            val inputSetter: (String) -> Unit = { value -> field.value = value }
                            val inflatedView = addInflatedView(R.layout.row_radio)
                            val tvLabel = inflatedView.findViewById<TextView>(R.id.tvLabel)
                            val radioGroup = inflatedView.findViewById<RadioGroup>(R.id.radioGroup)
                            tvLabel.setTextColor(defaultSecondaryColor.toArgb())
                            AMSLanguageUtils.downloadLanguageModel(
                                field.getCustomField(requireContext()).fieldName,
                                callback = { response ->
                                    tvLabel.text = response
                                }
                            )
                            // With null options, no buttons and no change listener are added, so
                            // the field's value stays as loaded.
                            field.options?.let {
                                for (option in it) {
                                    val radioButton = RadioButton(requireContext())
                                    // Each button gets a unique id so that checkedRadioButtonId
                                    // can be resolved back to a button below.
                                    radioButton.id = View.generateViewId()
                                    val layoutParams = RadioGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    )
                                    // setMargins and setPadding take raw pixels, so this spacing
                                    // does not scale with screen density; the text size below is
                                    // in sp and does scale.
                                    layoutParams.setMargins(0, 30, 0, 0)
                                    radioButton.setPadding(15, 0, 0, 0)
                                    radioButton.layoutParams = layoutParams
                                    radioButton.text = option
                                    radioButton.setTextSize(
                                        TypedValue.COMPLEX_UNIT_SP,
                                        14f
                                    ) // Set text size
                                    radioButton.setButtonDrawable(R.drawable.ic_option_selector)


                                    radioGroup.addView(radioButton)
                                }
                                // On each change the checked button is found by
                                // checkedRadioButtonId, and its label is stored as the field
                                // value.
                                radioGroup.setOnCheckedChangeListener { radioGroup, i ->
                                    for (radioButton in it) {
                                        val radioButton =
                                            radioGroup.findViewById<RadioButton>(radioGroup.checkedRadioButtonId)
                                        val selectedOptionText = radioButton.text.toString()
                                        inputSetter(selectedOptionText)
                                    }
                                }
                            }
                        }

                        else -> {}
                    }
                }
            }
        }



        // A success needs no action here; an error only shows its message as a toast.
        fieldViewModel.fieldsResponse.observe(viewLifecycleOwner, Observer {
            if (it.status == Status.SUCCESS) {

            } else if (it.status == Status.ERROR) {
                requireContext().showToast(
                    "${it.message}"
                )
            }
        })
        // On success the login data, even when null, is stored both here and in ApiData. A
        // non-null login goes on to refresh the profile; a null login or an error fetches auth
        // cookies, which does nothing while loginData is null.
        fieldViewModel.loginResponse.observe(viewLifecycleOwner, Observer {
            if (it.status == Status.SUCCESS) {
                loginData = it.data as LoginData?
                ApiData.instance.setLoginData(requireContext(), loginData)
                if (loginData != null) {

                    updateAddresses()
                } else {
                    fetchAuthCookies()
                }
            } else if (it.status == Status.ERROR) {
                fetchAuthCookies()
            }
        })
        fieldViewModel.authCookiesResponse.observe(viewLifecycleOwner, Observer {
            if (it.status == Status.SUCCESS) {
                // Hides the progress bar that updateAddresses shows.
                binding.progressBar.visibility = View.GONE
            } else if (it.status == Status.ERROR) {
                requireContext().showErrorSnackbar(requireView(), it.data)
            }
        })
        binding.amsButton.let { amsButton ->
            AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.act_checkout)) {
                amsButton.translationSetter(it)
            }
            // The debounce is applied by the library's click helper. The first required field
            // whose value is null or empty shows a toast and stops the click; nothing is published
            // or saved.
            amsButton.setDebouncedClickListener {
                checkoutFields?.checkout_additional_fields?.forEach {
                    if (it?.required == true) {
                        if (it.value.isNullOrEmpty()) {
                            // The {{fieldName}} placeholder in the resource string is replaced by
                            // the field's name, or by "Field" when that name is null.
                            requireContext().showToast(
                                getString(R.string.field_is_required).replace(
                                    "{{fieldName}}",
                                    it.getCustomField(requireContext()).fieldName
                                        ?: "Field"
                                )
                            )
                            return@setDebouncedClickListener
                        }
                    }
                }

                // Publishes the same instance that the rows wrote into, so observers of the shared
                // view model see the entered values.
                sharedViewModel.checkoutFieldData.value = checkoutFields
                // The order sends the filled fields (or the plain text area's note) as its meta data.
                val savedFields = checkoutFields?.checkout_additional_fields?.map { RewardLines(it?.name, it?.value) }
                    ?: listOf(RewardLines("order_comments", binding.layoutCustomFieldTextArea.tiEtUserInput.text.toString()))
                // Only pairs with a non-empty value are saved, e.g. A="x" and B=null saves only A.
                ApiData.instance.setSavedCheckoutFields(requireContext(), savedFields.filter { !it.value.isNullOrEmpty() })
                // The loader is shown, then hidden after 500 ms inside the coroutine, just before
                // the screen is left.
                showLoader(null, false, true, 10)
                // An exception thrown in the block goes to this empty handler, so it is dropped
                // instead of crashing the app.
                lifecycleScope.launch(CoroutineExceptionHandler { _, _ ->
                }) {
                    delay(500)
                    showLoader(null, false, false, 10)
                    // This also fires this fragment's own fieldsSubmitted observer, which hides
                    // the loader again before the pop.
                    sharedViewModel.fieldsSubmitted.value = true
                    (requireActivity() as HomeActivity).popFragment(this@CheckoutAdditionalFieldsFragment)
                }
            }
            // Registers an observer with an empty body, tied to the activity's lifecycle rather
            // than to this view's.
            sharedViewModel.checkoutFieldData.observe(activity as LifecycleOwner) { }
        }
        viewModel.errorResponse.observe(viewLifecycleOwner) {
            if (it.status == Status.ERROR) {
                requireActivity().showErrorSnackbar(requireView(), (it.message))
            }
        }
        // A success saves the data to ApiData, replaces the cached copy and then fetches auth
        // cookies with the new API URLs.
        viewModel.defaultDataResponse.observe(viewLifecycleOwner) {

            if (it.status == Status.SUCCESS) {
                ApiData.instance.setDefaultData(requireContext(), it.data)
                defaultData = it.data as DefaultData
                fetchAuthCookies()
            } else if (it.status == Status.ERROR) {
                requireContext().showToast(
                    "${it.message}"
                )
            }
        }
        // A success hides the progress bar that updateAddresses shows; an error shows its message
        // as a toast.
        viewModel.userProfileResponse.observe(
            viewLifecycleOwner,
            Observer {
                if (it.status == Status.SUCCESS) {
                    binding.progressBar.visibility = View.GONE
                } else if (it.status == Status.ERROR) {
                    requireContext().showToast(
                        "${it.message}"
                    )
                }
            }
        )
        viewModel.authCookiesResponse.observe(viewLifecycleOwner) {
            if (it.status == Status.ERROR) {
                requireContext().showToast(
                    "${it.message}"
                )
            }
        }

        // Hides the loader whenever the shared flag is true, including when it was already true as
        // this view was created.
        sharedViewModel.fieldsSubmitted.observe(viewLifecycleOwner) {
            if (it) {
                showLoader(null, false, false, 10)
            }
        }
    }

    /**
     * The picker opens on today's date. The text is day-month-year with no zero padding, and the
     * month is the zero-based index plus one, e.g. day 9 with index 0 gives "9-1-" followed by the
     * year.
     */
    fun showDatePicker(callback: (text: String) -> Unit) {
        val c = Calendar.getInstance()
        val year = c[Calendar.YEAR]
        val month = c[Calendar.MONTH]
        val day = c[Calendar.DAY_OF_MONTH]
        val dpd =
            DatePickerDialog(requireContext(), { _, y, m, d ->
                val text = d.toString() + "-" + (m + 1) + "-" + y
                callback(text)
            }, year, month, day)
        dpd.show()
    }

    /**
     * Shows the form and the checkout button and hides the no-internet image; onRefresh does the
     * reverse.
     */
    override fun onReady() {
        binding.ivNoInternet.visibility = View.GONE
        binding.nestedScrollView.visibility = View.VISIBLE
        binding.amsButton.visibility = View.VISIBLE
    }

    override fun onRefresh() {
        binding.ivNoInternet.visibility = View.VISIBLE
        binding.nestedScrollView.visibility = View.GONE
        binding.amsButton.visibility = View.GONE
    }

    /**
     * Only runs when loginData is set. The auth value is the token type, a space and the access
     * token. The URL is asserted non-null from defaultData, so defaultData must carry it.
     */
    fun fetchAuthCookies() {
        loginData?.let {
            viewModel.viewModelScope.launch(
                block = FetchAuthCookiesBlock(
                    viewModel,
                    defaultData.api_version_info?.api_ams_wc_get_user_auth_cookies?.apiUrl!!,
                    "${it.token_type} ${it.access_token}"
                )
            )
        }
    }

    /**
     * Shows the progress bar, then sends the locally stored billing and shipping data with the
     * profile request. A key is left out when its local data is null, so an empty map is sent when
     * neither exists.
     */
    fun updateAddresses() {
        loginData?.let {
            binding.progressBar.visibility = View.VISIBLE
            viewModel.viewModelScope.launch(
                block = FetchUserProfileBlock(
                    viewModel,
                    defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!,
                    "${it.token_type} ${it.access_token}",
                    addresses = HashMap<String, Any?>().apply {
                        ApiData.instance.getLocalBillingData(requireContext())?.let {
                            put(
                                "billing",
                                it
                            )
                        }
                        ApiData.instance.getLocalShippingData(requireContext())?.let {
                            put(
                                "shipping",
                                it
                            )
                        }
                    }
                )
            )
        }
    }

    /**
     * Used by both the "text" and the "password" rows. The keyboard type comes from the custom
     * field's fieldType, so a row's look depends on that value rather than on the row type chosen
     * above.
     */
    private fun addTextField(
        field: CustomCheckoutField,
        inputSetter: (String) -> Unit
    ) {
        val inflatedView = addInflatedView(R.layout.row_edittext)
        val textInputLayout =
            inflatedView.findViewById<TextInputLayout>(R.id.textInputLayout)
        val tiEtUserInput =
            inflatedView.findViewById<TextInputEditText>(R.id.tiEtUserInput)
        // The hint colour is set for both the focused and the default state of the layout, and
        // also on the edit text itself.
        textInputLayout.setHintTextColor(ColorStateList.valueOf(defaultSecondaryColor.toArgb()))
        textInputLayout.defaultHintTextColor =
            ColorStateList.valueOf(defaultSecondaryColor.toArgb())
        tiEtUserInput.setTextColor(defaultPrimaryColor.toArgb())
        tiEtUserInput.setHintTextColor(defaultSecondaryColor.toArgb())
        val customField = field.getCustomField(requireContext())
        AMSLanguageUtils.downloadLanguageModel(
            customField.fieldName,
            callback = { response ->
                textInputLayout.hint = response
                tiEtUserInput.hint = response
            }
        )
        // "password" masks the text with a transformation, "number" uses the phone keypad, "email"
        // uses the email variant, and any other value gets multi-line plain text.
        when (customField.fieldType) {
            "password" -> {
                tiEtUserInput.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
                tiEtUserInput.transformationMethod = PasswordTransformationMethod()
            }

            "number" -> {
                tiEtUserInput.inputType = InputType.TYPE_CLASS_PHONE
            }

            "email" -> {
                tiEtUserInput.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }

            else -> {
                tiEtUserInput.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            }
        }
        // Same rule as the textarea row: each edit stores the full current text, and a null
        // Editable stores nothing.
        tiEtUserInput.addTextChangedListener {
            it?.let {
                inputSetter(it.toString())
            }
        }
    }

    /**
     * Inflating with the container as parent but not attached gives the row the container's layout
     * params; the explicit addView then appends it, so rows appear in call order.
     */
    private fun addInflatedView(layoutResId: Int): View {
        val inflatedView = layoutInflater.inflate(layoutResId, binding.llContainer, false)
        binding.llContainer.addView(inflatedView)
        return inflatedView
    }

    companion object {
        /**
         * Static entry point that runs the profile update on the given fragment instance.
         */
        fun updateAddresses(fragment: CheckoutAdditionalFieldsFragment) = fragment.updateAddresses()

        /**
         * Walks the view tree recursively. An AMSTitleBar is skipped together with all its
         * children. Because the TextView branch comes first, its subclasses EditText,
         * TextInputEditText and AutoCompleteTextView are handled by that branch. The typeface is
         * set only when a paragraph typeface exists.
         */
        fun applyFontToViews(view: View) {
            when (view) {
                is AMSTitleBar -> {
                    return
                }

                is TextView -> {
                    if (AMSFontUtils.getCurrentParagraphTypeface() != null) {
                        view.typeface = AMSFontUtils.getCurrentParagraphTypeface()!!
                    }
                }

                is TextInputEditText -> {
                    if (AMSFontUtils.getCurrentParagraphTypeface() != null) {
                        view.typeface = AMSFontUtils.getCurrentParagraphTypeface()!!
                    }
                }

                is EditText -> {
                    if (AMSFontUtils.getCurrentParagraphTypeface() != null) {
                        view.typeface = AMSFontUtils.getCurrentParagraphTypeface()!!
                    }
                }

                is AutoCompleteTextView -> {
                    if (AMSFontUtils.getCurrentParagraphTypeface() != null) {
                        view.typeface = AMSFontUtils.getCurrentParagraphTypeface()!!
                    }
                }

                is ViewGroup -> {
                    // Recurses into every child of a group, so deeply nested text views are
                    // reached too.
                    repeat(view.childCount) { index ->
                        applyFontToViews(view.getChildAt(index))
                    }
                }

                else -> {
                    //  do nothing
                }
            }
        }
    }

}
