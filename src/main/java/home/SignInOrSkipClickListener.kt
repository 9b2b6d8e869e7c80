/*
 * Click handler for the getting-started screen. It either opens the portal sign-in page or skips
 * sign-in. The sign-in path builds a URL from the device's ANDROID_ID, the app type and the
 * current time in milliseconds, logs it and opens it. The skip path first takes stored default
 * client credentials when both are usable. It then saves the credentials with the backend URL,
 * shows the progress bar and adds an ActivityProvider fragment whose arguments set from_skip to
 * true.
 */
package home

import android.content.Context
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import app.fennetro.android.R
import app.fennetro.android.network.API
import app.fennetro.helpers.ShopHelper
import io.sentry.android.core.SentryLogcatAdapter

/**
 * kind 0 opens the portal sign-in page. Any other kind skips sign-in and goes to
 * the start screen, which loads the store.
 */
class SignInOrSkipClickListener(
    private val fragment: GettingStartedFragment,
    private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(kind){
            0 ->{
                val android_id = Settings.Secure.getString(fragment.requireActivity().contentResolver, Settings.Secure.ANDROID_ID)
                var valueOfUrl = API.CLIENT_PORTAL_URL + "sign-in?deviceid=" + android_id + "&os=android&appType=" + fragment.getString(R.string.app_type) + "&currentMillis=" + System.currentTimeMillis()
                SentryLogcatAdapter.e("ValueOfUrl", valueOfUrl)
                ShopHelper.openUrl(fragment.requireContext(), valueOfUrl)
            }
            else ->{
                var sharedAuthKey: String = fragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getString(
                        "def_client_id", "").toString()
                var sharedAuthSecret: String = fragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getString(
                        "def_client_secret", "").toString()
                // Stored values replace API.AMS_CLIENT_ID and API.AMS_CLIENT_SECRET only when
                // neither is empty or "0". For example, a key "abc" with a secret "0" keeps both
                // existing values.
                if (sharedAuthKey != "" && sharedAuthKey != "0" && sharedAuthSecret != "" && sharedAuthSecret != "0") {
                    API.AMS_CLIENT_ID = sharedAuthKey
                    API.AMS_CLIENT_SECRET = sharedAuthSecret
                }
                ShopHelper.saveCredentials(fragment.requireContext(), API.AMS_CLIENT_ID, API.AMS_CLIENT_SECRET, fragment.getString(R.string.backend_url))
                val progressBar = fragment.binding.progressBar
                progressBar.visibility = View.VISIBLE
                val args = Bundle()
                args.putBoolean("from_skip", true)
                // This local name shadows the fragment property, so the next lines use
                // this.fragment to reach the GettingStartedFragment.
                val fragment: Fragment = ActivityProvider()
                fragment.arguments = args
                this.fragment.addFragment(fragment)

            }
        }

    }

}
