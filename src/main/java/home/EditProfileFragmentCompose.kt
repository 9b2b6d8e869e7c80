/*
 * Shows an edit-profile screen: a Fragment hosts an XML layout with a title bar, a no-internet
 * panel and a ComposeView, and composes the form into the ComposeView only when ShopHelper reports
 * a network. The form keeps first and last name in remembered TextFieldValue state seeded from the
 * fragment arguments, and shows the email read-only. On a save tap it checks that neither name is
 * blank, then invokes EditProfileSaveAction with the current values and this fragment. The
 * observer on viewModel.editProfileResponse, registered in onViewCreated, handles results: success
 * stores the value as JSON, sets sharedViewModel.profileUpdated and removes the fragment, while
 * failure passes the error message to a language lookup. onReady and onRefresh switch between the
 * form and the no-internet panel once the view exists.
 */
package home

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentEditProfileComposeBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.models.defaultData.DefaultData
import app.fennetro.android.network.models.login.LoginData
import app.fennetro.android.network.Resource
import app.fennetro.android.ui.activities.HomeActivity
import com.google.gson.Gson
import com.appmysite.baselibrary.model.AMSColorItem
import com.appmysite.baselibrary.model.AMSColorModel
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.appmysite.baselibrary.utils.AMSColorUtils
import com.appmysite.baselibrary.utils.AMSComposeViewUtils
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.appmysite.baselibrary.utils.AMSIconUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import app.fennetro.helpers.AppConfig
import app.fennetro.helpers.ShopHelper
import kotlinx.coroutines.launch
import viewmodel.ApiOnlyRepository
import app.fennetro.posts.SharedViewModel
import app.fennetro.posts.ProfileViewModel
import base.BaseRepository
import app.database.schema.BaseFragment

/**
 * Supplies BaseFragment with the application, binding inflater, repository and view-model class
 * through the overrides below. It also receives title-bar clicks, as the AMSTitleBarListener
 * registered in onViewCreated.
 */
