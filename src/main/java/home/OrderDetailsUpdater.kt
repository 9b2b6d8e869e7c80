/*
 * Fills an order details screen from an order response and routes clicks and label strings into
 * it, using one callback class in which caseId picks the action. Case 2 is the main entry: it
 * styles the views, fills in the order values, and hands each static label and some order values
 * to AMSLanguageUtils together with a new updater whose caseId names the view that receives the
 * resulting String. Every instance shares state only through orderFragment: its binding, colors,
 * iconResId and isIap. Case 0 opens a product screen, and case 1 sets the title bar heading.
 */
package home

import android.os.Bundle
import android.view.View
import androidx.compose.ui.graphics.toArgb
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentOrderDetailsBinding
import app.fennetro.android.network.models.order.CreateOrderResponse
import com.appmysite.baselibrary.button.AMSButtonComposeValue
import com.appmysite.baselibrary.posts.IndexedClickListener
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import java.text.SimpleDateFormat
import java.util.Locale

// Each caseId selects which part of the order details screen this callback updates.
class OrderDetailsUpdater(
    val orderFragment: OrderDetailsFragment,
    val caseId: Int
) : (Any?) -> Unit {
    /**
     * The value is typed Any? because the same class serves as the callback for several sources.
     * Each branch casts value to the type it expects, so a value of the wrong type, or a null,
     * throws instead of being ignored.
     */
    override fun invoke(value: Any?) {
        when (caseId) {
            // Wraps the String product id in a Bundle under the key "product_id" and passes a new
            // ProductDetailsFragment carrying it to orderFragment.addFragment.
            0 -> {
                val productId = value as String
                val fragment = ProductDetailsFragment()
                val bundle = Bundle()
                bundle.putString("product_id", productId)
                fragment.arguments = bundle
                orderFragment.addFragment(fragment)
            }

            // Sets the title bar heading from a String value.
            1 -> {
                val amsTitle = value as String
                orderFragment.binding.amsTitleBar.setTitleBarHeading(amsTitle)
            }

            // This case needs a CreateOrderResponse. It works in a fixed order: it colors the
            // views, requests the labels, writes the order values, builds the address and note
            // boxes, sets up the pay button, applies the isIap overrides, and then sets fonts.
            2 -> {
                val response = value as CreateOrderResponse
                orderFragment.binding.orderDetailsNew.setBackgroundColor(orderFragment.orderBackColor.toArgb())
                orderFragment.binding.rlOrderDetails.setBackgroundColor(orderFragment.orderBoxBackColor.toArgb())
                orderFragment.binding.rlOrderDetails.setBackgroundResource(orderFragment.iconResId)
                // Within the order box, caption views get orderSecondaryColor and the matching
                // value views get orderPrimaryColor. The same pairing is used for the payment,
                // date, address and notes sections below.
                orderFragment.binding.tvOrderId.bindTextColor(orderFragment.orderSecondaryColor, orderFragment)
                orderFragment.binding.tvOrderIdNumber.bindTextColor(orderFragment.orderPrimaryColor, orderFragment)
                orderFragment.binding.tvPaymentStatus.bindTextColor(orderFragment.orderSecondaryColor, orderFragment)
                orderFragment.binding.tvPaymentStatusText.bindTextColor(
                    orderFragment.orderPrimaryColor,
                    orderFragment
                )
                orderFragment.binding.tvPaymentMethod.bindTextColor(orderFragment.orderSecondaryColor, orderFragment)
                orderFragment.binding.tvPaymentMethodText.bindTextColor(
                    orderFragment.orderPrimaryColor,
                    orderFragment
                )
                orderFragment.binding.tvDate.bindTextColor(orderFragment.orderSecondaryColor, orderFragment)
                orderFragment.binding.tvDateText.bindTextColor(orderFragment.orderPrimaryColor, orderFragment)
                // All section boxes share the single iconResId drawable as their background.
                orderFragment.binding.rlBillingDetails.setBackgroundResource(orderFragment.iconResId)
                orderFragment.binding.rlShippingDetails.setBackgroundResource(orderFragment.iconResId)
                orderFragment.binding.tvShippingDetailsText.bindTextColor(
                    orderFragment.orderSecondaryColor,
                    orderFragment
                )
                orderFragment.binding.tvShippingDetails.bindTextColor(orderFragment.orderPrimaryColor, orderFragment)
                orderFragment.binding.tvBillingDetailsText.bindTextColor(
                    orderFragment.orderSecondaryColor,
                    orderFragment
                )
                orderFragment.binding.tvBillingDetails.bindTextColor(orderFragment.orderPrimaryColor, orderFragment)
                orderFragment.binding.rlProductDetails.setBackgroundResource(orderFragment.iconResId)
                orderFragment.binding.rlOrderNote.setBackgroundResource(orderFragment.iconResId)
                orderFragment.binding.tvOrderNotesText.bindTextColor(orderFragment.orderSecondaryColor, orderFragment)
                orderFragment.binding.tvOrderNotes.bindTextColor(orderFragment.orderPrimaryColor, orderFragment)
                orderFragment.binding.rlPrice.setBackgroundResource(orderFragment.iconResId)
                // In the price box, only the heading and the total row use the primary color. The
                // subtotal, discount, shipping and tax rows, including their amounts, use the
                // secondary color.
                orderFragment.binding.tvPriceDetails.bindTextColor(orderFragment.orderPrimaryColor, orderFragment)
                orderFragment.binding.tvSubtotal.bindTextColor(orderFragment.orderSecondaryColor, orderFragment)
                orderFragment.binding.tvSubtotalAmount.bindTextColor(orderFragment.orderSecondaryColor, orderFragment)
                orderFragment.binding.tvDiscount.bindTextColor(orderFragment.orderSecondaryColor, orderFragment)
                orderFragment.binding.tvDiscountAmount.bindTextColor(orderFragment.orderSecondaryColor, orderFragment)
                orderFragment.binding.tvShipping.bindTextColor(orderFragment.orderSecondaryColor, orderFragment)
                orderFragment.binding.tvShippingAmount.bindTextColor(orderFragment.orderSecondaryColor, orderFragment)
                orderFragment.binding.tvTax.bindTextColor(orderFragment.orderSecondaryColor, orderFragment)
                orderFragment.binding.tvTaxAmount.bindTextColor(orderFragment.orderSecondaryColor, orderFragment)
                orderFragment.binding.tvTotal.bindTextColor(orderFragment.orderPrimaryColor, orderFragment)
                // The total amount is colored with a direct setTextColor on the ARGB int rather
                // than through bindTextColor.
                orderFragment.binding.tvTotalAmount.setTextColor(orderFragment.orderPrimaryColor.toArgb())

                // Each label string from resources is passed along with an updater whose caseId
                // fixes its target view. Price details goes to 10 (tvPriceDetails), order number
                // to 11 (tvOrderId), payment status to 12, date to 13, billing to 14, shipping
                // address to 15 and order notes to 16.
                AMSLanguageUtils.downloadLanguageStaticModel(
                    orderFragment.getString(R.string.price_details),
                    OrderDetailsUpdater(orderFragment, 10)
                )
                AMSLanguageUtils.downloadLanguageStaticModel(
                    orderFragment.getString(R.string.order_hash),
                    OrderDetailsUpdater(orderFragment, 11)
                )
                AMSLanguageUtils.downloadLanguageStaticModel(
                    orderFragment.getString(R.string.payment_status),
                    OrderDetailsUpdater(orderFragment, 12)
                )
                AMSLanguageUtils.downloadLanguageStaticModel(
                    orderFragment.getString(R.string.date),
                    OrderDetailsUpdater(orderFragment, 13)
                )
                AMSLanguageUtils.downloadLanguageStaticModel(
                    orderFragment.getString(R.string.billing_address),
                    OrderDetailsUpdater(orderFragment, 14)
                )
                AMSLanguageUtils.downloadLanguageStaticModel(
                    orderFragment.getString(R.string.shipping_address),
                    OrderDetailsUpdater(orderFragment, 15)
                )
                AMSLanguageUtils.downloadLanguageStaticModel(
                    orderFragment.getString(R.string.ams_order_notes),
                    OrderDetailsUpdater(orderFragment, 16)
                )
                // Subtotal uses caseId 17, which writes into tvSubtotal.
                AMSLanguageUtils.downloadLanguageStaticModel(
                    orderFragment.getString(R.string.amslabels_sub_total),
                    OrderDetailsUpdater(orderFragment, 17)
                )
                // Discount uses caseId 18. No branch matches 18, so it falls through to the else
                // branch, which writes into tvDiscount.
                AMSLanguageUtils.downloadLanguageStaticModel(
                    orderFragment.getString(R.string.amslabels_discount),
                    OrderDetailsUpdater(orderFragment, 18)
                )
                // The shipping, tax and total labels reuse the low caseIds 4, 5 and 6, which write
                // into tvShipping, tvTax and tvTotal.
                AMSLanguageUtils.downloadLanguageStaticModel(
                    orderFragment.getString(R.string.ams_shipping),
                    OrderDetailsUpdater(orderFragment, 4)
                )
                AMSLanguageUtils.downloadLanguageStaticModel(
                    orderFragment.getString(R.string.amslabels_tax),
                    OrderDetailsUpdater(orderFragment, 5)
                )
                AMSLanguageUtils.downloadLanguageStaticModel(
                    orderFragment.getString(R.string.amslabels_total),
                    OrderDetailsUpdater(orderFragment, 6)
                )

                // The order id is prefixed with a hash; for example, id 1042 becomes "#1042".
                orderFragment.binding.tvOrderIdNumber.text = "#${response.id}"
                // The status goes out with caseId 7, which writes the returned String unchanged
                // into tvPaymentStatusText. A null status is passed as "".
                AMSLanguageUtils.downloadLanguageModel(
                    response.status ?: "",
                    OrderDetailsUpdater(orderFragment, 7)
                )
                // The comparison is exact and case-sensitive, so a null or empty status,
                // "Completed", or any other value turns the payment status text red. Nothing here
                // sets the color back afterwards.
                if (response.status != "completed") {
                    orderFragment.binding.tvPaymentStatusText.setTextColor(
                        orderFragment.requireContext().getColor(R.color.red_error)
                    )
                }
                // A non-empty status is sent again with caseId 8, which capitalizes the first
                // character before writing it. A null or empty status clears the text directly
                // instead.
                if (!response.status.isNullOrEmpty()) {
                    AMSLanguageUtils.downloadLanguageModel(
                        response.status ?: "",
                        OrderDetailsUpdater(orderFragment, 8)
                    )
                } else {
                    orderFragment.binding.tvPaymentStatusText.text = ""
                }

                // The creation date must match yyyy-MM-dd'T'HH:mm:ss. It is reformatted as a full
                // month name, the day without a leading zero, and a four-digit year, both in the
                // default locale. The result is then passed on with caseId 9, which writes it into
                // tvDateText.
                try {
                    val orderedDate =
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(
                            response.date_created.toString()
                        )
                    val formattedDate =
                        SimpleDateFormat("MMMM d, yyyy").format(orderedDate)
                    AMSLanguageUtils.downloadLanguageModel(
                        formattedDate,
                        OrderDetailsUpdater(orderFragment, 9)
                    )
                } catch (_: Exception) {
                    // On any parse failure, including a null date_created whose toString yields an
                    // unparseable text, tvDateText keeps its previous text and a line goes to
                    // standard output.
                    print("-------Date Exception in MyOrdersAdapter--------")
                }

                // A null payment method title shows as an empty string.
                orderFragment.binding.tvPaymentMethodText.text =
                    if (response.payment_method_title != null) response.payment_method_title else ""

                val orderItems = response.line_items
                // The three negations reduce to one, so line items are rendered only when the list
                // is non-null and non-empty. Otherwise the product section is left as it is.
                if (orderItems != null && !!!orderItems.isEmpty()) {
                    if (orderFragment.isIap) {
                        orderFragment.renderLineItems(response)
                    } else {
                        orderFragment.renderLineItems(response)
                    }
                }

                // The billing text has a name line, then optional company, email and phone lines,
                // each added only when non-empty. One address line follows, added only when
                // address_1 is non-empty. After address_1, the remaining address parts are
                // appended without checks, separated by single spaces.
                if (response.billing != null) {
                    val billingDetails = buildString {
                        append(response.billing?.first_name).append(' ')
                        append(response.billing?.last_name).append('\n')
                        if (!response.billing?.company.isNullOrEmpty()) {
                            append(response.billing?.company).append('\n')
                        }
                        if (!response.billing?.email.isNullOrEmpty()) {
                            append(response.billing?.email).append('\n')
                        }
                        if (!response.billing?.phone.isNullOrEmpty()) {
                            append(response.billing?.phone).append('\n')
                        }
                        if (!response.billing?.address_1.isNullOrEmpty()) {
                            append(response.billing?.address_1)
                                .append(' ')
                                .append(response.billing?.address_2)
                                .append(' ')
                                .append(response.billing?.city)
                                .append(' ')
                                .append(response.billing?.state)
                                .append(' ')
                                .append(response.billing?.country)
                                .append(' ')
                                .append(response.billing?.postcode)
                        }
                    }
                    // A null billing object leaves tvBillingDetailsText untouched and the billing
                    // box visible.
                    orderFragment.binding.tvBillingDetailsText.text = billingDetails
                }

                // Shipping has no email line, and its phone line is not guarded. Otherwise it uses
                // the same layout as billing.
                if (response.shipping != null) {
                    // The phone line is always appended.
                    val shippingDetails = buildString {
                        append(response.shipping?.first_name).append(' ')
                        append(response.shipping?.last_name).append('\n')
                        if (!response.shipping?.company.isNullOrEmpty()) {
                            append(response.shipping?.company).append('\n')
                        }
                        append(response.shipping?.phone).append('\n')
                        if (!response.shipping?.address_1.isNullOrEmpty()) {
                            append(response.shipping?.address_1)
                                .append(' ')
                                .append(response.shipping?.address_2)
                                .append(' ')
                                .append(response.shipping?.city)
                                .append(' ')
                                .append(response.shipping?.state)
                                .append(' ')
                                .append(response.shipping?.country)
                                .append(' ')
                                .append(response.shipping?.postcode)
                        }
                    }
                    orderFragment.binding.tvShippingDetailsText.text = shippingDetails
                } else {
                    // Unlike billing, a missing shipping object hides the whole shipping box.
                    orderFragment.binding.rlShippingDetails.visibility = View.GONE
                }

                // An empty or null customer note hides the notes box rather than showing blank
                // text.
                if (!response.customer_note.isNullOrEmpty()) {
                    orderFragment.binding.tvOrderNotesText.text = response.customer_note
                } else {
                    orderFragment.binding.rlOrderNote.visibility = View.GONE
                }

                // orderFragment.renderTotals fills the price rows from the same response.
                orderFragment.renderTotals(response)

                // Inside run, btnPay is the receiver, so resources, createButtonView,
                // setOnClickListener and visibility all refer to the button.
                orderFragment.binding.btnPay.run {
                    val payValue = AMSButtonComposeValue()
                    payValue.buttonText = resources.getString(R.string.pay)
                    createButtonView(payValue)

                    // The click listener receives the response, the fragment, the index 5 and the
                    // button itself.
                    setOnClickListener(IndexedClickListener(response, orderFragment, 5, this))

                    // Only pending orders can still be paid
                    visibility = when (response.status?.lowercase(Locale.ROOT)) {
                        "pending" -> View.VISIBLE
                        "processing", "on-hold", "completed", "cancelled", "refunded", "failed", "trash" -> View.GONE
                        else -> View.GONE
                    }
                }
                // When isIap is set, the shipping box is hidden even if it was filled above, and
                // renderTotals is called a second time after the button setup.
                if (orderFragment.isIap) {
                    orderFragment.binding.rlShippingDetails.visibility = View.GONE
                    orderFragment.renderTotals(response)
                }

                // Fonts change only when dynamic fonts are enabled, and each group is applied only
                // when its typeface is non-null. Heading faces go to values, headings and the
                // total; paragraph faces go to captions and the other price rows.
                if (AMSFontUtils.hasDynamicFonts) {
                    AMSFontUtils.currentHeadingTypeface?.let {
                        orderFragment.binding.tvOrderIdNumber.typeface = AMSFontUtils.currentHeadingTypeface
                        orderFragment.binding.tvPaymentStatusText.typeface = AMSFontUtils.currentHeadingTypeface
                        orderFragment.binding.tvDateText.typeface = AMSFontUtils.currentHeadingTypeface
                        orderFragment.binding.tvPaymentMethodText.typeface = AMSFontUtils.currentHeadingTypeface
                        orderFragment.binding.tvBillingDetails.typeface = AMSFontUtils.currentHeadingTypeface
                        orderFragment.binding.tvShippingDetails.typeface = AMSFontUtils.currentHeadingTypeface
                        orderFragment.binding.tvOrderNotes.typeface = AMSFontUtils.currentHeadingTypeface
                        orderFragment.binding.tvPriceDetails.typeface = AMSFontUtils.currentHeadingTypeface
                        orderFragment.binding.tvTotal.typeface = AMSFontUtils.currentHeadingTypeface
                        orderFragment.binding.tvTotalAmount.typeface = AMSFontUtils.currentHeadingTypeface

                    }
                    // The paragraph typeface also covers the subtotal, discount, shipping and tax
                    // amounts, which keeps them visually below the total row.
                    AMSFontUtils.currentParagraphTypeface?.let {
                        orderFragment.binding.tvOrderId.typeface = AMSFontUtils.currentParagraphTypeface
                        orderFragment.binding.tvPaymentStatus.typeface = AMSFontUtils.currentParagraphTypeface
                        orderFragment.binding.tvDate.typeface = AMSFontUtils.currentParagraphTypeface
                        orderFragment.binding.tvPaymentMethod.typeface = AMSFontUtils.currentParagraphTypeface
                        orderFragment.binding.tvBillingDetailsText.typeface =
                            AMSFontUtils.currentParagraphTypeface
                        orderFragment.binding.tvShippingDetailsText.typeface =
                            AMSFontUtils.currentParagraphTypeface
                        orderFragment.binding.tvOrderNotesText.typeface = AMSFontUtils.currentParagraphTypeface
                        orderFragment.binding.tvSubtotal.typeface = AMSFontUtils.currentParagraphTypeface
                        orderFragment.binding.tvSubtotalAmount.typeface = AMSFontUtils.currentParagraphTypeface
                        orderFragment.binding.tvDiscount.typeface = AMSFontUtils.currentParagraphTypeface
                        orderFragment.binding.tvDiscountAmount.typeface = AMSFontUtils.currentParagraphTypeface
                        orderFragment.binding.tvShipping.typeface = AMSFontUtils.currentParagraphTypeface
                        orderFragment.binding.tvShippingAmount.typeface = AMSFontUtils.currentParagraphTypeface
                        orderFragment.binding.tvTax.typeface = AMSFontUtils.currentParagraphTypeface
                        orderFragment.binding.tvTaxAmount.typeface = AMSFontUtils.currentParagraphTypeface
                    }
                }


            }

            // Cases 3 to 17 each write their String value into exactly one view. No code in this
            // class creates an updater with caseId 3.
            3 -> orderFragment.binding.tvPaymentMethod.text = value as String
            4 -> orderFragment.binding.tvShipping.text = value as String
            5 -> orderFragment.binding.tvTax.text = value as String
            6 -> orderFragment.binding.tvTotal.text = value as String
            7 -> orderFragment.binding.tvPaymentStatusText.text = value as String
            // Only the first character is upper-cased, using Locale.ROOT so the casing does not
            // depend on the device locale; for example, "processing" becomes "Processing".
            8 -> orderFragment.binding.tvPaymentStatusText.text = (value as String).replaceFirstChar {
                it.toString().uppercase(Locale.ROOT)
            }

            // Case 9 receives the date that case 2 reformatted.
            9 -> orderFragment.binding.tvDateText.text = value as String
            10 -> orderFragment.binding.tvPriceDetails.text = value as String
            11 -> orderFragment.binding.tvOrderId.text = value as String
            12 -> orderFragment.binding.tvPaymentStatus.text = value as String
            13 -> orderFragment.binding.tvDate.text = value as String
            14 -> orderFragment.binding.tvBillingDetails.text = value as String
            15 -> orderFragment.binding.tvShippingDetails.text = value as String
            16 -> orderFragment.binding.tvOrderNotes.text = value as String
            // Any caseId not listed above, including the 18 that case 2 uses for the discount
            // label, reaches the else branch and writes into tvDiscount.
            17 -> orderFragment.binding.tvSubtotal.text = value as String
            else -> orderFragment.binding.tvDiscount.text = value as String
        }
    }
}
