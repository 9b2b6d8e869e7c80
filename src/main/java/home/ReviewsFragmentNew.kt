/*
 * Shows the reviews screen for the product held in ApiData's selectedProduct: a header with the
 * average rating and a per-star breakdown, an optional write-review button, and a paged list of
 * reviews. onViewCreated must run first. It reads the selected product and default API data, gives
 * the view model the reviews URL and request parameters, and turns store settings into three
 * display flags. It then requests star ratings and observes viewModel.reviews, passing each result
 * to ReviewsLoadHandler. CreateUi draws the Compose layout from the resulting ReviewRatingData and
 * the view model's paging flow, using CreateStarRating for each bar and createReview to open the
 * review form.
 */
package home

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Observer
import androidx.core.os.bundleOf
import app.fennetro.android.network.Resource
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.viewbinding.ViewBinding
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentReviewsNewBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.models.asyncDashboard.Value
import app.fennetro.android.network.models.defaultData.DefaultData
import app.fennetro.android.network.models.reviewRating.ReviewRatingData
import app.database.schema.BaseFragment
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import colors.ComposeHelpers
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import app.fennetro.helpers.AppConfig
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import viewmodel.ReviewRepository
import app.fennetro.posts.ReviewsViewModel
import java.text.SimpleDateFormat
import java.util.Locale

class ReviewsFragmentNew : BaseFragment<ReviewsViewModel, FragmentReviewsNewBinding, ReviewRepository>() {

    /**
     * Theme colors are read once, when the fragment is constructed, so a theme change made later
     * does not reach an instance that already exists.
     */
    private val defaultBackgroundColor: Color = AMSThemeColorUtils.getDefaultBackgroundColor()
    private val productDetailBorderColor: Color = AMSThemeColorUtils.getProductDetailBorderColor()
    private val productDetailPrimaryColor: Color = AMSThemeColorUtils.getProductDetailPrimaryColor()
    private val productDetailSecondaryColor: Color =
        AMSThemeColorUtils.getProductDetailSecondaryColor()

    private val productDetailSecondary2Color: Color =
        AMSThemeColorUtils.getProductDetailSecondary2Color()
    private val productItemBackColor: Color = AMSThemeColorUtils.getProductItemBackColor()

    /**
     * Fallback family used wherever AMSFontUtils returns no current heading or paragraph font; it
     * only supplies medium and bold weights, which are the only weights this screen asks for.
     */
    private val fontFamily = FontFamily(
        Font(R.font.proximanova_medium, FontWeight.Medium),
        Font(R.font.proximanova_bold, FontWeight.Bold)
    )
    /**
     * Set in onViewCreated and read by CreateUi and createReview, so neither may run before
     * onViewCreated has assigned it.
     */
    lateinit var mSelectedProduct: Value

    /**
     * Holds the API endpoint table; onViewCreated takes both the reviews URL and the star-ratings
     * URL from it.
     */
    lateinit var defaultData: DefaultData

    /**
     * The three flags start with these defaults and keep them unless a matching store setting is
     * found in onViewCreated. CreateUi reads them to decide whether to show the verification
     * label, the star icon and rating bars, and the write-review box.
     */
    private var verificationLabelEnabled: Boolean = false
    private var ratingEnabled: Boolean = true
    private var verificationRequired: Boolean = true

    /**
     * The four overrides below supply BaseFragment with the application, the view binding, the
     * repository and the view model class it builds from.
     */
    override fun getApp(): Application {
        return requireActivity().application
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        return FragmentReviewsNewBinding.inflate(inflater, parent, false)
    }

    override fun getRepository(): ReviewRepository {
        // The repository is given an ApiInterface built by BaseFragment's remoteDataSource, so all
        // review requests go through that client.
        return ReviewRepository(remoteDataSource.buildApi(ApiInterface::class.java))
    }

    override fun getViewModelClass(): Class<ReviewsViewModel> {
        return ReviewsViewModel::class.java
    }

