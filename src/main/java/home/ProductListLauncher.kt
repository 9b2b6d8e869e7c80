/*
 * Opens a product list for a category. The three strings are the category value, its title and a
 * count. It builds a ProductListFragment whose arguments hold the search and filter URLs for that
 * category, the sort order from the stored settings and a sticky flag. It then adds that fragment
 * through the home fragment.
 */
package home

import android.os.Bundle
import app.fennetro.android.network.ApiData
import app.fennetro.helpers.ShopHelper

class ProductListLauncher(private val fragment: HomeFragment) : Function3<String, String, String, Unit> {

    override fun invoke(p1: String, p2: String, p3: String) {
        val productListFragment = ProductListFragment()

        // Sort order
        val sortOrder = ApiData.getInstance().getSettingsData(fragment.requireContext()).let(
            ShopHelper::getCatalogSortOrder
        )
        // ShopHelper returns a pair; its first value is sent as order_by and its second as order.
        val orderBy = sortOrder.first
        val order = sortOrder.second

        val bundle = Bundle()
        bundle.putString("productListTitle", p2)

        // If api_version_info or the endpoint is null, the template puts the text null in front of
        // the query.
        bundle.putString(
            "product_url",
            "${fragment.defaultData.api_version_info?.api_ams_wc_get_search_products?.apiUrl}?category=$p1&category_title=$p2"
        )
        bundle.putString(
            "filter_url",
            "${fragment.defaultData.api_version_info?.api_ams_wc_get_product_attributes_and_terms?.apiUrl}?category=$p1"
        )
        bundle.putString("order", order)
        bundle.putString("order_by", orderBy)
        bundle.putBoolean("is_sticky", true)
        bundle.putString("count", p3)

        productListFragment.arguments = bundle

        fragment.addFragment(productListFragment)
    }

}
