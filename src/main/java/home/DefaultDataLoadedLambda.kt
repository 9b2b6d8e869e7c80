/*
 * Handles the default-data load result. On success it sets the global IS_BASE_V2_ENABLED flag and
 * passes the DefaultData to the fragment. Any other result stops the swipe-refresh spinner and
 * prints a marker line, and a null resource does nothing.
 */
package home

import app.fennetro.android.network.ApiInventory
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.defaultData.DefaultData

class DefaultDataLoadedLambda(
    private val defaultFragment: DefaultDataFragment
) : Function1<Resource<Any?>?, Unit>{
    override fun invoke(resource: Resource<Any?>?) {
        if (resource != null) {
            if (resource is Resource.Success) {
                ApiInventory.IS_BASE_V2_ENABLED = true
                val data: DefaultData = resource.value as DefaultData
                defaultFragment.onDefaultDataLoaded(data)
            } else {
                val binding = defaultFragment.binding
                binding.swipeRefresh.isRefreshing = false
                println("-----------DefaultError------------")
            }
        }
    }

}
