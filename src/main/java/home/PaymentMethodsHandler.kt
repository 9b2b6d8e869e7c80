/*
 * Handles the payment-methods request result. On failure, or any state that is neither failure nor
 * success, it looks up a localized error message and passes it to ComposeCallback, with kind 0 or
 * 1. On success it hides the shimmer (8 is View.GONE), stores every returned method on the
 * fragment, and builds display items for only the enabled ones. It then styles the buttons with
 * theme colours, looks up the localized title and hands the items to the compose view.
 */
package home

import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentPaymentMethodBinding
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.payments.PaymentMethodResponse
import com.appmysite.baselibrary.payments.AMSPaymentsComposeValue
import com.appmysite.baselibrary.payments.AMSPaymentsValue
import com.appmysite.baselibrary.utils.AMSColorUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.appmysite.baselibrary.utils.AMSViewUtils
import sync.UiResultHandler

class PaymentMethodsHandler(
    val fragment: PaymentMethodFragment
) : Function1<Resource<*>, Unit> {
    override fun invoke(resource: Resource<*>): Unit {
        if (resource is Resource.Failure) {
            AMSLanguageUtils.downloadLanguageStaticModel(
                fragment.getString(R.string.error_showing_payment_methods),
                ComposeCallback(fragment,0)
            )
        } else if (resource is Resource.Success) {
            (fragment.binding as FragmentPaymentMethodBinding).shimmerView.visibility = 8
            // All methods, enabled or not, are appended to fragment.methods without clearing it
            // first.
            fragment.methods.addAll(resource.value as Collection<PaymentMethodResponse>)
            val list = ArrayList<AMSPaymentsValue>()
            for (response in resource.value as List<PaymentMethodResponse>) {
                val item = AMSPaymentsValue()
                item.setId(response.id.toString())
                item.setTitle(AMSViewUtils.asHtmlString2(response.title))
                // A null enabled flag counts as disabled, so that method is stored but not listed.
                if (response.enabled ?: false) {
                    list.add(item)
                }
            }
            val composeValue = AMSPaymentsComposeValue()
            composeValue.setButtonColor(
                AMSThemeColorUtils.getButtonBackColor(
                    AMSColorUtils.buttonBackgroundColor
                )
            )
            // The text colour is set only when a custom text colour model exists with a non-empty
            // list. Its first entry is used; otherwise composeValue keeps its default.
            val colorModel = AMSColorUtils.buttonCustomTextColor
            if (colorModel != null) {
                val colorList = colorModel.colorList
                if (colorList != null) {
                    if (colorList.isNotEmpty()) {
                        composeValue.setTextColor(colorList.first())
                    }
                }
            }
            // Looks up the localized shipping string and passes it, with composeValue, to
            // UiResultHandler tagged 23.
            AMSLanguageUtils.downloadLanguageStaticModel(
                fragment.getString(R.string.shipping),
                UiResultHandler(composeValue, 23)
            )
            val composeView =
                (fragment.binding as FragmentPaymentMethodBinding).paymentMethodsComposeView
            composeView.createShippingList(list, composeValue)
        } else {
            AMSLanguageUtils.downloadLanguageStaticModel(
                fragment.getString(R.string.error_showing_payment_methods),
                ComposeCallback(fragment,1)
            )
        }
        return Unit
    }
}
