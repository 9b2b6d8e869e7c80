/*
 * Exposes a paged dashboard stream for an admin repository, with an event slot that ProfileLoadJob
 * fills and an adapter that must be assigned before it is read.
 */
package app.fennetro.posts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.fennetro.android.network.Resource
import home.MasterAdapter
import viewmodel.AdminRepository

class PagedViewModel(
    val repository: AdminRepository,
) : ViewModel() {

    val refreshEvent = MutableLiveData<Resource<*>?>()


    lateinit var adapter: MasterAdapter

    private var query = ""

    /**
     * Pages of 20 come from DashboardPagingSource, and the factory reads query each time a new
     * source is created; cachedIn shares loaded pages with every collector while the ViewModel
     * lives.
     */
    val pagingData = Pager(
        config = PagingConfig(
            pageSize            = 20,
        ),
        pagingSourceFactory = { DashboardPagingSource(repository, query) },
    ).flow.cachedIn(viewModelScope)

}
