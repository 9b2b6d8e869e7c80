/*
 * Supplies click handlers as one invokable object whose behaviour is picked by mode. Modes 0 and 1
 * write a chosen string into a selection state and set a dialog state to false. Mode 2 checks
 * billing fields and then shipping fields in a fixed order and stops at the first blank one,
 * sending its message through AMSLanguageUtils with a ToastFunction. It then updates the
 * fragment's view model flag and opens CheckoutAdditionalFieldsFragment only when every checked
 * field is filled.
 */
package home

import app.fennetro.android.R
import androidx.compose.runtime.MutableState

import app.fennetro.android.network.models.userProfile.Billing
import app.fennetro.android.network.models.userProfile.Shipping

import app.fennetro.posts.FieldsViewModel

import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSViewUtils

/**
 * The three untyped slots hold different things per mode: selection state, value and dialog state
 * for modes 0 and 1, or billing, shipping and fragment for mode 2. invoke casts them back, so a
 * slot only works with the mode that filled it.
 */
class CheckoutValidator private constructor(
    val mode: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : () -> Unit {

    // Modes 0 and 1: store the chosen value and close the selection
    constructor(
        selection: MutableState<String>,
        value: String,
        dialogState: MutableState<Boolean>,
        mode: Int,
    ) : this(mode, selection, value, dialogState)

    // Mode 2: check billing and shipping details before moving on
    constructor(
        billing: Billing?,
        shipping: Shipping?,
        fragment: BillingDetailsFragment2,
    ) : this(2, billing, shipping, fragment)

    /**
     * Any mode other than 0 or 1 falls to the else branch, which casts the slots as billing,
     * shipping and fragment. The first secondary constructor must therefore be given mode 0 or 1,
     * or the casts throw ClassCastException.
     */
    override fun invoke() {
        when (this.mode) {
            // The value is written first, then the dialog state is set to false.
            0 -> {
                (first as MutableState<String>).value = second as String
                (third as MutableState<Boolean>).value = false
            }

            // Kept as its own branch, but runs exactly the same two steps as mode 0.
            1 -> {
                (first as MutableState<String>).value = second as String
                (third as MutableState<Boolean>).value = false
            }

            else -> {
                // The check, the view model update and the navigation all sit inside this guard,
                // so when preventMultipleClicks returns false the click does nothing.
                if (AMSViewUtils.preventMultipleClicks()) {
                    val fragment: BillingDetailsFragment2 = third as BillingDetailsFragment2
                    val billing: Billing? = first as Billing?
                    val fieldsFilled = run {
                        // Without billing details nothing is checked
                        if (billing == null) {
                            // Returning true here also skips every shipping check, so a null
                            // billing leads straight to navigation whatever shipping holds.
                            return@run true
                        }

                        // Each check treats null and a zero-length string alike as missing, so a
                        // value of only spaces passes. The first missing field ends the block, and
                        // only one message is sent per click; for example, an empty first and last
                        // name reports just the first name.
                        val billingFirstName: String? = billing.first_name
                        if (billingFirstName == null || billingFirstName.length == 0) {
                            val message: String = fragment.getString(R.string.enter_first_name)
                            // The message is resolved from resources and passed to
                            // downloadLanguageStaticModel with a ToastFunction holding this
                            // field's number. Billing fields use 7 to 15 in check order and
                            // shipping fields use 0 to 6.
                            AMSLanguageUtils.downloadLanguageStaticModel(message, ToastFunction(fragment, 7))
                            return@run false
                        }

                        val billingLastName: String? = billing.last_name
                        if (billingLastName == null || billingLastName.length == 0) {
                            val message: String = fragment.getString(R.string.enter_last_name)
                            AMSLanguageUtils.downloadLanguageStaticModel(message, ToastFunction(fragment, 8))
                            return@run false
                        }

                        val billingEmail: String? = billing.email
                        if (billingEmail == null || billingEmail.length == 0) {
                            val message: String = fragment.getString(R.string.billing_email_required)
                            AMSLanguageUtils.downloadLanguageStaticModel(message, ToastFunction(fragment, 9))
                            return@run false
                        }

                        val billingPhone: String? = billing.phone
                        if (billingPhone == null || billingPhone.length == 0) {
                            val message: String = fragment.getString(R.string.billing_phone_required)
                            AMSLanguageUtils.downloadLanguageStaticModel(message, ToastFunction(fragment, 10))
                            return@run false
                        }

                        val billingCountry: String? = billing.country
                        if (billingCountry == null || billingCountry.length == 0) {
                            val message: String = fragment.getString(R.string.billing_country_required)
                            AMSLanguageUtils.downloadLanguageStaticModel(message, ToastFunction(fragment, 11))
                            return@run false
                        }

                        val billingAddress: String? = billing.address_1
                        if (billingAddress == null || billingAddress.length == 0) {
                            val message: String = fragment.getString(R.string.billing_address_required)
                            AMSLanguageUtils.downloadLanguageStaticModel(message, ToastFunction(fragment, 12))
                            return@run false
                        }

                        val billingCity: String? = billing.city
                        if (billingCity == null || billingCity.length == 0) {
                            val message: String = fragment.getString(R.string.billing_city_required)
                            AMSLanguageUtils.downloadLanguageStaticModel(message, ToastFunction(fragment, 13))
                            return@run false
                        }

                        val billingState: String? = billing.state
                        if (billingState == null || billingState.length == 0) {
                            val message: String = fragment.getString(R.string.billing_state_required)
                            AMSLanguageUtils.downloadLanguageStaticModel(message, ToastFunction(fragment, 14))
                            return@run false
                        }

                        // Postcode is the last billing check, and shipping is looked at only after
                        // all nine billing fields pass.
                        val billingPostcode: String? = billing.postcode
                        if (billingPostcode == null || billingPostcode.length == 0) {
                            val message: String = fragment.getString(R.string.postcode_required)
                            AMSLanguageUtils.downloadLanguageStaticModel(message, ToastFunction(fragment, 15))
                            return@run false
                        }

                        val shipping: Shipping? = second as Shipping?
                        if (shipping == null) {
                            // A null shipping needs no checks, so the block ends as filled once
                            // billing has passed.
                            return@run true
                        }

                        // Shipping checks the same fields as billing except email and phone, seven
                        // in all. It reuses the billing first- and last-name messages but with its
                        // own numbers.
                        val shippingFirstName: String? = shipping.first_name
                        if (shippingFirstName == null || shippingFirstName.length == 0) {
                            val message: String = fragment.getString(R.string.enter_first_name)
                            AMSLanguageUtils.downloadLanguageStaticModel(message, ToastFunction(fragment, 0))
                            return@run false
                        }

                        val shippingLastName: String? = shipping.last_name
                        if (shippingLastName == null || shippingLastName.length == 0) {
                            val message: String = fragment.getString(R.string.enter_last_name)
                            AMSLanguageUtils.downloadLanguageStaticModel(message, ToastFunction(fragment, 1))
                            return@run false
                        }

                        val shippingCountry: String? = shipping.country
                        if (shippingCountry == null || shippingCountry.length == 0) {
                            val message: String = fragment.getString(R.string.shipping_country_required)
                            AMSLanguageUtils.downloadLanguageStaticModel(message, ToastFunction(fragment, 2))
                            return@run false
                        }

                        val shippingAddress: String? = shipping.address_1
                        if (shippingAddress == null || shippingAddress.length == 0) {
                            val message: String = fragment.getString(R.string.shipping_address_required)
                            AMSLanguageUtils.downloadLanguageStaticModel(message, ToastFunction(fragment, 3))
                            return@run false
                        }

                        val shippingCity: String? = shipping.city
                        if (shippingCity == null || shippingCity.length == 0) {
                            val message: String = fragment.getString(R.string.shipping_city_required)
                            AMSLanguageUtils.downloadLanguageStaticModel(message, ToastFunction(fragment, 4))
                            return@run false
                        }

                        val shippingState: String? = shipping.state
                        if (shippingState == null || shippingState.length == 0) {
                            val message: String = fragment.getString(R.string.shipping_state_required)
                            AMSLanguageUtils.downloadLanguageStaticModel(message, ToastFunction(fragment, 5))
                            return@run false
                        }

                        val shippingPostcode: String? = shipping.postcode
                        if (shippingPostcode == null || shippingPostcode.length == 0) {
                            // Shares the postcode message with billing; only the number 6 differs
                            // from the billing postcode call.
                            val message: String = fragment.getString(R.string.postcode_required)
                            AMSLanguageUtils.downloadLanguageStaticModel(message, ToastFunction(fragment, 6))
                            return@run false
                        }

                        // Reached only when billing and shipping are both non-null and all sixteen
                        // checks pass.
                        true
                    }

                    val viewModel: FieldsViewModel = fragment.fieldsViewModel
                    // valid is set from the fragment's isRefreshing and scaleFactor whatever the
                    // check result, so it updates even when a field is missing.
                    viewModel.valid.value = fragment.isRefreshing && fragment.scaleFactor
                    // Navigation is the only step gated by fieldsFilled; a failed check leaves the
                    // fragment in place with just the message.
                    if (fieldsFilled) {
                        fragment.addFragment(CheckoutAdditionalFieldsFragment())
                    }
                }
            }
        }
    }
}
