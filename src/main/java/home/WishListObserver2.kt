/*
 * Handles the wishlist result. The progress bar is hidden first for every state. On success the
 * list is stored in the ApiData singleton and the shared view model is notified with
 * "ProductListFragment". On failure a generic error toast is shown if the fragment is still added.
 */
package home

import android.view.View
import android.widget.Toast
import app.fennetro.android.R
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.Resource
import java.util.ArrayList

class WishListObserver2(private val fragment: CartViewModel) :
    Function1<Resource<ArrayList<GetWishlistData>>, Unit> {
    override fun invoke(it: Resource<ArrayList<GetWishlistData>>) {
        val instance = fragment
        instance.binding.progressBar.visibility = View.GONE
        when (it) {
            is Resource.Success -> {
                // Unlike the failure branch, this call uses requireContext without an isAdded
                // check, so it needs the fragment attached.
                ApiData.instance.setWishListData(instance.requireContext(), it.value)
                instance.sharedViewModel().notifyChange("ProductListFragment")
            }

            is Resource.Failure -> {

                val msg = instance.getString(R.string.generic_error_msg)
                if (instance.isAdded) Toast.makeText(
                    instance.requireContext(),
                    msg,
                    Toast.LENGTH_SHORT
                ).show()
            }

            else -> {}
        }
    }
}
