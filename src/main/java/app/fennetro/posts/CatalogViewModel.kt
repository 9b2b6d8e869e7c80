/*
 * Holds the menu repository and two result slots, one per menu, that outside code fills and the
 * side menu observes.
 */
package app.fennetro.posts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.fennetro.android.network.Resource
import viewmodel.MenuRepository

/** The side menu's two menus: the primary one in [results], the secondary one in [filtered]. */
class CatalogViewModel(val repository: MenuRepository) : ViewModel() {
    val results = MutableLiveData<Resource<*>?>()
    val filtered = MutableLiveData<Resource<*>?>()
}
