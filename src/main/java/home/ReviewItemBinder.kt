/*
 * Holds three row binders that each take a position, the item, the full list and the row view.
 * ReviewItemBinder fills a review row, VariationItemBinder fills a product attribute row, and
 * OptionCheckboxBinder fills a checkbox option row. Each binder looks up child views by id and
 * applies colors and text. The review and variation binders read colors and settings from the
 * fragment. They also pass each text to AMSLanguageUtils.downloadLanguageModel with a
 * LanguageTextCallback bound to the target view and a numeric tag.
 */
package home

import android.view.View
import android.widget.CheckBox
import android.widget.RatingBar
import android.widget.TextView

import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView

import app.fennetro.android.R
import app.fennetro.android.network.models.asyncDashboard.Attribute
import app.fennetro.android.network.models.checkoutFields.MultipleOptionData
import app.fennetro.android.network.models.reviews.ReviewDataItem

import app.fennetro.helpers.ShopHelper
import app.fennetro.helpers.cleanText
import app.fennetro.helpers.formatNumber
import app.fennetro.helpers.hide
import app.fennetro.helpers.isNotNullOrEmpty
import app.fennetro.helpers.setVisible

import com.appmysite.baselibrary.utils.AMSFontUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.google.android.material.card.MaterialCardView


/**
 * Fills one review card with the reviewer, the verified label, the star rating, the date, the
 * first line of the review and the numeric rating.
 */
class ReviewItemBinder(
    private val fragment: ProductDetailsFragment
) : Function4<Int, ReviewDataItem, List<ReviewDataItem>, View, Unit> {

    override fun invoke(
        position: Int,
        item: ReviewDataItem,
        list: List<ReviewDataItem>,
        view: View
    ) {
        val card = view.findViewById<MaterialCardView>(R.id.reviewCard)
        val reviewerName = view.findViewById<TextView>(R.id.txtReviewerName)
        val verified = view.findViewById<TextView>(R.id.txtVerified)
        val rating = view.findViewById<RatingBar>(R.id.reviewRating)
        val createdDate = view.findViewById<TextView>(R.id.txtCreatedDate)
        val content = view.findViewById<TextView>(R.id.txtReviewContent)
        val ratingValue = view.findViewById<TextView>(R.id.txtRatingValue)

        // Text and card colors come from the fragment, while the card border color comes from the
        // theme utilities.
        reviewerName.setTextColor(fragment.textColor.toArgb())
        verified.setTextColor(fragment.accentColor.toArgb())
        createdDate.setTextColor(fragment.accentColor.toArgb())
        content.setTextColor(fragment.textColor.toArgb())
        ratingValue.setTextColor(fragment.ratingColor.toArgb())
        card.setBackgroundColor(fragment.cardColor.toArgb())
        card.strokeColor =
            AMSThemeColorUtils.getProductDetailReviewBorderColor().toArgb()

        // The raw name is shown at once and is also passed to the language callback bound to the
        // same view.
        reviewerName.text = item.getReviewer()
        AMSLanguageUtils.downloadLanguageModel(
            item.getReviewer(),
            LanguageTextCallback(reviewerName, 4)
        )

        // A null settings list stays null here, and isNotNullOrEmpty below treats both null and no
        // match as hiding the label.
        val verificationSettings = fragment.settingsItems
            ?.filter { it.id == "woocommerce_review_rating_verification_label" }

        // The verified label is shown only when the store requires verification
        if (verificationSettings.isNotNullOrEmpty()) {
            // Only the first matching setting counts, and its value must be exactly the String
            // "yes" while the review's verified flag is true; a null flag hides the label.
            val verificationRequired = verificationSettings!!.first().value
            verified.setVisible(
                verificationRequired is String &&
                    verificationRequired == "yes" &&
                    item.getVerified() == true
            )
        } else {
            verified.hide()
        }

        rating.rating = item.getRating().toFloat()

        // The store's PHP-style date format is converted before the review date is formatted with
        // it.
        val dateString = ShopHelper.formatDate(
            item.getDate_created(),
            ShopHelper.convertPhpDateFormat(fragment.defaultData.getDate_format())
        )
        createdDate.text = dateString
        AMSLanguageUtils.downloadLanguageModel(
            dateString,
            LanguageTextCallback(createdDate, 5)
        )

        // Only literal <p> and </p> tags are stripped here, and the rest is left to cleanText.
        val reviewText = item.getReview()
            .replace("<p>", "")
            .replace("</p>", "")

        // The rating text uses the one-decimal pattern %.1f, separately from the star bar.
        val ratingString = formatNumber(item.getRating().toString(), "%.1f")
            .toString()

        ratingValue.text = ratingString

        // Only the first line of the review is shown
        if (reviewText.contains("\n")) {
            // For example, "Great\nThanks" keeps "Great"; a review that starts with a newline
            // leaves the content empty.
            val endIndex = reviewText.indexOf("\n")
            val trimmed = reviewText.substring(0, endIndex)

            content.text = cleanText(trimmed)
            // Tags 6 and 7 tell the two branches apart in the callback.
            AMSLanguageUtils.downloadLanguageModel(
                cleanText(trimmed),
                LanguageTextCallback(content, 6)
            )
        } else {
            content.text = cleanText(reviewText)
            AMSLanguageUtils.downloadLanguageModel(
                cleanText(reviewText),
                LanguageTextCallback(content, 7)
            )
        }

        // The paragraph typeface is applied only when dynamic fonts are on and one has been
        // loaded; otherwise the layout's fonts stay.
        if (AMSFontUtils.hasDynamicFonts &&
            AMSFontUtils.currentParagraphTypeface != null
        ) {
            reviewerName.typeface =
                AMSFontUtils.currentParagraphTypeface!!
            verified.typeface =
                AMSFontUtils.currentParagraphTypeface!!
            createdDate.typeface =
                AMSFontUtils.currentParagraphTypeface!!
            content.typeface =
                AMSFontUtils.currentParagraphTypeface!!
            ratingValue.typeface =
                AMSFontUtils.currentParagraphTypeface!!
        }
    }
}

