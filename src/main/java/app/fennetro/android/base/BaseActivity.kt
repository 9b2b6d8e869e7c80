/*
 * Shared base for the app's screens. onCreate loads the admin token from the application's
 * PreferenceWriter, and onStart registers a fresh NetworkCallback with ConnectivityManager that
 * onStop unregisters, so monitoring is live only between start and stop; subclasses supply the
 * connection-available and connection-lost handlers. startAppFlow logs the user out when online:
 * it launches cleanup jobs, clears stored keys, resets the language and opens AuthActivity.
 * applyLanguage resolves a code against ShopHelper's language list and the saved language name,
 * writes "language" and "local" to CMS_SHARED_PREFERENCES, then applies the locale and layout
 * direction to this activity's resources.
 */
package app.fennetro.android.base

import android.content.Context
import app.fennetro.android.R
import repository.BaseRepository

import sync.UiResultHandler

import android.content.SharedPreferences
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import app.fennetro.android.BaseApplication
import app.fennetro.android.network.API
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.models.defaultData.DefaultData
import app.fennetro.android.ui.activities.AuthActivity
import app.fennetro.android.utililty.NetworkMonitor.OnNetworkStatusChangeListener

import com.appmysite.baselibrary.floatingIcon.AMSFloatingView
import com.appmysite.baselibrary.utils.AMSColorUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils

import io.sentry.android.core.SentryLogcatAdapter

import app.fennetro.helpers.AppConfig
import app.fennetro.helpers.ShopHelper

import schema.SessionCleanupJob
import schema.CleanupJob

import concurrency.CoroutineLauncher
import concurrency.IoDispatcher
import concurrency.ScopeFactory

import unnamed.NetworkCallback
import unnamed.NetworkListener

import java.util.Locale

public abstract class BaseActivity : AppCompatActivity(), OnNetworkStatusChangeListener {
    /**
     * Assigned in onStart and read again in onStop to unregister; touching it before the first
     * onStart throws.
     */
    public lateinit var connectivityManager: ConnectivityManager
    public lateinit var networkMonitor: NetworkCallback
    /**
     * Stays empty until onCreate loads it; an empty token hides the floating icon.
     */
    public var adminToken: String = ""
    public val networkListener: NetworkListener = NetworkListener()

    /**
     * Keys are removed one by one, so any new per-user key must be added here or it is kept when
     * startAppFlow logs out.
     */
    public fun clearStoredData() {
        BaseRepository.removeKey(this, "isLoggedIn")
        BaseRepository.removeKey(this, "login_data")
        BaseRepository.removeKey(this, "user_profile_data")
        BaseRepository.removeKey(this, "cart_products")
        BaseRepository.removeKey(this, "recently_viewed_products")
        BaseRepository.removeKey(this, "local")
        BaseRepository.removeKey(this, "language")
        BaseRepository.removeKey(this, "multiSite")
        BaseRepository.removeKey(this, "multisite_selected")
        BaseRepository.removeKey(this, "selected_language_code")
        BaseRepository.removeKey(this, "selected_language_name")
        BaseRepository.removeKey(this, "dashboard_data")

    }

    /**
     * 8 is View.GONE and 0 is View.VISIBLE. The icon shows only in a demo build that is not an
     * Appetize build, with network available and an admin token loaded; for example IS_DEMO true
     * but adminToken "" hides it.
     */
    public fun updateFloatingIconVisibility(imgAllApps: AMSFloatingView) {
        if (!API.IS_DEMO || API.APPETIZE_BUILD || !ShopHelper.isNetworkAvailable(this) || adminToken.length == 0) {
            imgAllApps.setVisibility(8)
        } else {
            imgAllApps.setVisibility(0)
        }
    }

    public fun startAppFlow() {
        if (ShopHelper.isNetworkAvailable(this)) {
            if (AppConfig.syncOnLogout) {
                // Runs only when AppConfig.syncOnLogout is set, through a scope on the IO
                // dispatcher; the general CleanupJob below runs on every online logout.
                CoroutineLauncher.launch(ScopeFactory.forDispatcher(IoDispatcher.IO), null, 0, SessionCleanupJob(this, null), 3)
            }

            CoroutineLauncher.launch(ScopeFactory.forDispatcher(IoDispatcher.IO), null, 0, CleanupJob(2, null), 3)
            // The logged-in flag and stored keys are cleared before AuthActivity starts, so the
            // new screen never sees the old session.
            ShopHelper.isLoggedIn = false
            this.clearStoredData()
            // Passing "en" does not force English: a saved selected_language_name takes priority,
            // and with no default_data stored applyLanguage changes nothing.
            this.applyLanguage("en")
            val intent: Intent = Intent(this, AuthActivity::class.java)
            val bundle: Bundle = Bundle()
            bundle.putBoolean("from_app_launch", false)
            intent.putExtras(bundle)
            this.startActivity(intent)
        } else {
            // Offline, nothing is cleared and no screen opens; only the message is handed to
            // downloadLanguageStaticModel with a UiResultHandler.
            val resourceText: String = this.getString(R.string.please_check_internet_and_try_again)
            AMSLanguageUtils.downloadLanguageStaticModel(resourceText, UiResultHandler(this, 2))
        }
    }

    public abstract override fun onConnectionAvailable()

    public abstract override fun onConnectionLost()

