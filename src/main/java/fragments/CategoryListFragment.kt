/*
 * Shows the store's product category tree and opens a product list when a category is tapped. On
 * view creation it copies the categories URL from cached default data into the view model, sets
 * the heading, and wires refresh and tap listeners. It then starts the load, whose results go to
 * ProductCategoryHandler. toPageSubList turns the server's nested children into the list view's
 * items, keeping their nesting.
 */
package fragments

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.database.schema.BaseFragment
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentProductCategoryBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.models.productCategory.Children
import app.fennetro.android.repository.ProductCategoryRepository
import app.fennetro.helpers.ShopHelper
import app.fennetro.posts.ProductCategoryViewModel
import com.appmysite.baselibrary.custompages.AMSPageListValue
import home.CartBadgeUpdater
import home.ProductCategoryHandler
import home.ProductListFragment
import listeners.ClickDispatcher

/** The store's product categories as a tree; a tap opens the category's products. */
class CategoryListFragment : BaseFragment<ProductCategoryViewModel, FragmentProductCategoryBinding, ProductCategoryRepository>() {
    var loadEnabled = true
    var loadFailed = false
    val pageList = ArrayList<AMSPageListValue>()
    /**
     * categoryList returns the same list object as pageList, so a change through either shows in
     * both.
     */
    val categoryList get() = pageList
    /**
     * Starts empty and is passed as is to loadCategories.
     */
    val requestParams = HashMap<String, Any?>()

    override fun getViewModelClass() = ProductCategoryViewModel::class.java
    override fun getRepository() = ProductCategoryRepository(remoteDataSource.buildApi(ApiInterface::class.java))
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentProductCategoryBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val defaultData = ApiData.getInstance().getDefaultData(requireContext())
        // If version info is missing, the URL is empty.
        viewModel.url = defaultData.api_version_info?.api_ams_wc_get_categories?.apiUrl.orEmpty()
        // A postTitle argument replaces the default Categories heading.
        binding.custAllPagesView.setTitleHeading(arguments?.getString("postTitle") ?: getString(R.string.categories))
        CartBadgeUpdater(this)(true)
        // Pull-to-refresh goes through ClickDispatcher kind 14.
        binding.custAllPagesView.setRefreshListener(ClickDispatcher(this, 14))
        binding.custAllPagesView.setListener { category ->
            val (orderBy, order) = ShopHelper.getCatalogSortOrder(ApiData.getInstance().getSettingsData(requireContext()))
            val api = defaultData.api_version_info
            // Both URLs add the category id as a query, so id 15 gives "<url>?category=15". A
            // missing API entry puts the text "null" where the URL would be.
            addFragment(ProductListFragment().apply {
                arguments = bundleOf(
                    "productListTitle" to category.itemTitle,
                    "product_url" to "${api?.api_ams_wc_get_search_products?.apiUrl}?category=${category.itemId}",
                    "filter_url" to "${api?.api_ams_wc_get_product_attributes_and_terms?.apiUrl}?category=${category.itemId}",
                    "order" to order, "order_by" to orderBy, "count" to category.count, "is_sticky" to true)
            })
        }
        // Results reach ProductCategoryHandler only while the view lifecycle is active.
        viewModel.categories.observe(viewLifecycleOwner, ProductCategoryHandler(this))
        viewModel.loadCategories(requestParams)
    }

    fun stopLoading() = binding.custAllPagesView.hideProgressBar()

    companion object {
        // Recurses depth-first through children, so the items keep the server's nesting, and a
        // null children list ends a branch. Titles are HTML-decoded, so "Tea &amp; Coffee" becomes
        // "Tea & Coffee". term_id becomes text.
        fun toPageSubList(children: List<Children>): List<AMSPageListValue> = children.map { child ->
            AMSPageListValue().apply {
                itemTitle = Html.fromHtml(child.name.orEmpty(), Html.FROM_HTML_MODE_LEGACY).toString()
                itemId = child.term_id.toString()
                parentId = child.parent
                pageSubList = toPageSubList(child.children.orEmpty())
            }
        }
    }
}