/**
 * Fills one attribute row with its translated name and a Compose view that shows the attribute's
 * options.
 */
class VariationItemBinder(
    private val fragment: ProductDetailsFragment
) : Function4<Int, Attribute, List<Attribute>, View, Unit> {

    override fun invoke(
        position: Int,
        variation: Attribute,
        list: List<Attribute>,
        view: View
    ) {
        val variationName = view.findViewById<TextView>(R.id.txtVariationName)
        val composeView = view.findViewById<ComposeView>(R.id.variationComposeView)

        variationName.setTextColor(fragment.textColor.toArgb())

        // The attribute name can arrive as a number or as text
        var name = ""
        // Int and String names both go through toString; any other type, or null, leaves the name
        // empty, and the empty string is still sent to the language callback.
        val rawName: Any? = variation.getName()
        if (rawName is Int) {
            name = variation.getName().toString()
        } else if (rawName is String) {
            name = variation.getName().toString()
        }
        AMSLanguageUtils.downloadLanguageModel(
            name,
            LanguageTextCallback(variationName, 10)
        )

        // The option choices are drawn by VariationOptions from the fragment and this attribute.
        composeView.setContent {
            VariationOptions(fragment, variation)
        }
    }
}

/**
 * Binds one selectable option to a checkbox, showing its name and selected state.
 */
class OptionCheckboxBinder(
    private val options: ArrayList<MultipleOptionData>
) : Function4<Int, MultipleOptionData, List<MultipleOptionData>, View, Unit> {

    override fun invoke(
        position: Int,
        item: MultipleOptionData,
        list: List<MultipleOptionData>,
        view: View
    ) {
        val checkBox = view.findViewById<CheckBox>(R.id.checkboxOption)
        checkBox.text = item.getName()
        checkBox.isChecked = item.isSelected()
        // Each bind installs a new listener, replacing the previous one on a reused row; the
        // listener gets the shared options list and this checkbox.
        checkBox.setOnCheckedChangeListener(
            OptionCheckedListener(0, options, checkBox)
        )
    }
}
