/*
 * Exposes cart-related results as nullable Resource LiveData and starts their loads in
 * viewModelScope, handing this instance to coroutine helpers that fill the slots.
 * pointsResultLiveData is cartDetails and countriesLiveData is cartItems, so a write to either
 * backing field reaches both sets of observers.
 */
package app.fennetro.posts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.cart.VerifyCartItems
import kotlinx.coroutines.launch
import viewmodel.CartRepository2

class CartViewModel2(val repository: CartRepository2) : ViewModel() {
    val result = MutableLiveData<Resource<*>?>()
    val cartDetails = MutableLiveData<Resource<*>?>()
    val cartItems = MutableLiveData<Resource<*>?>()
    val stockLiveData = MutableLiveData<Any?>()
    val pointsResultLiveData: LiveData<Resource<*>?> get() = cartDetails
    val countriesLiveData: LiveData<Resource<*>?> get() = cartItems

    /**
     * Each call starts an independent job and returns it. Earlier jobs keep running, so the slot
     * ends with whichever finishes last.
     */
    fun verifyCartItems(items: VerifyCartItems, url: String) = viewModelScope.launch { VerifyCartItemsCoroutine(this@CartViewModel2, items, url).run() }
    fun load(url: String) = viewModelScope.launch { fetchCoroutine2(this@CartViewModel2, url) }
    fun loadCountries(url: String) = viewModelScope.launch { loadCoroutine2(this@CartViewModel2, url) }
}
