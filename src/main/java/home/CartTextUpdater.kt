/*
 * Writes observed cart strings into the cart screen's labels. caseIndex picks which label an
 * instance serves, so one instance is made per label. Each call casts its value to the type that
 * label expects, and a value of another type throws ClassCastException. The reward-points case
 * removes curly braces and styles the text they enclosed with its own color and with a heading
 * typeface or bold. Case 2 only triggers a title update, and any caseIndex outside 0 to 8 writes
 * the total heading.
 */
package home

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import app.fennetro.android.databinding.FragmentCartBinding
import app.fennetro.android.ui.fragments.CustomTypefaceSpan
import com.appmysite.baselibrary.utils.AMSFontUtils
import app.fennetro.helpers.AppConfig

internal class CartTextUpdater(
    private val fragment: CartFragment,
    private val caseIndex: Int,
) : Function1<Any?, Unit> {
     override fun invoke(`object`: Any?) {
        when (caseIndex) {
            0 -> {
                val price = `object` as String
                (fragment.binding as FragmentCartBinding).tvPriceHead.text = price
            }

            1 -> {
                val point = `object` as String
                // Every brace is removed from the shown text, but the offsets come from the first
                // "{" and "}". The text must hold a "{" before a "}". indexOf gives -1 when a
                // brace is absent, and setSpan throws on a negative or reversed range.
                val str = point.replace("{", "")
                val str2 = str.replace("}", "")
                val span = SpannableString(str2)
                // Offsets are taken before stripping, so with "Earn {50} points" start is 5 and
                // end is 7, which after removing "{" covers "50" exactly, because the "}" index is
                // reduced by one for the removed "{".
                val start = point.indexOf("{")
                val end = point.indexOf("}") - 1
                // In dark mode the whole label gets a base color and the braced part a contrasting
                // one. In light mode only the braced part is colored, so the label keeps its
                // layout color.
                if (AppConfig.isDarkMode()) {
                    val color = Color.parseColor("#808080")
                    (fragment.binding as FragmentCartBinding).tvRewardPoints.setTextColor(color)
                    val colorValue = Color.parseColor("#FFFFFF")
                    val colorSpan = ForegroundColorSpan(colorValue)
                    span.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    val colorValue = Color.parseColor("#333333")
                    val colorSpan = ForegroundColorSpan(colorValue)
                    span.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // A loaded dynamic heading typeface replaces bold for the braced part.
                if (AMSFontUtils.hasDynamicFonts && AMSFontUtils.currentHeadingTypeface != null) {
                    val typeface = AMSFontUtils.currentHeadingTypeface
                    val typefaceSpan = CustomTypefaceSpan(typeface!!)
                    span.setSpan(typefaceSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    val styleSpan = StyleSpan(Typeface.BOLD)
                    span.setSpan(styleSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                (fragment.binding as FragmentCartBinding).tvRewardPoints.text = span
                // This typeface is set on the whole view after the text, but inside the braced
                // part the span's typeface still overrides it.
                if (AMSFontUtils.hasDynamicFonts && AMSFontUtils.currentParagraphTypeface != null) {
                    val typeface = AMSFontUtils.currentParagraphTypeface
                    (fragment.binding as FragmentCartBinding).tvRewardPoints.typeface = typeface!!
                }
            }

            2 -> {
                // The Int is only cast, not read: any other type throws here, before the
                // fragment's updateTitle runs.
                `object` as Int
                fragment.updateTitle()
            }

            3 -> {
                val redeem = `object` as String
                (fragment.binding as FragmentCartBinding).ivRedeemText.text = redeem
            }

            4 -> {
                val couponText = `object` as String
                (fragment.binding as FragmentCartBinding).ivCouponText.text = couponText
            }

            5 -> {
                val subtotal = `object` as String
                (fragment.binding as FragmentCartBinding).tvSubtotalHeading.text = subtotal
            }

            6 -> {
                val reward = `object` as String
                (fragment.binding as FragmentCartBinding).tvRewardsHeading.text = reward
            }

            7 -> {
                val coupon = `object` as String
                (fragment.binding as FragmentCartBinding).tvCouponHeading.text = coupon
            }

            8 -> {
                val tax = `object` as String
                (fragment.binding as FragmentCartBinding).tvCartTaxHead.text = tax
            }

            else -> {
                val total = `object` as String
                (fragment.binding as FragmentCartBinding).tvTotalHeading.text = total
            }
        }
        return
    }
}
