/*
 * Handles each product resource update for ProductDetailsFragment. On success it shows the details
 * view, stores the product in the ProductViewModel, binds it, requests localized static text and
 * sets up the add-to-cart buttons. A variable product also triggers a variations fetch when the
 * network is available. On any other resource, it chooses between the details view and the empty
 * image by whether the view model already holds a product. As a result, a product from an earlier
 * success stays visible after a later non-success update.
 */
package home

import android.view.View
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentProductDetailsBinding
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.asyncDashboard.Value
import handlers.UiActionLambda
import app.fennetro.helpers.ShopHelper
import app.fennetro.helpers.ViewBindingUtils
import app.fennetro.posts.ProductViewModel
import com.appmysite.baselibrary.utils.AMSLanguageUtils

class ProductDetailsObserver(private val fragment: ProductDetailsFragment) : Function1<Resource<Value>, Unit> {
    override fun invoke(resource: Resource<Value>) {
        val f = fragment
        when (resource) {
            is Resource.Success -> {
                ProductDetailsFragment.prepareContent(f)
                ViewBindingUtils.show((f.binding as FragmentProductDetailsBinding).nestedScrollView)
                val p = resource.value
                ViewBindingUtils.hide((f.binding as FragmentProductDetailsBinding).ivEmptyDetails)
                ViewBindingUtils.show((f.binding as FragmentProductDetailsBinding).nestedScrollView)
                (f.viewModel as ProductViewModel).product = p
                f.bindProduct(p)
                // The result of the language download goes to a UiActionLambda built with the
                // fragment and this product.
                AMSLanguageUtils.downloadLanguageStaticModel(f.getString(R.string.lang_Product_details), UiActionLambda( 14, f, p))
                // The more-reviews control receives true only when rating_count is above zero; a
                // count of 0 gives false.
                ViewBindingUtils.setVisible((f.binding as FragmentProductDetailsBinding).ivMoreReviews, p.rating_count > 0)
                // The comparison is exact and case-sensitive: only the string "variable" takes the
                // variations path, and there the cart buttons are hidden.
                val isVariable = p.type == "variable"
                if (isVariable) {
                    f.variableProduct = true
                    ViewBindingUtils.hide((f.binding as FragmentProductDetailsBinding).btnAddCart)
                    ViewBindingUtils.hide((f.binding as FragmentProductDetailsBinding).acvAddCartBackground)
                    val requireContext = f.requireContext()
                    // Without network, the buttons stay hidden, and neither updateCartState nor
                    // the variations fetch runs.
                    val isAvailable = ShopHelper.isNetworkAvailable(requireContext)
                    if (isAvailable) {
                        f.updateCartState()
                        // apiUrl must be present, because !! throws NullPointerException if any
                        // link in the chain is null. Example: base URL B and product id 42 give
                        // B/42/variations?per_page=100.
                        val apiUrl = f.defaultData.api_version_info?.api_ams_wc_get_products?.apiUrl!!
                        (f.viewModel as ProductViewModel).fetchVariations(apiUrl + '/' + (f.viewModel as ProductViewModel).product.id + "/variations?per_page=100")
                    }
                } else {
                    // prepareContent runs a second time on the non-variable path.
                    ProductDetailsFragment.prepareContent(f)
                    val nestedBoolean = f.defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module
                    // If any setting in the chain is missing, nestedBoolean is null and !! throws;
                    // otherwise toBoolean decides whether the cart buttons are hidden.
                    val disabled = nestedBoolean?.let { ViewBindingUtils.toBoolean(it) }!!
                    if (disabled) {
                        ViewBindingUtils.hide((f.binding as FragmentProductDetailsBinding).btnAddCart)
                        ViewBindingUtils.hide((f.binding as FragmentProductDetailsBinding).acvAddCartBackground)
                    } else if (!f.cartAllowed) {
                        ViewBindingUtils.show((f.binding as FragmentProductDetailsBinding).btnAddCart)
                        ViewBindingUtils.show((f.binding as FragmentProductDetailsBinding).acvAddCartBackground)
                    }
                }
            }
            else -> {
                ProductDetailsFragment.prepareContent(f)
                // A product kept from an earlier success keeps the details visible; with none
                // stored, only the empty image shows.
                if ((f.viewModel as ProductViewModel).product != null) {
                    (f.binding as FragmentProductDetailsBinding).nestedScrollView.setVisibility(View.VISIBLE)
                    (f.binding as FragmentProductDetailsBinding).ivEmptyDetails.setVisibility(View.GONE)
                } else {
                    (f.binding as FragmentProductDetailsBinding).nestedScrollView.setVisibility(View.GONE)
                    (f.binding as FragmentProductDetailsBinding).ivEmptyDetails.setVisibility(View.VISIBLE)
                }
            }
        }
    }
}