class EditProfileFragmentCompose : BaseFragment<ProfileViewModel, FragmentEditProfileComposeBinding, ApiOnlyRepository>(),
    AMSTitleBarListener {

    /**
     * Assigned in onViewCreated. CreateUi reads defaultData.theme during composition, so composing
     * before that assignment throws UninitializedPropertyAccessException.
     */
    lateinit var defaultData: DefaultData
    /**
     * Loaded in onViewCreated from the same ApiData store as defaultData.
     */
    var loginData: LoginData? = null
    /**
     * Scoped to the activity by activityViewModels, so setting profileUpdated here is seen by
     * anything else that gets the same SharedViewModel from this activity, even after this
     * fragment is removed.
     */
    private val sharedViewModel: SharedViewModel by activityViewModels()

    /**
     * These colours are property initializers, so they are read once when the fragment instance is
     * constructed. A theme change after that does not reach this instance.
     */
    private val backgroundColor = AMSThemeColorUtils.getEPBackgroundColor()
    private val borderColor = AMSThemeColorUtils.getEPBorderColor()
    private val primaryColor = AMSThemeColorUtils.getEPPrimaryColor()
    val secondaryColor = AMSThemeColorUtils.getEPSecondaryColor()
    private val primary2Color = AMSThemeColorUtils.getEPPrimary2Color()
    private val buttonBG = AMSThemeColorUtils.getEPButtonBackColor(null)
    private val errorColor = AMSThemeColorUtils.getEPErrorTextColor()
    private val cursorColor = AMSThemeColorUtils.getEPCursorColor()

    override fun getApp(): Application = requireActivity().application
    override fun inflateBinding(
        inflater: LayoutInflater, parent: ViewGroup?
    ): ViewBinding = FragmentEditProfileComposeBinding.inflate(inflater, parent, false)

    /**
     * Wraps the ApiInterface built by remoteDataSource in an ApiOnlyRepository.
     */
    override fun getRepository(): BaseRepository =
        ApiOnlyRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun getViewModelClass(): Class<ProfileViewModel> = ProfileViewModel::class.java

    /**
     * Hands the pressed title-bar button and this fragment to setLeftButton2. The BACK button set
     * in onViewCreated arrives here.
     */
    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        setLeftButton2(leftButton, this)

    }

    /**
     * Order matters here: super runs first, then stored data is loaded, the title bar is set up,
     * the form or the no-internet panel is chosen, and finally the response observer is
     * registered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loaded before any setContent call, because composition of CreateUi dereferences
        // defaultData.
        defaultData = ApiData.getInstance().getDefaultData(requireContext())
        loginData = ApiData.getInstance().getLoginData(requireContext())
        // Title bar setup
        binding.amsTitleBar.setTitleBarHeading(getString(R.string.edit_profile))
        // Registering this fragment as the listener routes title-bar clicks to onLeftButtonClick.
        binding.amsTitleBar.setTitleBarListener(this)
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        // Load Compose UI only if network is available
       if (ShopHelper.isNetworkAvailable(requireContext())){
           binding.rlNoInternet.visibility = View.GONE
           binding.composeView.visibility = View.VISIBLE
           // The form is composed only in this branch.
           binding.composeView.setContent { CreateUi() }
       } else {
           // Without a network CreateUi is never composed, so none of its state exists until
           // onReady sets the content.
           binding.imgNoInternet.visibility = View.VISIBLE
           binding.rlNoInternet.visibility = View.VISIBLE
           binding.composeView.visibility = View.GONE
           binding.imgNoInternet.setImageResource(AMSThemeColorUtils.getNoInternet())
       }

        val allCheckRef = viewModel.editProfileResponse
        // Observed with viewLifecycleOwner so the subscription ends with the view, not the
        // fragment; a saved profile is stored and the screen closes.
        allCheckRef.observe(
            viewLifecycleOwner
        ) {
            // Any non-null value hides the progress bar before its type is checked. The bar is
            // therefore hidden for success, for failure and for any other non-null state alike.
            if (it != null) binding.progressBar.visibility = View.GONE
            if (it is Resource.Success) {
                // The success message goes through the language lookup with a ToastLambda built
                // from this fragment and 0. The failure branch uses 1.
                AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.profile_is_updated_successfully), ToastLambda(this, 0))
                // The success value is serialised with Gson and saved as the user profile data.
                ApiData.getInstance().setUserProfileData(requireContext(), Gson().toJson(it.value))
                // The shared flag is set before this fragment is removed, so the update remains
                // visible through the activity-scoped view model.
                sharedViewModel.profileUpdated.value = true
                (requireActivity() as HomeActivity).removeFragment(this)
            } else if (it is Resource.Failure) {
                // toString is called on a nullable value. If errorBody or its message is null, the
                // lookup receives the text "null".
                AMSLanguageUtils.downloadLanguageModel(it.errorBody?.message.toString(), ToastLambda(this, 1))
            }
        }
        // The root view gets the same background colour as the composed Column.
        binding.editProfileRoot.setBackgroundColor(backgroundColor.toArgb())

    }

    /**
     * Repeats the network-available branch of onViewCreated: it hides the panel, shows the
     * ComposeView and sets CreateUi as its content.
     */
    override fun onReady() {
        binding.rlNoInternet.visibility = View.GONE
        binding.composeView.visibility = View.VISIBLE
        binding.composeView.setContent { CreateUi() }
    }

    /**
     * Repeats the no-network branch of onViewCreated: the panel and its image are shown and the
     * form is hidden.
     */
    override fun onRefresh() {
        binding.imgNoInternet.visibility = View.VISIBLE
        binding.rlNoInternet.visibility = View.VISIBLE
        binding.composeView.visibility = View.GONE
        binding.imgNoInternet.setImageResource(AMSThemeColorUtils.getNoInternet())
    }

    /**
     * Opts in for the BringIntoViewRequester APIs used by both name fields.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun CreateUi() {
        // Input states
        val bundle = arguments
        // Read from the fragment arguments under "email". orEmpty turns a missing bundle into an
        // empty string.
        val viewEmail = bundle?.getString("email", "").orEmpty()
        // The save click sets this flag when the first name is blank. It controls the first-name
        // error text below the first field.
        var emailError by remember { mutableStateOf(false) }
        var lastNameError by remember { mutableStateOf(false) }

        // Used only by the remember initializer, so later recompositions do not reset what the
        // user typed. With "Ann", the field starts as "Ann" with selection TextRange(3), which
        // puts the cursor after the last letter.
        var viewFirstName = bundle?.getString("first_name").orEmpty()
        var firstName by remember { mutableStateOf(
            TextFieldValue(text = viewFirstName, selection = TextRange(viewFirstName.length))
        ) }
        // Attached to the first-name field through focusRequester. This code never calls
        // requestFocus on it.
        var firstNameBorderColor = remember { FocusRequester() }
        // bringIntoView is a suspend function, so it is launched in the composition-bound scope
        // created on the next line.
        val bringIntoViewRequester = remember { BringIntoViewRequester() }
        val scope = rememberCoroutineScope()
        // Written by onFocusChanged and used as the key of the LaunchedEffect below the field.
        var isFirstNameFocused by remember { mutableStateOf(false) }

        val viewLastName = bundle?.getString("last_name").orEmpty()
        var lastName by remember { mutableStateOf(
            TextFieldValue(text = viewLastName, selection = TextRange(viewLastName.length))
        ) }
        var lastNameBorderColor = remember { FocusRequester() }
        val bringIntoViewRequester2 = remember { BringIntoViewRequester() }
        val scope2 = rememberCoroutineScope()
        var isLastNameFocused by remember { mutableStateOf(false) }

        Column(
            modifier = Modifier.background(backgroundColor),
            verticalArrangement = Arrangement.Top
        ) {

            // First-name field: 20dp from the top and 16dp inset on each side, with a 1dp rounded
            // border. The built-in indicator lines are made transparent.
            Row(modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 0.dp)) {
                TextField(
                    value = firstName,
                    textStyle = TextStyle(
                        color = primaryColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AMSFontUtils.getCurrentParagraphFont() ?: AMSFontUtils.getReviewScreenFont()
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(firstNameBorderColor)
                        .onFocusChanged {
                            // Updating the flag restarts the LaunchedEffect. On gaining focus, the
                            // field also asks any scrollable parent to bring it into view.
                            isFirstNameFocused = it.isFocused
                            if (it.isFocused) {
                                scope.launch {
                                    bringIntoViewRequester.bringIntoView()
                                }
                            }
                        }
                        .bringIntoViewRequester(bringIntoViewRequester)
                        .border(BorderStroke(1.dp, borderColor), RoundedCornerShape(6.dp)),
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = cursorColor,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        focusedLabelColor = secondaryColor
                    ),
                    onValueChange = { firstName = it },
                    label = {
                        Text(
                            text = getString(R.string.first_name),
                            fontFamily = AMSFontUtils.getCurrentParagraphFont() ?: AMSFontUtils.getReviewScreenFont(),
                            fontWeight = FontWeight.Medium,
                            fontSize = 14.sp,
                            color = secondaryColor
                        )
                    },
                    placeholder = {
                        Text(
                            text = "Enter your first name",
                            fontSize = 16.sp,
                            fontFamily = AMSFontUtils.getCurrentParagraphFont()
                                ?: AMSFontUtils.getReviewScreenFont()
                        )
                    },
                    singleLine = true
                )
            }

            // Moves the cursor to the end when the field gains focus
            LaunchedEffect(isFirstNameFocused) {
                // The effect is keyed on a boolean, so it runs only when focus flips. On losing
                // focus it runs too, but this check skips it. Typing "Ann" gives a selection of
                // TextRange(3) after the copy.
                if (isFirstNameFocused) {
                    firstName = firstName.copy(selection = TextRange(firstName.text.length))
                }
            }

            // Shown after a save tap with a blank first name. It stays until the next tap clears
            // the flag.
            if (emailError) {
                // Starts as the resource string and is replaced by the lookup callback. The state
                // lives only while this if block stays in composition; when the block leaves, the
                // text starts from the resource string again next time.
                var firstNameErrorText by remember { mutableStateOf(getString(R.string.enter_first_name)) }
                // Called during composition, so the lookup runs again on every recomposition of
                // this block.
                AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.enter_first_name)) { firstNameErrorText = it }
                Text(
                    text = firstNameErrorText,
                    fontFamily = AMSFontUtils.getCurrentParagraphFont()
                        ?: AMSFontUtils.getProfileScreenFont(),
                    fontWeight = FontWeight.Medium,
                    fontSize = 10.sp,
                    color = errorColor,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 6.dp, start = 16.dp, end = 16.dp, bottom = 0.dp)
                )
            }

            Row(modifier = Modifier.padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 0.dp)) {
                // Label text for the last-name field. It starts as the resource string and is
                // replaced when the lookup callback delivers a result.
                var lastNameLabel by remember { mutableStateOf(getString(R.string.last_name)) }
                AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.last_name)) { lastNameLabel = it }
                TextField(
                    value = lastName,
                    textStyle = TextStyle(
                        color = primaryColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AMSFontUtils.getCurrentParagraphFont() ?: AMSFontUtils.getReviewScreenFont()
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(lastNameBorderColor)
                        .onFocusChanged {
                            // Same focus handling as the first name, using its own requester and
                            // scope.
                            isLastNameFocused = it.isFocused
                            if (it.isFocused) {
                                scope2.launch {
                                    bringIntoViewRequester2.bringIntoView()
                                }
                            }
                        }
                        .bringIntoViewRequester(bringIntoViewRequester2)
                        .border(BorderStroke(1.dp, borderColor), RoundedCornerShape(6.dp)),
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = cursorColor,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        focusedLabelColor = secondaryColor
                    ),
                    onValueChange = { lastName = it },
                    label = {
                        Text(
                            text = lastNameLabel,
                            fontFamily = AMSFontUtils.getCurrentParagraphFont() ?: AMSFontUtils.getReviewScreenFont(),
                            fontWeight = FontWeight.Medium,
                            fontSize = 14.sp,
                            color = secondaryColor
                        )
                    },
                    placeholder = {
                        Text(
                            text = "Enter your last name",
                            fontSize = 16.sp,
                            fontFamily = AMSFontUtils.getCurrentParagraphFont()
                                ?: AMSFontUtils.getReviewScreenFont()
                        )
                    },
                    singleLine = true
                )
            }

            // Moves the cursor to the end when the field gains focus
            LaunchedEffect(isLastNameFocused) {
                // Same end-of-text cursor move as the first name. For example, "Lee" becomes
                // TextRange(3) when the field gains focus.
                if (isLastNameFocused) {
                    lastName = lastName.copy(selection = TextRange(lastName.text.length))
                }
            }

            // Shown after a save tap with a blank last name.
            if (lastNameError) {
                var lastNameErrorText by remember { mutableStateOf(getString(R.string.enter_last_name)) }
                // The lookup is given the current error text rather than a fresh resource string.
                AMSLanguageUtils.downloadLanguageStaticModel(lastNameErrorText) { lastNameErrorText = it }
                Text(
                    text = lastNameErrorText,
                    fontFamily = AMSFontUtils.getCurrentParagraphFont() ?: AMSFontUtils.getProfileScreenFont(),
                    fontWeight = FontWeight.Medium,
                    fontSize = 10.sp,
                    color = errorColor,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 6.dp, start = 16.dp, end = 16.dp, bottom = 0.dp)
                )
            }

            Row(modifier = Modifier.padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 0.dp)) {
                // Label for the read-only email field, localised the same way as the other labels.
                var emailLabel by remember { mutableStateOf(getString(R.string.email_new)) }
                AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.email_new)) { emailLabel = it }
                // enabled is false and onValueChange ignores input, so the field always shows the
                // argument value. disabledIndicatorColor is transparent so the disabled state
                // draws no underline either.
                TextField(
                    value = viewEmail,
                    onValueChange = { },
                    enabled = false,
                    textStyle = TextStyle(
                        color = primary2Color,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AMSFontUtils.getCurrentParagraphFont()
                            ?: AMSFontUtils.getProfileScreenFont()
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(BorderStroke(1.dp, borderColor), RoundedCornerShape(6.dp)),
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = cursorColor,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent,
                        focusedLabelColor = secondaryColor
                    ),
                    label = {
                        Text(
                            text = emailLabel,
                            fontFamily = AMSFontUtils.getCurrentParagraphFont()
                                ?: AMSFontUtils.getReviewScreenFont(),
                            fontWeight = FontWeight.Medium,
                            fontSize = 14.sp,
                            color = secondaryColor
                        )
                    },
                    placeholder = {
                        Text(
                            text = "Enter your email",
                            fontSize = 16.sp,
                            fontFamily = AMSFontUtils.getCurrentParagraphFont()
                                ?: AMSFontUtils.getReviewScreenFont()
                        )
                    },
                    singleLine = true
                )
            }

            // Null if any link from theme down to app_data is null. Otherwise it is converted by
            // AppConfig.toColorModel.
            val fetchButtonColorObject: AMSColorModel? =
                defaultData.theme?.base_style?.button_color_object?.app_data?.let { AppConfig.toColorModel(it) }
            // Runs on each composition. parseColor throws IllegalArgumentException for a string it
            // cannot parse, and a null button_color yields null.
            val buttonColor = defaultData.theme?.base_style?.button_color?.let {
                Color(android.graphics.Color.parseColor(it))
            }
            // Button colour derived from the theme colour object above, which may be null.
            val buttonBackgroundColor = AMSThemeColorUtils.getEPButtonBackColor(fetchButtonColorObject)
            val buttonBrush = SolidColor(AMSThemeColorUtils.getEPButtonBack2Color(null))
            val composeBackgroundColor = AMSComposeViewUtils.getComposeBackgroundColor(
                AMSThemeColorUtils.getCPButtonBackColor(AMSColorUtils.getButtonBackgroundColor())
            )
            // A null colorList passes null to getEPButtonTextColor. An empty list throws
            // IndexOutOfBoundsException at get(0).
            val colorList: List<AMSColorItem>? = AppConfig.getColorModel().colorList
            val buttonTextColor = AMSThemeColorUtils.getEPButtonTextColor(colorList?.get(0))
            val buttonTextStyle = TextStyle(
                color = buttonTextColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AMSFontUtils.getCurrentParagraphFont()
                    ?: AMSFontUtils.getProfileScreenFont()
            )

            // Padding comes first in the chain, so the background, border and click target sit
            // inside the 16dp and 20dp margins. Taps on the margins do nothing.
            val saveButtonModifier = Modifier
                .padding(horizontal = 16.dp, vertical = 20.dp)
                .fillMaxWidth()
                .background(composeBackgroundColor, shape = AMSIconUtils.getButtonShape())
                .border(
                    width = 1.dp,
                    color = borderColor,
                    shape = AMSIconUtils.getButtonShape()
                )
                .clickable {
                    // Both name fields are required
                    emailError = firstName.text.isBlank()
                    lastNameError = lastName.text.isBlank()
                    // Both flags are recomputed on every tap, so correcting a field clears its
                    // error on the next tap. The action gets fresh state holders wrapping the
                    // current TextFieldValues and is invoked immediately. With a first name of
                    // "Ann" and a last name of " ", lastNameError becomes true and nothing is
                    // sent.
                    if (!emailError && !lastNameError) EditProfileSaveAction(mutableStateOf(false), mutableStateOf(false), mutableStateOf(firstName), mutableStateOf(lastName), this@EditProfileFragmentCompose)()
                }
                .clip(AMSIconUtils.getButtonShape())

                // The Box carries the save modifier, so the whole padded, bordered shape is the
                // button.
                Box(
                    modifier = saveButtonModifier
                ) {
                    // Save label. It starts as the resource string and is swapped for the lookup
                    // result.
                    var saveText by remember { mutableStateOf(getString(R.string.save)) }
                    AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.save)) { saveText = it }
                    Text(
                        text = saveText,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(12.3.dp),
                        style = buttonTextStyle
                    )
                }
        }
    }

}
