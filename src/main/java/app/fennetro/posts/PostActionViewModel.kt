package app.fennetro.posts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.util.HashMap
import viewmodel.PaymentMethodRepository

/**
 * The LiveData fields and repository are lateinit, so each one must be assigned before first use.
 */
class PostActionViewModel : ViewModel() {

    lateinit var repository: PaymentMethodRepository

    lateinit var result: MutableLiveData<Any?>
    lateinit var status: MutableLiveData<Any?>
    lateinit var error: MutableLiveData<Any?>
    lateinit var pending: MutableLiveData<Any?>

    /**
     * The launched job is returned to the caller and is cancelled when this ViewModel is cleared.
     */
    fun submitPost(query: String?, token: String, body: HashMap<String, Any?>) = viewModelScope.launch {
        submitPostCoroutine(this@PostActionViewModel, query, body, token)
    }
}
