/*
 * Turns a custom-menu result into side-menu items and pushes the primary and secondary lists to
 * the slider menu. Null results are ignored; any other result hides the progress bar first. On
 * success the secondary list is replaced with one item per menu entry; on any other result the
 * existing lists are sent again unchanged.
 */
package home

import android.view.View
import app.fennetro.android.databinding.FragmentMenuBinding
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.customMenu.CustomMenu
import app.fennetro.android.network.models.customMenu.CustomMenuItem
import com.appmysite.baselibrary.model.AMSSideMenuItem

internal class SideMenuObserver(private val menuFragment: SideMenuFragment) : (Resource<*>?) -> Unit {
    override fun invoke(resource: Resource<*>?) {
        resource?.let {
            val fragment2 = menuFragment
            val progressBar: View = (fragment2.binding as FragmentMenuBinding).progressBar
            progressBar.setVisibility(View.GONE)

            if (resource is Resource.Success) {
                val sideMenuItems: MutableList<AMSSideMenuItem> = ArrayList<AMSSideMenuItem>()
                val sideMenu: CustomMenu = (resource as Resource.Success).value as CustomMenu
                val menuIterator = sideMenu.iterator()

                var index = 0

                // Positions are zero-based and follow iteration order, so the first entry gets "0"
                // and the third gets "2".
                while (menuIterator.hasNext()) {
                    val position = index
                    index = index + 1
                    val menuItem = menuIterator.next() as CustomMenuItem
                    val itemList = AMSSideMenuItem()
                    itemList.itemName = menuItem.title
                    itemList.itemPosition = position.toString()
                    itemList.itemStatus = 1
                    itemList.itemType = menuItem.type
                    itemList.itemUrl = menuItem.url
                    itemList.postType = menuItem.post_type
                    // Child entries are converted through toSubItems, so nesting is carried into
                    // the side-menu item.
                    itemList.sideMenuSubItemList = toSubItems(menuItem.children)
                    itemList.itemObject = menuItem.`object`
                    itemList.itemObjectId = menuItem.object_id
                    itemList.customPro = false
                    sideMenuItems.add(itemList)
                }

                menuFragment.composeMenuValue.secondaryList = sideMenuItems
                // sliderMenu must already exist when a result arrives, since the !! throws
                // otherwise; the primary list is passed through as it stands.
                menuFragment.sliderMenu!!.setLists(menuFragment.composeMenuValue
                    .primaryList, menuFragment.composeMenuValue.secondaryList)
            } else {
                menuFragment.sliderMenu!!.setLists(menuFragment.composeMenuValue
                    .primaryList, menuFragment.composeMenuValue.secondaryList)
            }
        }
    }
}
