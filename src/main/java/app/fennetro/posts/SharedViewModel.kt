package app.fennetro.posts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Sign-in and profile state shared by the activity's screens. */
class SharedViewModel : ViewModel() {
    val loginStateLiveData = MutableLiveData<Any?>()
    val titleLiveData = MutableLiveData<Any?>()
    val profileUpdated = MutableLiveData<Boolean>()
    val userProfileUpdated: LiveData<Boolean> get() = profileUpdated

    /** Each path to the sign-in screen starts from a signed-out state. */
    fun reset() {
        loginStateLiveData.value = false
    }

    fun clear() = reset()
    fun resetLoginState() = reset()
    fun onLoginRequired() = reset()

    fun updateCartCount() {
        titleLiveData.value = "Cart"
    }
}
