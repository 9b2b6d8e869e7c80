/*
 * Sets up process-wide state when the app starts. It opens a private SharedPreferences file and a
 * PreferenceWriter, stores the device's Android ID in API.UDID, initializes the language
 * utilities, then builds a Play Billing client wired to purchasesListener and starts its
 * connection. Sentry start metrics bracket this work: one call before super.onCreate and one after
 * the billing connection is started. Activities read prefs and encryptedSharedPrefs (BaseActivity
 * reads admin_token), so both are usable only once onCreate has run.
 */
package app.fennetro.android

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings

import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

import app.fennetro.android.network.API

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import com.appmysite.baselibrary.utils.AMSLanguageUtils

import handlers.NetworkStatusHandler

import app.fennetro.helpers.PreferenceWriter

import io.sentry.android.core.performance.AppStartMetrics

import java.lang.ref.WeakReference

import tasks.ScopedTask

public open class BaseApplication : MultiDexApplication() {
    public lateinit var prefs: SharedPreferences
    public lateinit var encryptedSharedPrefs: PreferenceWriter
    /**
     * Held through a WeakReference so this long-lived object does not keep a finished activity
     * from being garbage-collected.
     */
    public var currentActivity: WeakReference<Any?>? = null
    private lateinit var billingClient: BillingClient
    /**
     * Created when the application object is constructed, so it exists before onCreate hands it to
     * the billing builder as the purchases listener.
     */
    public val purchasesListener: ScopedTask = ScopedTask(this, 24)

    /**
     * Until onCreate has assigned billingClient, this throws UninitializedPropertyAccessException
     * naming the property instead of returning a client.
     */
    public fun getBillingClient(): BillingClient {
        return (
                if (::billingClient.isInitialized) billingClient
                else throw UninitializedPropertyAccessException("billingClient")
                )
    }

    public override fun onCreate() {
        AppStartMetrics.onApplicationCreate(this)
        super.onCreate()
        val sharedPreferences: SharedPreferences = applicationContext.getSharedPreferences("MY_NEW_PREFERENCES", Context.MODE_PRIVATE)
        prefs = sharedPreferences
        encryptedSharedPrefs = PreferenceWriter(this)
        prefs.getString("AMS_CLIENT_ID", "")
        prefs.getString("AMS_CLIENT_SECRET", "")
        API.UDID = Settings.Secure.getString(this.getContentResolver(), "android_id")
        AMSLanguageUtils.init(applicationContext)
        MultiDex.install(this)
        // The billing library requires pending purchases to be enabled before build; here that
        // covers one-time products.
        val options: PendingPurchasesParams = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
        val listener: ScopedTask? = purchasesListener
        if (listener != null) {
            val client: BillingClient = BillingClient.newBuilder(this).enablePendingPurchases(options).setListener(listener).build()
            billingClient = client
            // startConnection returns at once; the setup result is delivered later to the
            // NetworkStatusHandler passed as the state listener.
            this.getBillingClient().startConnection(NetworkStatusHandler(this, 15))
            AppStartMetrics.onApplicationPostCreate(this)
        } else {
            throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
        }
    }
}
