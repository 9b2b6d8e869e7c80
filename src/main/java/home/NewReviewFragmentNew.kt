/*
 * Collects a product review in a Compose form inside a fragment and submits it through the reviews
 * view model. onViewCreated reads the product id from the arguments, loads default theme data and
 * the settings that decide whether a rating is enabled and required, wires the back button and
 * subscribes to rateResponse. Only then does it set the Compose content, so defaultData is
 * assigned before CreateUi reads it. CreateUi keeps the rating, name, email and message in
 * remembered state, and its submit button hands them to doSubmitReview, which validates them
 * before calling setRateBody. Emissions of rateResponse reach showCard, which reports the outcome.
 */
package home

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentNewReviewNewBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.models.defaultData.DefaultData
import app.fennetro.helpers.AppConfig
import app.database.schema.BaseFragment
import colors.borderWithRoundedCorners
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.appmysite.baselibrary.utils.AMSIconUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import core.BaseRepository
import app.fennetro.posts.ReviewsViewModel
import app.fennetro.posts.SharedViewModel
import app.fennetro.posts.DashboardViewModel
import utils.RatingBar
import utils.getColorModel
import utils.getThemeColorModel
import viewmodel.ReviewRepository

/**
 * Binds the base fragment to ReviewsViewModel, the generated view binding and ReviewRepository,
 * and the three overrides below supply those pieces.
 */
class NewReviewFragmentNew : BaseFragment<ReviewsViewModel, FragmentNewReviewNewBinding, ReviewRepository>() {
    /**
     * Assigned in onViewCreated and read during composition for the button colours, so it must be
     * set before setContent runs.
     */
    lateinit var defaultData: DefaultData
    /**
     * Stays null when the arguments lack "product_id". It is converted with toString only at
     * submit time.
     */
    var productId: String? = null
    /**
     * Both flags start true and keep that value unless a matching settings entry overrides them in
     * onViewCreated.
     */
    var reviewRatingRequired = true
    var reviewRatingEnabled = true
    private val sharedViewModel by activityViewModels<SharedViewModel>()
    private val backgroundColor: Color = AMSThemeColorUtils.getDefaultBackgroundColor()
    private val borderColor: Color = AMSThemeColorUtils.getProductDetailBorderColor()
    private val primaryColor: Color = AMSThemeColorUtils.getProductDetailPrimaryColor()
    val secondaryColor: Color = AMSThemeColorUtils.getProductDetailSecondaryColor()
    /**
     * Computed on every read and always equal to secondaryColor.
     */
    val titleColor get() = secondaryColor
    val viewModel5 = activityViewModels<DashboardViewModel>()
    private val cursorColor: Color = AMSThemeColorUtils.getCursorColor()

