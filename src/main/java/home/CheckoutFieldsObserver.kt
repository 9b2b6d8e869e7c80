/*
 * Receives the checkout field request result and builds the editor form from it. On success it
 * shows the content, stores the field data in ApiData and on the fragment, and builds one view per
 * enabled field. It then hides any section whose list is null and applies dynamic fonts. Any other
 * result hides the spinner and the save button but still shows the scroll view. The fragment's
 * binding must exist when this runs.
 */
package home

import android.view.View

import app.fennetro.android.network.ApiData
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.checkoutFields.CheckoutFieldData

import com.appmysite.baselibrary.utils.AMSFontUtils

class CheckoutFieldsObserver(
    private val fragment: CheckoutFieldEditorFragment
) : Function1<Any?, Unit> {

    override fun invoke(result: Any?) {
        // The unchecked cast throws ClassCastException if the emitted value is not a Resource.
        val resource = result as Resource<*>
        val binding = fragment.binding
        if (resource is Resource.Success<*>) {
            binding.progressBar.visibility = View.GONE
            binding.nestedScrollView.visibility = View.VISIBLE
            binding.amsButton.visibility = View.VISIBLE

            // The data is persisted before it is assigned to the fragment. The loops below read it
            // back from fragment.checkoutFieldData.
            ApiData.getInstance().setCheckoutFields(
                fragment.requireContext(),
                resource.value as CheckoutFieldData
            )
            fragment.checkoutFieldData = resource.value as CheckoutFieldData

            // Each enabled billing field is sent, by its type string, to the fragment setup method
            // that matches it, with true marking the billing section. Disabled fields and unknown
            // types produce no view. Each type gets its own integer for
            // CheckoutFieldValueCallback. For example, "text" and "password" share setupInputField
            // but pass 9 and 10. "heading" takes no callback.
            fragment.checkoutFieldData.checkout_billing_fields?.forEach { fieldConfig ->
                if (fieldConfig.isEnabled) {
                    when (fieldConfig.type) {
                        "country"       -> fragment.setupCountryField(fieldConfig, true, CheckoutFieldValueCallback(fieldConfig, 17))
                        "state"         -> fragment.setupStateField(fieldConfig, true, CheckoutFieldValueCallback(fieldConfig, 8))
                        "select"        -> fragment.setupOptionsDropdown(fieldConfig, true, CheckoutFieldValueCallback(fieldConfig, 12))
                        "date"          -> fragment.setupClickableField(fieldConfig, true, CheckoutFieldValueCallback(fieldConfig, 11))
                        "multiselect"   -> fragment.setupMultiSelectField(fieldConfig, true, CheckoutFieldValueCallback(fieldConfig, 13))
                        "radio"         -> fragment.setupRadioField(fieldConfig, true, CheckoutFieldValueCallback(fieldConfig, 14))
                        "checkbox"      -> fragment.setupCheckboxField(fieldConfig, true, CheckoutFieldValueCallback(fieldConfig, 15))
                        "textarea"      -> fragment.setupTextField(fieldConfig, true, CheckoutFieldValueCallback(fieldConfig, 16))
                        "text"          -> fragment.setupInputField(fieldConfig, true, CheckoutFieldValueCallback(fieldConfig, 9))
                        "password"      -> fragment.setupInputField(fieldConfig, true, CheckoutFieldValueCallback(fieldConfig, 10))
                        "heading"       -> fragment.setupLabelField(fieldConfig, true)
                    }
                }
            }

            // Shipping mirrors billing but passes false, and each type uses its own integer in the
            // 18 to 27 range. For example, "country" passes 27 where billing passes 17.
            fragment.checkoutFieldData.checkout_shipping_fields?.forEach { fieldConfig ->
                if (fieldConfig.isEnabled) {
                    when (fieldConfig.type) {
                        "country"       -> fragment.setupCountryField(fieldConfig, false, CheckoutFieldValueCallback(fieldConfig, 27))
                        "state"         -> fragment.setupStateField(fieldConfig, false, CheckoutFieldValueCallback(fieldConfig, 18))
                        "select"        -> fragment.setupOptionsDropdown(fieldConfig, false, CheckoutFieldValueCallback(fieldConfig, 22))
                        "date"          -> fragment.setupClickableField(fieldConfig, false, CheckoutFieldValueCallback(fieldConfig, 21))
                        "multiselect"   -> fragment.setupMultiSelectField(fieldConfig, false, CheckoutFieldValueCallback(fieldConfig, 23))
                        "radio"         -> fragment.setupRadioField(fieldConfig, false, CheckoutFieldValueCallback(fieldConfig, 24))
                        "checkbox"      -> fragment.setupCheckboxField(fieldConfig, false, CheckoutFieldValueCallback(fieldConfig, 25))
                        "textarea"      -> fragment.setupTextField(fieldConfig, false, CheckoutFieldValueCallback(fieldConfig, 26))
                        "text"          -> fragment.setupInputField(fieldConfig, false, CheckoutFieldValueCallback(fieldConfig, 19))
                        "password"      -> fragment.setupInputField(fieldConfig, false, CheckoutFieldValueCallback(fieldConfig, 20))
                        "heading"       -> fragment.setupLabelField(fieldConfig, false)
                    }
                }
            }

            // Only a null list hides the label and the container. An empty list leaves them
            // visible with no fields inside.
            if (fragment.checkoutFieldData.checkout_billing_fields == null) {
                binding.tvBillingLabel.visibility = View.GONE
                binding.llContainerBilling.visibility = View.GONE
            }

            if (fragment.checkoutFieldData.checkout_shipping_fields == null) {
                binding.tvShippingLabel.visibility = View.GONE
                binding.llContainerShipping.visibility = View.GONE
            }

            // Fonts are applied after both containers are filled, so the field views just added
            // are included.
            if (AMSFontUtils.hasDynamicFonts) {
                CheckoutFieldEditorFragment.applyFontsToContainer(binding.llContainerBilling)
                CheckoutFieldEditorFragment.applyFontsToContainer(binding.llContainerShipping)
            }
        } else {
            // The scroll view is still shown on failure, while the save button stays hidden.
            binding.progressBar.visibility = View.GONE
            binding.amsButton.visibility = View.GONE
            binding.nestedScrollView.visibility = View.VISIBLE
        }
    }
}
