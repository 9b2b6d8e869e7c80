/*
 * Turns a loaded custom menu into side-menu items, appends them to the caller's list, passes that
 * list to the compose menu and then shows the menu. A failed or loading result shows the menu
 * without touching the list, and a null result does nothing.
 */
package home

import android.view.View
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.customMenu.CustomMenu
import app.fennetro.android.network.models.defaultData.Menu
import com.appmysite.baselibrary.model.AMSSideMenuItem

class MenuLoadHandler(
    private val owner: SideMenuFragment,
    private val menuItems: ArrayList<AMSSideMenuItem>,
    private val menu: Menu
) : Function1<Resource<CustomMenu>?, Unit> {
    override fun invoke(it: Resource<CustomMenu>?) {
        it?.let {
            // The progress bar is hidden before the branch, so it also goes away on failure.
            owner.binding.progressBar.visibility = View.GONE
            if (it is Resource.Success) {
                // Positions are strings counted from zero in response order, so three entries get
                // "0", "1" and "2".
                var i = 0
                (it.value as CustomMenu).forEach {
                    val amsSideMenuItem = AMSSideMenuItem()
                    amsSideMenuItem.itemName = it.title
                    amsSideMenuItem.itemPosition = i++.toString()
                    amsSideMenuItem.itemStatus = 1
                    amsSideMenuItem.itemType = it.type
                    amsSideMenuItem.itemUrl = it.url
                    amsSideMenuItem.postType = it.post_type
                    // Each entry's children are converted by the fragment's shared helper, so
                    // nested entries follow the same rules.
                    amsSideMenuItem.sideMenuSubItemList = SideMenuFragment.buildSubMenuItems(it.children)
                    amsSideMenuItem.itemObject = it.`object`
                    amsSideMenuItem.itemObjectId = it.object_id
                    amsSideMenuItem.customPro = false
                    // The items are appended without clearing the list first, so if the same list
                    // is passed again, earlier entries stay in front.
                    menuItems.add(amsSideMenuItem)
                }
                // The list must be complete before showMenu runs, so that the menu draws the new
                // entries.
                owner.amsComposeMenuValue.setPrimaryList(menuItems)
                owner.showMenu(menu)
            } else {
                owner.showMenu(menu)
            }
        }
    }
}
