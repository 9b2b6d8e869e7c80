/*
 * Fills the drawer's side menu. onViewCreated stores the AMSSideMenuView, sets the tap handler,
 * then fetches the "primary" and "secondary" menu locations from the menu URL. Results pass
 * through MenuLoadHandler and SideMenuObserver, and showMenu pushes composeMenuValue's two lists
 * into the view. openItem chooses a screen by the tapped item's object type. buildSubMenuItems
 * converts CustomMenuItem trees into AMSSideMenuItem trees recursively.
 */
package home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.database.schema.BaseFragment
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentMenuBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.customMenu.CustomMenu
import app.fennetro.android.network.models.customMenu.CustomMenuItem
import app.fennetro.android.network.models.defaultData.Menu
import app.fennetro.helpers.ShopHelper
import app.fennetro.posts.CatalogViewModel
import app.fennetro.posts.FilteredFetchJob
import app.fennetro.posts.ToggleFetchJob
import com.appmysite.baselibrary.model.AMSSideMenuItem
import com.appmysite.baselibrary.sidemenu.AMSComposeMenuValue
import com.appmysite.baselibrary.sidemenu.AMSSideMenuView
import viewmodel.MenuRepository

/** The side menu in HomeActivity's drawer: the store's primary and secondary menus, fetched through the Room-cached MenuRepository. */
class SideMenuFragment : BaseFragment<CatalogViewModel, FragmentMenuBinding, MenuRepository>() {
    /**
     * Holds the primary and secondary lists that showMenu passes to the view.
     */
    val composeMenuValue = AMSComposeMenuValue()
    val amsComposeMenuValue get() = composeMenuValue
    /**
     * Null until onViewCreated. showMenu dereferences it with !!, so it must not be called
     * earlier.
     */
    var sliderMenu: AMSSideMenuView? = null
    val sideMenu get() = sliderMenu

    override fun getViewModelClass() = CatalogViewModel::class.java

    override fun getFragmentRepository() = MenuRepository(remoteDataSource.buildApi(ApiInterface::class.java), database, networkManager)

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentMenuBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.amsTitleBar.setTitleBarHeading(getString(R.string.menu))
        sliderMenu = binding.amsSideMenu
        // The tap handler is set before the URL check, so taps work even when no menu is fetched.
        binding.amsSideMenu.setMenuListener { openItem(it) }
        // Without a menu URL nothing is observed or fetched and the spinner stays hidden.
        val url = ApiData.getInstance().getDefaultData(requireContext()).api_version_info?.api_ams_wp_get_menu?.apiUrl ?: return
        binding.progressBar.visibility = View.VISIBLE
        @Suppress("UNCHECKED_CAST")
        viewModel().results.observe(viewLifecycleOwner) { MenuLoadHandler(this, ArrayList(), Menu())(it as Resource<CustomMenu>?) }
        viewModel().filtered.observe(viewLifecycleOwner) { SideMenuObserver(this)(it) }
        // Requests the primary location; the next line requests the secondary one from the same
        // URL.
        viewModel().FilteredFetchJob(url, "primary")
        viewModel().ToggleFetchJob(url, "secondary")
    }

    /**
     * Uses the lists in composeMenuValue; the menu argument does not affect what is shown.
     */
    fun showMenu(menu: Menu) = sliderMenu!!.setLists(composeMenuValue.primaryList, composeMenuValue.secondaryList)

    fun onMenuLoaded() = showMenu(Menu())

    /** Store categories open the product list, pages and blog categories open in the app, anything else opens its link. */
    private fun openItem(item: AMSSideMenuItem) {
        val api = ApiData.getInstance().getDefaultData(requireContext()).api_version_info
        val id = item.itemObjectId
        // The catalog sort order comes from the store settings and is passed to the product list.
        val (orderBy, order) = ShopHelper.getCatalogSortOrder(ApiData.getInstance().getSettingsData(requireContext()))
        addFragment(when (item.itemObject) {
            "product_cat" -> ProductListFragment().apply {
                // Neither the id nor the name is encoded. For id 12 named "Shoes" the product URL
                // ends in "?category=12&category_title=Shoes".
                arguments = bundleOf("productListTitle" to item.itemName, "order" to order, "order_by" to orderBy, "is_sticky" to true,
                    "product_url" to "${api?.api_ams_wc_get_search_products?.apiUrl}?category=$id&category_title=${item.itemName}",
                    "filter_url" to "${api?.api_ams_wc_get_product_attributes_and_terms?.apiUrl}?category=$id")
            }
            "page" -> BookmarkListFragment().apply { arguments = bundleOf("pageId" to id, "pageTitle" to item.itemName) }
            "category" -> PostFragment().apply { arguments = bundleOf("categoryId" to id, "postTitle" to item.itemName) }
            else -> ExternalWebFragment().apply { arguments = bundleOf("url" to item.itemUrl) }
        })
    }

    companion object {
        /**
         * A null list gives an empty list. Positions are the index within each level, so every
         * submenu starts again at "0". Every item gets status 1, and the recursion goes as deep as
         * the children do.
         */
        fun buildSubMenuItems(children: List<CustomMenuItem>?): List<AMSSideMenuItem> = children.orEmpty().mapIndexed { i, child ->
            AMSSideMenuItem().apply {
                itemName = child.title
                itemPosition = i.toString()
                itemStatus = 1
                itemType = child.type
                itemUrl = child.url
                postType = child.post_type
                sideMenuSubItemList = buildSubMenuItems(child.children)
                itemObject = child.`object`
                itemObjectId = child.object_id
            }
        }

        /**
         * Same result as buildSubMenuItems, under another name.
         */
        fun toSubMenuItems(children: List<CustomMenuItem>?) = buildSubMenuItems(children)
    }
}

/**
 * A top-level shortcut to buildSubMenuItems.
 */
fun toSubItems(children: List<CustomMenuItem>?) = SideMenuFragment.buildSubMenuItems(children)
