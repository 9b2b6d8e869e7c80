/*
 * Handles the shipping-methods request result. A success with no methods shows an error toast if
 * the fragment is still added, then leaves the screen through the back dispatcher. A success with
 * methods stores them on the fragment and turns each into a list item priced by taxMode. It then
 * styles the buttons, looks up the localized title and fills the compose view. Failure and any
 * other state look up a fixed retry message and hand it to ShippingEventHandler, with kind 0 for
 * failure and 1 otherwise.
 */
package home

import android.widget.Toast
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentShippingMethodBinding
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.shipping.ShippingMethodResponse
import com.appmysite.baselibrary.shipping.AMSShippingComposeValue
import com.appmysite.baselibrary.shipping.AMSShippingListComposeValue
import com.appmysite.baselibrary.utils.AMSColorUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.appmysite.baselibrary.utils.AMSViewUtils
import app.fennetro.helpers.AppConfig
import sync.UiResultHandler
import java.math.BigDecimal

class ShippingMethodsHandler(
    val fragment: ShippingMethodFragment,
    val taxMode: String
) : Function1<Resource<*>, Unit> {
    override fun invoke(resource: Resource<*>): Unit {
        if (resource is Resource.Success) {
            // The shimmer is hidden (8 is View.GONE) before the empty check, so it is gone on both
            // success paths.
            val binding =  fragment.binding
            (binding as FragmentShippingMethodBinding).shimmerView.visibility = 8
            val responseList = resource.value as List<ShippingMethodResponse>?
            if (responseList.isNullOrEmpty()) {
                val message = fragment.resources.getString(R.string.error_showing_shipping_methods)
                // isAdded guards requireContext, which throws when the fragment is detached.
                // Duration 0 is Toast.LENGTH_SHORT.
                if (fragment.isAdded) {
                    Toast.makeText(fragment.requireContext(), message, 0).show()
                }
                // With nothing to choose, the screen is popped.
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            } else {
                // Methods are appended to fragment.shippingMethods without clearing it first.
                fragment.shippingMethods.addAll(resource.value as Collection<ShippingMethodResponse>)
                val list = ArrayList<AMSShippingListComposeValue>()
                for (response in resource.value as List<ShippingMethodResponse>) {
                    val item = AMSShippingListComposeValue()
                    item.setId(response.id)
                    item.setTitle(response.title)
                    item.setMethod_id(response.method_id)
                    // Prices shown including tax add the tax to the cost
                    if (taxMode == "incl") {
                        // BigDecimal keeps the decimal sum exact: cost "10.00" plus tax "1.50"
                        // gives "11.50". A non-numeric cost or tax throws NumberFormatException,
                        // and a null one throws NullPointerException.
                        val cost = BigDecimal(response.cost)
                        val result =
                            cost.add(BigDecimal(response.tax))
                        item.setPrice(result.toString())
                    } else {
                        // Any taxMode other than "incl" passes the cost string through unchanged.
                        item.setPrice(response.cost)
                    }
                    // Every item gets the same currency symbol, taken from the default data and
                    // run through the HTML string helper.
                    item.setCurrencySymbol(AMSViewUtils.asHtmlString2(AppConfig.defaultData?.currency_symbol))
                    list.add(item)
                }
                val composeValue = AMSShippingComposeValue()
                composeValue.setButtonColor(
                    AMSThemeColorUtils.getButtonBackColor(
                        AMSColorUtils.buttonBackgroundColor
                    )
                )
                // The text colour is set only from the first entry of a non-empty custom colour
                // list; otherwise composeValue keeps its default.
                val colorModel = AMSColorUtils.buttonCustomTextColor
                if (colorModel != null) {
                    val colorList = colorModel.colorList
                    if (colorList != null) {
                        if (colorList.isNotEmpty()) {
                            composeValue.setTextColor(colorList.first())
                        }
                    }
                }
                val shippingTitle = fragment.resources.getString(R.string.shipping)
                // Passes the shipping title, with composeValue, to UiResultHandler tagged 29.
                AMSLanguageUtils.downloadLanguageStaticModel(shippingTitle, UiResultHandler(composeValue, 29))
                val composeView = (fragment.binding as FragmentShippingMethodBinding).shippingMethodsComposeView
                composeView.createShippingList(list, composeValue)
            }
        } else if (resource is Resource.Failure) {
            // The retry message is a literal English string used as the lookup text, not a string
            // resource.
            val errorMessage = "Please try again later!"
            AMSLanguageUtils.downloadLanguageStaticModel(errorMessage, ShippingEventHandler(fragment, 0))
        } else {
            val errorMessage = "Please try again later!"
            AMSLanguageUtils.downloadLanguageStaticModel(errorMessage, ShippingEventHandler(fragment, 1))
        }
        return Unit
    }
}