    /**
     * The order matters: the product and URLs are set on the view model before any request or
     * observation starts, and the flags are filled before CreateUi can read them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The `!!` throws if no product was selected before this screen opened, so a selected
        // product is a precondition for showing it.
        mSelectedProduct = ApiData.getInstance().selectedProduct.value!!
        defaultData = ApiData.getInstance().getDefaultData(requireContext())
        // Throws if the default data has no product-reviews endpoint. The view model keeps this
        // URL and the parameters below for later review loading.
        viewModel.reviewsUrl = defaultData.api_version_info?.api_ams_wc_get_product_reviews?.apiUrl!!
        // The timestamp is the current time in milliseconds when the view is created, so each new
        // view sends a different value. product_id ties the request to the selected product.
        viewModel.requestParams = hashMapOf(
            "timestamp" to System.currentTimeMillis(),
            "product_id" to mSelectedProduct.id,
        )

        // The back button only delegates to onBackNavigation; the heading comes from string
        // resources.
        binding.amsTitleBar.let {
            it.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
            it.titleBarHeading = it.resources.getString(R.string.reviews)
            it.titleBarListener = object : AMSTitleBar.AMSTitleBarListener {
                override fun leftButtonClicked() {
                    onBackNavigation()
                }
            }
        }

        binding.newReviewRoot.setBackgroundColor(defaultBackgroundColor.toArgb())

        // When getSettingsData returns null, the loop is skipped and all three flags keep their
        // defaults. Each flag is true only when the setting's value is a String equal to the
        // listed word. A value of any other type, or any other text, makes it false.
        ApiData.getInstance().getSettingsData(requireContext())?.forEach { settingItem ->
            when (settingItem.id) {
                "woocommerce_enable_review_rating" -> {
                    ratingEnabled = settingItem.value is String && settingItem.value == "yes"
                }

                "woocommerce_review_rating_verification_required" -> {
                    // This flag becomes true only when the setting reads "no", and CreateUi shows
                    // the write-review box only while it is true.
                    verificationRequired = settingItem.value is String && settingItem.value == "no"
                }

                "woocommerce_review_rating_verification_label" -> {
                    verificationLabelEnabled = settingItem.value is String && settingItem.value == "yes"
                }
            }
        }

        // The spinner is made visible before the star-ratings request; this method never hides it
        // again.
        binding.progressBar.visibility = View.VISIBLE
        // Throws if the star-ratings endpoint is missing from the default data. Only the product
        // id is sent with this request.
        viewModel.getStarRatings(
            defaultData.api_version_info?.api_ams_wc_get_product_reviews_star_ratings?.apiUrl!!,
            hashMapOf(
                "product_id" to mSelectedProduct.id,
            )
        )

        // the star counts, then the paged reviews, are drawn by CreateUi
        viewModel.reviews.observe(viewLifecycleOwner, Observer { ReviewsLoadHandler(this)(it as Resource<ReviewRatingData>?) })
    }

    /**
     * Builds the whole Compose screen from one ReviewRatingData. The header shows the average
     * rating, a localized total and five star bars; the write-review box follows when
     * verificationRequired is set; a lazy list then shows one row per paged review. It reads
     * mSelectedProduct and the three setting flags, so it relies on onViewCreated having run. Text
     * for names, dates and labels starts from a local value and is replaced by whatever the
     * AMSLanguageUtils callbacks deliver.
     */
    @Composable
    fun CreateUi(data: ReviewRatingData) {
        // The paging flow is collected inside the composable, so the list follows the view model's
        // reviewsFlow. The rows below read items by index, which lets the pager load further
        // pages as the list scrolls.
        val lazyPagingItems: LazyPagingItems<ReviewsResponseItem> =
            viewModel.reviewsFlow.collectAsLazyPagingItems()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(defaultBackgroundColor),
            verticalArrangement = Arrangement.Top
        ) {
            Row(
                modifier = Modifier
                    .background(productItemBackColor)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 20.dp)
                ) {
                    // The 0.45/0.55 weights split the header row between the average-rating block
                    // and the star-bar column, after the 16dp side padding.
                    Column(
                        modifier = Modifier
                            .weight(0.45f)
                            .padding(horizontal = 41.dp, vertical = 22.3.dp),
                        verticalArrangement = Arrangement.Center
                    ) {
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .wrapContentHeight(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            var rating = remember {
                                mutableStateOf(
                                    (if (!mSelectedProduct.average_rating.isNullOrEmpty())
                                        try {
                                            String.format(
                                                Locale.US,
                                                "%.1f",
                                                mSelectedProduct.average_rating!!.toDouble()
                                            ).toDouble()
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            0.0
                                        }
                                    else
                                        0.0).toString()
                                )
                            }
                            // The same one-decimal text is computed again and handed to
                            // downloadLanguageModel. Whatever string its callback returns replaces
                            // the shown value, so the displayed text can differ from the number.
                            AMSLanguageUtils.downloadLanguageModel(rating.let {
                                (if (!mSelectedProduct.average_rating.isNullOrEmpty())
                                    try {
                                        String.format(
                                            Locale.US,
                                            "%.1f",
                                            mSelectedProduct.average_rating!!.toDouble()
                                        ).toDouble()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        0.0
                                    }
                                else
                                    0.0).toString()

                            }) {
                                rating.value = it
                            }
                            Text(
                                text = rating.value,
                                fontSize = 24.sp,
                                color = productDetailPrimaryColor,
                                fontFamily = AMSFontUtils.getCurrentHeadingFont() ?: fontFamily,
                                fontWeight = FontWeight.Bold
                            )
                            // The star icon beside the average is shown only when the store's
                            // rating setting is enabled.
                            if (ratingEnabled)
                                Image(
                                    painter = painterResource(id = R.drawable.ratting_star),
                                    contentDescription = "Rating",
                                    modifier = Modifier.padding(
                                        horizontal = 3.5f.dp,
                                        vertical = 0.dp
                                    )
                                )
                        }
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center
                        ) {
                            // avgRating fills the avg_star_rating resource with
                            // total_star_ratings. It is shown at once and replaced by whatever
                            // downloadLanguageStaticModel's callback returns.
                            var avgRating =
                                getString(R.string.avg_star_rating, data.total_star_ratings)
                            var headingString = remember {
                                mutableStateOf(
                                    avgRating
                                )
                            }
                            AMSLanguageUtils.downloadLanguageStaticModel(avgRating) {
                                headingString.value = it
                            }

                            Text(
                                text = headingString.value, fontSize = 12.sp,
                                color = productDetailSecondaryColor,
                                fontFamily = AMSFontUtils.getCurrentParagraphFont() ?: fontFamily,
                                fontWeight = FontWeight.Medium, modifier = Modifier.padding(
                                    start = 0.dp,
                                    top = 0.dp,
                                    bottom = 0.dp,
                                    end = 10.dp
                                )
                            )
                        }
                    }

