/*
 * Holds a checkout-field editor's state: the selected country's StateSource, the current dropdown
 * choice, and loadState, which onLoad fills first with Loading and then with the fetched checkout
 * fields.
 */
package app.fennetro.posts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.countries.State
import address.StateSource
import kotlinx.coroutines.launch
import viewmodel.FieldEditorRepository

class FieldEditorViewModel(val repository: FieldEditorRepository) : ViewModel() {
    val loadState = MutableLiveData<Resource<*>?>()
    val statesLive = MutableLiveData<List<State>?>()
    val liveSelectedDropDown = MutableLiveData<ArrayList<*>>()
    var selectedPairValue: Pair<List<*>, String>? = null
    /**
     * Starts as an empty source, so stateSource has a value before any country is chosen.
     */
    private var source = StateSource(emptyList(), "")

    fun selectCountry(source: StateSource) {
        this.source = source
    }

    fun stateSource() = source

    /**
     * Falls back to an empty list and empty label, so callers never receive null.
     */
    fun getPairValue() = selectedPairValue ?: Pair(emptyList<Any>(), "")

    fun onLoad(url: String) = viewModelScope.launch {
        // Loading is set before the request suspends, so active observers see it before the result
        // arrives.
        loadState.value = Resource.Loading<Any>()
        loadState.value = BaseRepository.safeCall { repository.fetchCheckoutFields(url) }
    }
}
