/*
 * Activity-wide LiveData signals through which screens tell each other about sign-in, title,
 * bookmark and wishlist changes. Each notifier only sets a new value, and observers react to it.
 */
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
    val loginState = MutableLiveData<Boolean?>()
    val logoutState = MutableLiveData<Boolean?>()
    /** Bookmarks changed on one screen, for the post lists to show. */
    val bookmarksChanged = MutableLiveData<Unit>()

    /** The wishlist changed on the named screen; the other screens reload it. */
    val wishlistChanged = MutableLiveData<Pair<Boolean, String>>()
    val wishlistState = MutableLiveData<Boolean?>()
    /**
     * Every call sets a new Pair, so observers fire even when the same screen name repeats; the
     * Boolean is always true.
     */
    fun notifyChange(screen: String) { wishlistChanged.value = Pair(true, screen) }
    /**
     * refresh is another name for notifyChange.
     */
    fun refresh(screen: String) = notifyChange(screen)

    /**
     * reload is another name for notifyChanged.
     */
    fun reload() = notifyChanged()

    fun notifyChanged() {
        bookmarksChanged.value = Unit
    }

    /** Each path to the sign-in screen starts from a signed-out state. */
    fun reset() {
        // Success(false) marks the user as signed out; clear, resetLoginState, onLoginRequired and
        // hide all end here.
        loginStateLiveData.value = app.fennetro.android.network.Resource.Success(false)
    }

    fun clear() = reset()
    fun resetLoginState() = reset()
    fun onLoginRequired() = reset()
    fun hide() = reset()

    fun updateCartCount() {
        // Always sets the fixed title "Cart"; no count is computed.
        titleLiveData.value = app.fennetro.android.network.Resource.Success("Cart")
    }
}