    /**
     * Example: code "0" with default language "fr_FR" gives "fr"; with no saved name, an entry
     * whose systemCode is "fr_FR" matches, its name is stored as "language", "local" becomes "fr",
     * and Locale("fr") is applied.
     */
    public fun applyLanguage(languageCode: String) {
        var selectedCode: String = languageCode

        val languages = ShopHelper.getLanguages()
        val languageName: String =
            this.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                .getString("selected_language_name", "").toString()
        val storedDefaultData: String =
            this.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                .getString("default_data", "").toString()


        // With no default_data stored the whole method does nothing, so the locale, preferences
        // and layout direction stay as they were.
        if (storedDefaultData.length > 0) {
            val defaultData: DefaultData? = ApiData.getInstance().getDefaultData(this)

            if(languageCode.isEmpty()|| languageCode == "0")
                // If getDefaultData returns null, the safe call plus toString yields the text
                // "null", which then goes through the matching below like any other code.
                selectedCode = defaultData?.language.toString().split("_").first()

            if (languageName.length == 0) {
                // Compares only the part before the first "_" and ignores case, against either
                // systemCode or code, so "pt" matches an entry coded "pt_BR".
                val matching = languages.filter {
                    it.systemCode.split("_").first().equals(selectedCode, true) ||
                            it.code.split("_").first().equals(selectedCode, true)

                }

                if (matching.isNotEmpty()) {
                    // The first match wins, and its region suffix is stripped after "_" or else
                    // "-", so "zh-Hant" becomes "zh".
                    selectedCode = matching.first().systemCode
                    if(selectedCode.contains("_"))
                        selectedCode = selectedCode.split("_").first()
                    else if(selectedCode.contains("-"))
                        selectedCode = selectedCode.split("-").first()
                    val editor: SharedPreferences.Editor =
                        this.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
                    editor.putString("language", matching.first().name)
                    editor.apply()
                } else {
                    // No language matches: the name falls back to "English (UK)" and the code to
                    // "en".
                    val editor: SharedPreferences.Editor =
                        this.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
                    editor.putString("language", "English (UK)")
                    editor.apply()
                    selectedCode = "en"
                }

            } else {
                // If the saved name no longer matches any language, the chosen code is kept.
                val language = languages.firstOrNull { it.name == languageName }

                // A saved language name overrides the code passed in.
                selectedCode = language?.systemCode ?: selectedCode
                if(selectedCode.contains("_"))
                    selectedCode = selectedCode.split("_").first()
                else if(selectedCode.contains("-"))
                    selectedCode = selectedCode.split("-").first()
                val editor: SharedPreferences.Editor =
                    this.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
                editor.putString("language", languageName)
                editor.apply()
            }

            // "local" always holds the bare language code with any region removed.
            val localEditor: SharedPreferences.Editor =
                this.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
            localEditor.putString("local", selectedCode)
            localEditor.apply()


            // The locale carries a language only, with no region. Views already inflated keep
            // their text; only later resource lookups use the new locale.
            val locale: Locale = Locale(selectedCode)
            val resources: android.content.res.Resources = this.getResources()
            val displayMetrics: DisplayMetrics = resources.getDisplayMetrics()
            Locale.setDefault(locale)
            val configuration: Configuration = resources.getConfiguration()
            configuration.setLocale(locale)
            configuration.setLayoutDirection(locale)
            resources.updateConfiguration(configuration, displayMetrics)
            // For a right-to-left direction the decor view is set to it directly so
            // the current window mirrors.
            if (configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                this.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL)
                AMSColorUtils.setRTL(true)
            } else {
                // Resetting to false keeps an earlier right-to-left choice from lingering in
                // AMSColorUtils after switching to a left-to-right language.
                AMSColorUtils.setRTL(false)
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The token is read only while empty, and a null from getString becomes "". The cast
        // throws unless the app's application class is BaseApplication, whose onCreate has already
        // set encryptedSharedPrefs.
        if (adminToken.length == 0) {
            val application: BaseApplication = this.getApplication() as BaseApplication
            var token: String? =
                application.encryptedSharedPrefs.getString("admin_token", "")
            if (token == null) {
                token = ""
            }

            adminToken = token
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Lifecycle steps are logged at error level through SentryLogcatAdapter.
        SentryLogcatAdapter.e(javaClass.name, "DESTROYED")
    }

    /**
     * onPause and onStop are final so subclasses cannot skip the base steps, including
     * unregistering the network callback.
     */
    public final override fun onPause() {
        super.onPause()
        SentryLogcatAdapter.e(javaClass.name, "PAUSED")
    }

    public override fun onResume() {
        super.onResume()
        SentryLogcatAdapter.e(javaClass.name, "RESUMED")
    }

    public override fun onStart() {
        super.onStart()
        SentryLogcatAdapter.e(javaClass.name, "STARTED")
        // "connectivity" is the name of the connectivity system service.
        val systemService: Any = getSystemService("connectivity")
        connectivityManager = systemService as ConnectivityManager
        // A new callback is created on every start; Android rejects registering a callback object
        // that is already registered.
        networkMonitor = NetworkCallback(this)
        val manager: ConnectivityManager = connectivityManager
        // No transport type is added, so cellular, Wi-Fi and other networks all qualify.
        val builder: NetworkRequest.Builder = NetworkRequest.Builder()
        val callback: NetworkCallback = networkMonitor
        manager.registerNetworkCallback(builder.build(), callback)
    }

    public final override fun onStop() {
        super.onStop()
        SentryLogcatAdapter.e(javaClass.name, "STOPPED")
        val manager: ConnectivityManager = connectivityManager
        val callback: NetworkCallback = networkMonitor
        // Balances the registration made in onStart, so no callback stays registered while the
        // activity is stopped.
        manager.unregisterNetworkCallback(callback)
    }
}
