/*
 * Opens a product list of items on sale when a dashboard item is clicked. It passes the search and
 * filter URLs, each with on_sale=1, along with the catalog sort order from settings and a title
 * taken from the item's label.
 */
package home

import android.os.Bundle
import android.text.Html
import android.view.View

import app.fennetro.android.network.ApiData
import app.fennetro.android.network.models.asyncDashboard.DashboardDataItem

import app.fennetro.helpers.ShopHelper

class SaleProductsClickListener(
    private val fragment: HomeFragment,
    private val item: DashboardDataItem
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        val productsFragment = CartViewModel()
        // The pair is destructured as orderBy first, then order, and each is stored under its own
        // key below.
        val (orderBy, order) = ShopHelper.getCatalogSortOrder(
            ApiData.getInstance().getSettingsData(fragment.requireContext())
        )
        productsFragment.arguments = Bundle().apply {
            // A null label becomes an empty title, and any HTML markup in the label is reduced to
            // plain text.
            putString("postTitle", Html.fromHtml(item.label ?: "", Html.FROM_HTML_MODE_LEGACY).toString())
            // If api_version_info or the URL is null, the template renders the text
            // "null?on_sale=1".
            putString("product_url",
                "${fragment.defaultData.api_version_info?.api_ams_wc_get_search_products?.apiUrl}?on_sale=1"
            )
            putString("order", order)
            putString("order_by", orderBy)
            putString("filter_url",
                "${fragment.defaultData.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl}?on_sale=1"
            )
            putString("productListTitle", "Sale Products")
            putBoolean("is_sticky", true)
        }
        fragment.addFragment(productsFragment)
    }
}
