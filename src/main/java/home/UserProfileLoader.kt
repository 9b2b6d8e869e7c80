/*
 * Ignores its argument and reloads the stored user profile into the countries fragment, then marks
 * it loaded.
 */
package home

import app.fennetro.android.network.ApiData
import kotlin.jvm.internal.Lambda

// User Profile Loader
class UserProfileLoader(val fragment: CountriesFragment) : Lambda<Unit>(1), Function1<Boolean?, Unit> {
    override fun invoke(p1: Boolean?) {
        fragment.userProfileData = ApiData.getInstance().getUserProfileData(fragment.requireContext())
        fragment.profileLoaded = true
        // The views and the country list refresh only after the new profile has been assigned.
        fragment.updateProfileViews()
        fragment.updateCountryList()
    }
}
