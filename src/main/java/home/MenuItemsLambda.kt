/*
 * Turns a loaded [CustomMenu] into side menu entries, appends them to the shared menuItems list,
 * builds the menu and then reports that loading ended. Non-success results skip the building but
 * still end the loading.
 */
package home

import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.customMenu.CustomMenu
import com.appmysite.baselibrary.model.AMSSideMenuItem

/** Turns the loaded custom menu into side menu items and shows them. */
class MenuItemsLambda(
  private val fragment: SideMenuFragment,
  private val menuItems: ArrayList<AMSSideMenuItem>,
) : Function1<Resource<*>?, Unit> {
  public override fun invoke(result: Resource<*>?) {
    // Null is ignored, and the progress bar stays visible.
    if (result == null) return
    fragment.getBinding().progressBar.visibility = android.view.View.GONE
    if (result is Resource.Success<*>) {
      val menuData = (result as Resource.Success<*>).value as CustomMenu
      for ((i, menu) in menuData.withIndex()) {
        val data = AMSSideMenuItem()
        data.setItemName(menu.title)
        // Positions are zero-based indexes as strings: "0", "1" and so on.
        data.setItemPosition(i.toString())
        data.setItemStatus(1)
        data.setItemType(menu.type)
        data.setItemUrl(menu.url)
        data.setPostType(menu.post_type)
        data.setSideMenuSubItemList(SideMenuFragment.toSubMenuItems(menu.children))
        data.setItemObject(menu.`object`)
        data.setItemObjectId(menu.object_id)
        data.customPro = false
        // Appends to the list passed in, so earlier entries stay ahead of these.
        menuItems.add(data)
      }
      fragment.sideMenu!!.createMenuItems(menuItems)
      fragment.onMenuLoaded()
    } else {
      // Failure and Loading both end the wait without adding any items.
      fragment.onMenuLoaded()
    }
  }
}
