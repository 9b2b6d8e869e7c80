/*
 * Saves a successful user profile result as Gson JSON through ApiData, and logs a fixed error to
 * Sentry for anything else, including null.
 */
package home

import app.fennetro.android.network.ApiData
import app.fennetro.android.network.Resource
import com.google.gson.Gson
import io.sentry.android.core.SentryLogcatAdapter

class UserProfileResultHandler(
    private val fragment: PaymentsFragment
) : (Resource<*>?) -> Unit {

    override fun invoke(p1: Resource<*>?) {
        when (p1) {
            is Resource.Success -> {

                // The value is serialized without a type check, so whatever type it has is stored
                // as JSON.
                val userProfileData = p1.value
                ApiData.instance.setUserProfileData(
                    fragment.requireContext(),
                    Gson().toJson(userProfileData)
                )

            }
            else -> {
                SentryLogcatAdapter.e("UserProfileError-------->", "Error")
            }
        }

    }
}