                    Column(
                        modifier = Modifier
                            .weight(0.55f)
                    ) {
                        // Each bar's ratio is that star count divided by total_star_ratings as
                        // Float, so the Int-by-Float division keeps the fraction. For example, 6
                        // five-star ratings out of 8 gives 0.75, three quarters of the bar. The
                        // rows run from 5 stars down to 1.
                        CreateStarRating(5, data.five_star_ratings / data.total_star_ratings.toFloat(), data.five_star_ratings)
                        CreateStarRating(4, data.four_star_ratings / data.total_star_ratings.toFloat(), data.four_star_ratings)
                        CreateStarRating(3, data.three_star_ratings / data.total_star_ratings.toFloat(), data.three_star_ratings)
                        CreateStarRating(2, data.two_star_ratings / data.total_star_ratings.toFloat(), data.two_star_ratings)
                        CreateStarRating(1, data.one_star_ratings / data.total_star_ratings.toFloat(), data.one_star_ratings)
                    }
                }
            }
            // textStyle takes its color from getButtonTextColor applied to the first entry of the
            // app color list. When the color model or its list is null, that call receives null.
            if (verificationRequired) {
                var textStyle = TextStyle(
                    color = AMSThemeColorUtils.getButtonTextColor(AppConfig.getColorModel()?.colorList?.get(0)),
                    fontFamily = AMSFontUtils.getCurrentParagraphFont() ?: fontFamily,
                    fontWeight = FontWeight.Medium,
                    fontSize = 16.sp
                )
                // Modifier order matters here: padding is applied first so the dashed and solid
                // borders sit inside the 9dp margin, and the whole bordered area is the click
                // target that opens the review form.
                Box(
                    modifier = Modifier
                        .padding(9.dp)
                        .fillMaxWidth()
                        .dashedBorder(
                            6.dp,
                            AMSThemeColorUtils.getDefaultImageColor()
                        ).border(
                            width = 1.dp,
                            color = productDetailBorderColor,
                            shape = (RoundedCornerShape(6.dp))
                        )
                        .clickable(onClick = { createReview() })
                        .clip(RoundedCornerShape(6.dp))
                ) {
                    // The label starts as the plain resource string and is swapped for the text
                    // downloadLanguageStaticModel returns.
                    var headingString = remember { mutableStateOf(getString(R.string.shopping_subscription_write_review)) }
                    AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.shopping_subscription_write_review)) { headingString.value = it }
                    Text(text = headingString.value, color = productDetailSecondaryColor, modifier = Modifier.align(Alignment.Center).padding(11.3f.dp), style = textStyle)
                }
            }
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(
                    start = 0.dp,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = 100.dp
                )
            ) {
                // Null entries from lazyPagingItems, for items that have not loaded yet, are
                // skipped by data?.let, so no row or divider is drawn for them.
                items(lazyPagingItems.itemCount) { index ->
                    val data = lazyPagingItems[index]
                    data?.let {
                        // When there is no avatar URL, the app's dummy path plus
                        // "profile_icon.png" is used instead. The `!!` means the color model must
                        // exist at that point.
                        var avatarUrl = data.reviewerAvatarUrls?.a160
                        if (avatarUrl.isNullOrEmpty())
                            avatarUrl = AppConfig.getColorModel()!!.appDummyPath + "profile_icon.png"
                        // Coil loads the avatar with a circle crop, so the image fits the round
                        // 40dp bordered box below.
                        var painter = rememberAsyncImagePainter(model = ImageRequest.Builder(
                            LocalContext.current
                        ).data(data = avatarUrl).apply(block = fun ImageRequest.Builder.() {
                            transformations(CircleCropTransformation())
                        }).build()
                        )
                        // Both fonts fall back to the fragment's fontFamily when AMSFontUtils has
                        // no current font.
                        var headingFont = AMSFontUtils.getCurrentHeadingFont() ?: fontFamily
                        var paragraphFont =
                            AMSFontUtils.getCurrentParagraphFont() ?: fontFamily

                        Row(
                            modifier = Modifier.padding(
                                start = 16.dp,
                                top = 18.dp,
                                end = 14.dp
                            )
                        ) {
                            Box(
                                modifier = Modifier
                                    .background(
                                        color = Color.Unspecified,
                                        shape = RoundedCornerShape(size = 40.dp)
                                    )
                                    .border(
                                        width = 1.dp,
                                        color = productDetailBorderColor,
                                        shape = RoundedCornerShape(size = 40.dp)
                                    )
                                    .height(40.dp)
                                    .width(40.dp)
                            ) {
                                Image(
                                    painter = painter,
                                    contentDescription = "logo",
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .fillMaxHeight()
                                        .padding(1.dp)
                                )
                            }

                            Column(
                                modifier = Modifier
                                    .padding(start = 16.dp)
                                    .fillMaxWidth(0.85f),
                            ) {
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // The reviewer name starts empty and is shown only after
                                    // downloadLanguageModel's callback delivers text for
                                    // data.reviewer. rememberSaveable keeps the value across
                                    // recomposition and saved state.
                                    var headingString =
                                        rememberSaveable { mutableStateOf("") }

                                    AMSLanguageUtils.downloadLanguageModel(data.reviewer.toString()) {
                                        headingString.value = it
                                    }

                                    Text(
                                        headingString.value,
                                        fontSize = 12.sp,
                                        fontFamily = headingFont,
                                        color = productDetailPrimaryColor,
                                        fontWeight = FontWeight.Medium,
                                        modifier = Modifier.weight(1f)
                                    )

                                    Box(
                                        modifier = Modifier
                                            .padding(top = 1.dp, end = 0.dp)
                                            .size(14.dp, 14.dp)
                                    ) {
                                        // The badge icon is chosen from isVerified alone and is
                                        // shown whatever the verificationLabelEnabled setting
                                        // says.
                                        BuildImageWithData(
                                            LocalContext.current,
                                            if (!data.isVerified)
                                                R.drawable.ic_unapproved
                                            else
                                                R.drawable.ic_approved,
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .fillMaxHeight()
                                                .align(Alignment.Center)
                                        )
                                    }
                                    // The Verified / Un-Verified text is a fixed English string,
                                    // colored with the success color or the accent color, and
                                    // appears only when the store's verification-label setting is
                                    // "yes".
                                    if (verificationLabelEnabled) {
                                        Text(
                                            if (!data.isVerified)
                                                "Un-Verified"
                                            else
                                                "Verified",
                                            fontFamily = paragraphFont,
                                            color = if (!data.isVerified)
                                                ComposeHelpers.defaultAccentColor
                                            else
                                                ComposeHelpers.defaultSuccessColor,
                                            modifier = Modifier
                                                .padding(
                                                    start = 0.dp,
                                                    top = 0.dp,
                                                    end = 7.dp,
                                                    bottom = 0.dp
                                                ),
                                            fontSize = 10.sp,
                                            fontWeight = FontWeight.Medium
                                        )
                                    }
                                }

                                // The per-review rating bar is hidden along with the header star
                                // icon when ratings are turned off in the store settings.
                                if (ratingEnabled) {
                                    val r = data.rating
                                    RatingBar(
                                        modifier = Modifier.padding(top = 3.5f.dp),
                                        rating = r.toDouble()
                                    )
                                }
                                // The rendered HTML content is reduced to plain text by
                                // stripHtmlTags. The `!!` throws when a review has no content or
                                // rendered field.
                                Text(
                                    data.content?.rendered?.stripHtmlTags()!!,
                                    fontSize = 12.sp,
                                    color = productDetailPrimaryColor,
                                    fontWeight = FontWeight.Medium,
                                    modifier = Modifier.padding(top = 7.dp)
                                )
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // data.date is parsed with the pattern yyyy-MM-dd'T'HH:mm:ss
                                    // under the device's default locale, then reformatted as "dd
                                    // MMM, yyyy". The result is saved once, then passed to
                                    // downloadLanguageModel, whose callback overwrites it.
                                    var headingString = rememberSaveable {
                                        mutableStateOf(
                                            SimpleDateFormat(
                                                "yyyy-MM-dd'T'HH:mm:ss"
                                            ).parse(data.date).formatToString("dd MMM, yyyy")!!
                                        )
                                    }
                                    AMSLanguageUtils.downloadLanguageModel(headingString.value) {
                                        headingString.value = it
                                    }

                                    Text(
                                        headingString.value,
                                        fontSize = 10.sp,
                                        color = productDetailPrimaryColor,
                                        fontFamily = AMSFontUtils.getCurrentHeadingFont(),
                                        fontWeight = FontWeight.Medium,
                                        modifier = Modifier.weight(1f)
                                    )
                                    if (verificationLabelEnabled) {
                                        // The check compares with false on purpose: when
                                        // ipAddressText is null, the safe call yields null, which
                                        // is not equal to false, so a null value falls to the else
                                        // branch and gets the ratings label.
                                        if (data.ipAddressText?.startsWith("woocommerce_rating") == false) {
                                            var reviewHeading =
                                                rememberSaveable { mutableStateOf("") }
                                            // The label starts empty and fills in when the
                                            // callback returns the localized
                                            // shopping_verification_purchase text.
                                            AMSLanguageUtils.downloadLanguageStaticModel(
                                                getString(R.string.shopping_verification_purchase)
                                            ) { reviewHeading.value = it }
                                            Text(
                                                reviewHeading.value,
                                                modifier = Modifier
                                                    .padding(
                                                        start = 0.dp,
                                                        top = 0.dp,
                                                        end = 7.dp,
                                                        bottom = 0.dp
                                                    )
                                                    .clickable(
                                                        onClick = {
                                                            val alertDialog = AMSCustomAlertDialog(
                                                                getString(R.string.shopping_verification_purchase),
                                                                getString(R.string.shopping_purchase_message),
                                                                "Ok",
                                                                null
                                                            )
                                                            alertDialog.showDialog(
                                                                requireContext() as AppCompatActivity,
                                                                object : AMSCustomAlertDialog.Companion.AlertDialogListener {
                                                                    override fun onAlertActionButtonPressed(
                                                                        actionButtonTag: String
                                                                    ) {}

                                                                    override fun onAlertDismiss() {}
                                                                }
                                                            )
                                                        }
                                                    ),
                                                fontSize = 10.sp,
                                                color = productDetailSecondaryColor,
                                                fontWeight = FontWeight.Medium
                                            )
                                        } else {
                                            // Same pattern as the branch above, but it uses the
                                            // shopping_ams_wc_get_ratings label and title with the
                                            // on-primary color. The dialog body is the same
                                            // purchase message.
                                            var reviewHeading =
                                                rememberSaveable { mutableStateOf("") }
                                            AMSLanguageUtils.downloadLanguageStaticModel(
                                                getString(R.string.shopping_ams_wc_get_ratings)
                                            ) { reviewHeading.value = it }
                                            Text(
                                                reviewHeading.value,
                                                fontSize = 10.sp, color = ComposeHelpers.defaultOnPrimaryColor, fontWeight = FontWeight.Medium,
                                                modifier = Modifier
                                                    .padding(
                                                        start = 0.dp,
                                                        top = 0.dp,
                                                        end = 7.dp,
                                                        bottom = 0.dp
                                                    )
                                                    .clickable(
                                                        onClick = {
                                                            val alertDialog = AMSCustomAlertDialog(
                                                                getString(R.string.shopping_ams_wc_get_ratings),
                                                                getString(R.string.shopping_purchase_message),
                                                                "Ok",
                                                                null
                                                            )
                                                            alertDialog.showDialog(
                                                                requireContext() as AppCompatActivity,
                                                                object : AMSCustomAlertDialog.Companion.AlertDialogListener {
                                                                    override fun onAlertActionButtonPressed(
                                                                        actionButtonTag: String
                                                                    ) {}

                                                                    override fun onAlertDismiss() {}
                                                                }
                                                            )
                                                        }
                                                    )
                                            )
                                        }
                                    }
                                }
                            }
                        }

                        // Every loaded review, whatever its content, is followed by a thin divider
                        // 10dp below it.
                        Divider(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 10.dp),
                            color = ComposeHelpers.defaultDividerColor,
                            thickness = 0.5f.dp
                        )
                    }
                }
            }
        }
    }

    /**
     * Opens the review form through addFragment. The product id is passed as a String under
     * "product_id", so the receiving fragment reads it as text.
     */
    private fun createReview() {
        addFragment(NewReviewFragment().apply { arguments = bundleOf("product_id" to mSelectedProduct.id.toString()) })
    }

    /**
     * Jsoup parses the text as an HTML document and returns the body's visible text, with entities
     * decoded and whitespace collapsed. For example, "<p>Great &amp; fast</p>" becomes "Great &
     * fast".
     */
    private fun String.stripHtmlTags(): String {
        val document: Document = Jsoup.parse(this)
        return document.body().text()
    }

    /**
     * Draws one breakdown row: the star number, a tinted star icon, a 140dp bar filled to ratio,
     * and the count pushed to the right end by a weighted spacer. ratio is the fraction filled,
     * where 0.75 fills three quarters of the bar.
     */
    @Composable
    fun CreateStarRating(stars: Int, ratio: Float, ratingCount: Int) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 6.dp)
        ) {
            // The star number is held to a 5dp width so the icons in the five rows line up
            // vertically.
            Text(
                stars.toString(),
                fontSize = 10.sp,
                color = productDetailSecondary2Color,
                fontFamily = AMSFontUtils.getCurrentParagraphFont() ?: fontFamily,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.width(5.dp)
            )
            Image(
                modifier = Modifier.padding(
                    horizontal = 3.3f.dp,
                    vertical = 0.dp
                ),
                painter = painterResource(id = R.drawable.dummystar), contentDescription = "Dummy Star", colorFilter = ColorFilter.tint(
                    productDetailSecondaryColor
                )
            )
            // The bar width is fixed rather than weighted, so in every row the count, not the bar,
            // takes the remaining space after the spacer.
            LinearProgressIndicator(progress = ratio,
                modifier = Modifier
                    .padding(
                        horizontal = 2.7f.dp,
                        vertical = 0.dp
                    )
                    .width(140.dp),
                color = Color(176, 176, 176, 255)
            )
            Spacer(modifier = Modifier.weight(1f))
            Text(
                ratingCount.toString(),
                fontSize = 10.sp,
                color = productDetailSecondary2Color,
                fontFamily = AMSFontUtils.getCurrentParagraphFont() ?: fontFamily,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
