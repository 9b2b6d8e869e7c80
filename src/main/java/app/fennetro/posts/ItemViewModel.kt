/*
 * Holds a PageRepository and two LiveData slots, results and message, that the top-level coroutine
 * helpers write into. postWithTitle and submitForm each launch a helper in viewModelScope, so the
 * work is cancelled when the view model is cleared. Only submitForm's outcome lands in message;
 * the title post discards its result.
 */
package app.fennetro.posts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.util.HashMap
import viewmodel.PageRepository

class ItemViewModel(
    val repository: PageRepository
) : ViewModel() {

    val results = MutableLiveData<Any?>()
    val message = MutableLiveData<Any?>()

    fun postWithTitle(
        token: String?,
        postId: String?,
        title: String
    ) {
        viewModelScope.launch {
            postTitleCoroutine(this@ItemViewModel, token, postId, title)
        }
    }

    /**
     * Exposes message as read-only LiveData so observers cannot set it.
     */
    fun getMessageLiveData(): LiveData<Any?> = message

    fun submitForm(
        query: String?,
        body: HashMap<String, Any?>?
    ) {
        viewModelScope.launch {
            submitFormCoroutine(this@ItemViewModel, query, body)
        }
    }
}