    override fun getApp(): Application {
        return requireActivity().application
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ViewBinding {
        return FragmentNewReviewNewBinding.inflate(inflater, parent, false)
    }

    override fun getRepository(): BaseRepository {
        // Builds the repository's API from the base fragment's remoteDataSource, using the
        // ApiInterface definition.
        return ReviewRepository(remoteDataSource.buildApi(ApiInterface::class.java))
    }

    override fun getViewModelClass(): Class<ReviewsViewModel> {
        return ReviewsViewModel::class.java
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Assigned here, ahead of setContent further down, because CreateUi dereferences this
        // lateinit property.
        defaultData = ApiData.getInstance().getDefaultData(requireContext())

        val bundle = arguments
        if (bundle != null) {
            try {
                // The containsKey check leaves productId null instead of overwriting it when the
                // key is absent. Any exception is only printed, so the screen still opens.
                if (bundle.containsKey("product_id")) {
                    productId = bundle.getString("product_id")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        with(binding.amsTitleBar) {
            setLeftButton(AMSTitleBar.LeftButtonType.BACK)
            setTitleBarHeading(resources.getString(R.string.menu_new_review))
            // Only the left button does anything. The other callbacks are empty because the
            // listener interface requires them.
            setTitleBarListener(object : AMSTitleBar.AMSTitleBarListener {
                override fun onLeftButtonClick() {
                    onBackNavigation()
                }

                override fun onRightButtonClick() {

                }

                override fun onRightButton2Click() {

                }

                override fun onRightButton3Click() {

                }

                override fun onNotificationClick() {

                }
            })
        }

        val settingsDataList = ApiData.getInstance().getSettingsData(requireContext())
        // A null settings list leaves both flags at their defaults. If an id appears more than
        // once, the last entry wins.
        settingsDataList?.forEach { settingsDataItemItem ->
            if (settingsDataItemItem.id == "woocommerce_enable_review_rating") {
                // A value that is not a String disables rating outright. A String enables it only
                // when it equals "yes" exactly, so "Yes" turns it off.
                reviewRatingEnabled = if(settingsDataItemItem.value is String) settingsDataItemItem.value.equals("yes") else false
            } else if (settingsDataItemItem.id == "woocommerce_review_rating_required") {
                // This uses plain equality, so only the exact string "yes" makes a rating
                // required, and any other value or type makes it optional.
                reviewRatingRequired = settingsDataItemItem.value == "yes"
            }
        }


        binding.newReviewRoot.setBackgroundColor(backgroundColor.toArgb())

        val rateSubmitLiveData = viewModel.rateResponse
        // Observing with viewLifecycleOwner ties the subscription to the view, and every emission
        // is passed to showCard by its status.
        rateSubmitLiveData.observe(viewLifecycleOwner) { result ->
            showCard(result.status)
        }
        binding.composeView.setContent {
            CreateUi()
        }

    }

    @Composable
    private fun CreateUi() {
        Column(
            modifier = Modifier
                .padding(16.dp, 30.dp)
                .background(backgroundColor)
        ) {
            // remember keeps these values across recompositions. The flags below are plain locals
            // recomputed on each composition of this block.
            var rating = remember { mutableStateOf(0) }
            var userName = remember { mutableStateOf("") }
            var email = remember {  mutableStateOf("")}
            var message = remember { mutableStateOf("") }
            // Set when the logged-in profile already provides the value; its input field is then hidden
            var hasProfileName = false
            var hasProfileEmail = false

            // The profile lookup runs only when the "isLoggedIn" flag in shared preferences is
            // true. Otherwise both flags stay false and every field is shown.
            if (requireContext().getSharedPreferences(
                    "CMS_SHARED_PREFERENCES",
                    Context.MODE_PRIVATE
                ).getBoolean("isLoggedIn", false)
            ) {
                val userProfileData = ApiData.getInstance().getUserProfileData(requireContext())
                userProfileData?.let {
                    // A profile counts as having a name when either name or first_name is
                    // non-empty. A non-empty name is preferred; otherwise first_name and last_name
                    // are joined with a space, so "X" and "Y" become "X Y".
                    if ((userProfileData.name == null || userProfileData.name.length == 0) && (userProfileData.first_name == null || userProfileData.first_name.length == 0)) {
                        hasProfileName = false
                    } else {
                        hasProfileName = true
                        userName.value = if (userProfileData.name != null && userProfileData.name.length != 0) userProfileData.name else (userProfileData.first_name + " " + userProfileData.last_name)
                    }

                    // An empty profile email leaves the email field visible. Otherwise the email
                    // is prefilled and its field is hidden.
                    if (userProfileData.email.length == 0) {
                        hasProfileEmail = false
                    } else {
                        hasProfileEmail = true
                        email.value = userProfileData.email
                    }
                }
            }

            Row(modifier = Modifier
                .padding(0.dp, 0.dp, 0.dp, 30.1.dp)) {
                // The rating bar reports each new selection through this callback, which is the
                // only way rating changes from its initial 0.
                RatingBar().Show(20.dp) { newRating ->
                    rating.value = newRating
                }
            }

            val fieldFont = TextStyle(
                color = primaryColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AMSFontUtils.currentParagraphFont ?: AMSFontUtils.getReviewScreenFont()
            )

            // Background and indicator lines are transparent, so the only visible outline is the
            // rounded border that borderWithRoundedCorners adds.
            val textFieldColors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.Transparent,
                cursorColor = cursorColor,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                focusedLabelColor = secondaryColor
            )

            // The name field is shown only when the profile did not supply a name, and
            // doSubmitReview applies the same flag when it checks for an empty name.
            if (!hasProfileName) {
                Row(modifier = Modifier
                    .padding(0.dp, 0.dp, 0.dp, 10.dp)) {
                    TextField(
                        value = userName.value,
                        onValueChange = { newValue ->
                            userName.value = newValue
                        },
                        modifier = borderWithRoundedCorners(
                            radius = 5, modifier = Modifier.fillMaxWidth(), border = BorderStroke(
                                width = 1.dp,
                                color = borderColor
                            )
                        ),
                        textStyle = fieldFont,
                        label = { NewReviewTitleComposable(this@NewReviewFragmentNew) },
                        placeholder = { Text(text = stringResource(R.string.name)) },
                        singleLine = true,
                        colors = textFieldColors
                    )

                }
            }

            if (!hasProfileEmail) {
                Row(modifier = Modifier
                    .padding(0.dp, 0.dp, 0.dp, 10.dp)) {
                    TextField(
                        value = email.value,
                        onValueChange = { newValue ->
                            email.value = newValue
                        },
                        modifier = borderWithRoundedCorners(
                            radius = 5, modifier = Modifier.fillMaxWidth(), border = BorderStroke(
                                width = 1.dp,
                                color = borderColor
                            )
                        ),
                        textStyle = fieldFont,
                        label = { EmailTitleComposable(this@NewReviewFragmentNew) },
                        placeholder = { Text(text = stringResource(R.string.email)) },
                        singleLine = true,
                        colors = textFieldColors
                    )
                }
            }

            Row(modifier = Modifier) {
                // The message field is not singleLine and has a fixed height of 140.dp, so longer
                // text wraps within that height.
                TextField(
                    value = message.value,
                    onValueChange = { newValue ->
                        message.value = newValue
                    },
                    modifier = borderWithRoundedCorners(
                        radius = 5, modifier = Modifier.fillMaxWidth(), border = BorderStroke(
                            width = 1.dp,
                            color = borderColor
                        )
                    )
                        .requiredHeight(140.dp),
                    textStyle = fieldFont,
                    placeholder = { ReviewTitleComposable(this@NewReviewFragmentNew) },
                    colors = textFieldColors
                )
            }

            // The text colour is derived from the first entry of the theme colour list, or from
            // null when that list is missing.
            val textColor = AMSThemeColorUtils.getButtonTextColor(getThemeColorModel().colorList?.get(0))

            // Falls back to the plain button colour object when no background colour object is configured
            val colorModel = defaultData.theme?.base_style?.button_background_color_object?.app_data?.let {
                getColorModel(it)
            } ?: defaultData.theme?.base_style?.button_color_object?.app_data?.let {
                getColorModel(it)
            }

            // This is a hex string parsed into a Compose Color. It is null when the theme has no
            // button_color.
            val buttonColor = defaultData.theme?.base_style?.button_color?.let {
                Color(android.graphics.Color.parseColor(it))
            }

            // Both the colour model and the parsed button colour go to the theme utility, and the
            // brush it returns fills the button.
            val color = AMSThemeColorUtils.getDefaultButtonColor(colorModel, buttonColor)

            Box(modifier = Modifier
                .padding(0.dp, 20.dp)
                .fillMaxWidth()
                .background(
                    brush = color, shape = AMSIconUtils.getButtonShape()
                )
                .clickable {
                    // Reads the state values at the moment of the tap, so whatever was typed last
                    // is what gets validated.
                    doSubmitReview(
                        rating = rating.value,
                        hasProfileName = hasProfileName,
                        name = userName.value,
                        hasProfileEmail = hasProfileEmail,
                        email = email.value,
                        message = message.value
                    )
                }
                .clip(shape = RoundedCornerShape(6.dp))
            ) {
                // The explicit fontSize argument of 16.sp takes precedence over the 14.sp inside
                // style.
                Text(
                    text = getString(R.string.submit_review),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(12.3.dp),
                    fontSize = 16.sp,
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        color = textColor,
                        fontFamily = AMSFontUtils.currentParagraphFont ?: AMSFontUtils.getReviewScreenFont()
                    )
                )

            }
        }
    }

    /**
     * Checks run in a fixed order, and only the first failure shows a toast; nothing is sent until
     * all of them pass. With rating enabled and required, a rating of 0 shows the rating message
     * even when the message is empty too. With rating disabled, 0 passes.
     */
    private fun doSubmitReview(
        rating: Int,
        hasProfileName: Boolean,
        name: String,
        hasProfileEmail: Boolean,
        email: String,
        message: String
    ) {
        // All three conditions must hold. If either setting is off, a rating of 0 is accepted and
        // later sent as "0.0".
        if (reviewRatingEnabled && reviewRatingRequired && rating == 0) {
            Toast.makeText(
                requireContext(),
                getString(R.string.please_select_rating),
                Toast.LENGTH_SHORT
            ).show()
        } else if (!hasProfileName && name.isEmpty()) {
            Toast.makeText(
                requireContext(),
                getString(R.string.please_enter_name),
                Toast.LENGTH_SHORT
            ).show()
        } else if (!hasProfileEmail && email.isEmpty()) {
            Toast.makeText(
                requireContext(),
                getString(R.string.please_enter_email),
                Toast.LENGTH_SHORT
            ).show()
        } else if (message.isEmpty()) {
            Toast.makeText(
                requireContext(),
                getString(R.string.please_write_a_review),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // The profile is read again here, so first and last name go out as empty strings for a
            // logged-out user, alongside the typed or prefilled name and email.
            val userProfileData = ApiData.getInstance().getUserProfileData(requireContext())
            // The rating goes out as a float string, so 4 becomes "4.0". In this class the outcome
            // is handled only by the rateResponse observer registered in onViewCreated.
            viewModel.setRateBody(
                userProfileData?.first_name ?: "",
                userProfileData?.last_name ?: "",
                productId.toString(),
                rating.toFloat().toString(),
                name,
                email,
                message
            )
        }
    }

    /**
     * Shows the form and hides the no-internet image. onRefresh below does the opposite, so at
     * most one of the two is visible at a time.
     */
    override fun onReady() {
        binding.ivNoInternet.setVisibility(View.GONE)
        binding.composeView.setVisibility(View.VISIBLE)
    }

    override fun onRefresh() {
        binding.ivNoInternet.setVisibility(View.VISIBLE)
        binding.composeView.setVisibility(View.GONE)
    }

    /**
     * Statuses are matched ignoring case. A status that matches neither constant, including null,
     * produces no feedback.
     */
    private fun showCard(status: String?) {
        if (AppConfig.APP_STATUS_OK.equals(status, ignoreCase = true)) {
            Toast.makeText(
                context,
                resources.getString(R.string.review_submitted),
                Toast.LENGTH_LONG
            )
                .show()
            // On success the reviews list is added on top of this fragment, after the long toast
            // is shown.
            addFragment(ReviewsFragment())
        } else if (AppConfig.APP_STATUS_FAILED.equals(status, ignoreCase = true)) {
            Toast.makeText(context, AppConfig.APP_ERROR_MESSAGE, Toast.LENGTH_LONG).show()
        }
    }
}
