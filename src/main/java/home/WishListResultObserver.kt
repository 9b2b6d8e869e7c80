/*
 * Hides the home progress bar for every wish-list result and, on success, saves the returned list
 * through ApiData and logs it at error level through Sentry's logcat adapter; other states only
 * hide the bar.
 */
package home

import android.view.View
import app.fennetro.android.databinding.FragmentHomeBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.Resource
import io.sentry.android.core.SentryLogcatAdapter

/**
 * Result observer for wish list API call.
 */
class WishListResultObserver(
    private val fragment: HomeFragment
) : (Resource<*>) -> Unit {
    override fun invoke(it: Resource<*>) {
        (fragment.getBinding() as FragmentHomeBinding).progressBar.visibility = View.GONE
        when (it) {
            is Resource.Success -> {
                ApiData.getInstance().setWishListData(fragment.requireContext(), it.value as List<*>)
                SentryLogcatAdapter.e(HomeFragment::class.java.name, "it.value -------- ${it.value}")
            }
            else -> {}
        }
    }
}
