/*
 * Holds payload-free start, cancel and done events as Unit LiveData, plus a map of selection flags
 * keyed by id.
 */
package app.fennetro.posts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class FormViewModel : ViewModel() {

    // Events without payload
    val doneEvent   = MutableLiveData<Unit>()
    val cancelEvent = MutableLiveData<Unit>()
    val startEvent  = MutableLiveData<Unit>()

    /**
     * LinkedHashMap keeps ids in first-insertion order, and setting an existing id again
     * overwrites its flag without moving it.
     */
    val selections = LinkedHashMap<String, Boolean>()

    fun fireStart()  { startEvent.value = Unit  }
    fun fireCancel() { cancelEvent.value = Unit }
    fun fireDone()   { doneEvent.value = Unit   }

    fun setSelected(id: String, value: Boolean) {
        selections[id] = value
    }
}
