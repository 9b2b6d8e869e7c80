/*
 * Holds app-wide build and session settings as mutable globals. @JvmField makes each one a plain
 * static field with no generated accessor, so the explicit get and set functions can take those
 * names without a JVM signature clash.
 */
package app.fennetro.android.network

/** Build and session settings of the app. */
object API {
    @JvmField var AMS_ENVIRONMENT = "live"
    @JvmField var AppProductType = "woocommerce"
    @JvmField var APPETIZE_BUILD = false
    @JvmField var IS_DEMO = false
    @JvmField var AMS_CLIENT_ID = ""
    @JvmField var AMS_CLIENT_SECRET = ""
    @JvmField var AMSAdminToken = ""
    @JvmField var CLIENT_PORTAL_URL = ""
    @JvmField var LOGIN_PUSHER_KEY = ""
    @JvmField var APP_CODE_VERSION = "1.0"
    /**
     * The only nullable setting; it stays null until some caller assigns it.
     */
    @JvmField var UDID: String? = null

    fun getAMS_ENVIRONMENT() = AMS_ENVIRONMENT
    /**
     * Only some fields have setter functions; the rest are assigned directly.
     */
    fun setAMS_ENVIRONMENT(value: String) { AMS_ENVIRONMENT = value }
    fun getAppProductType() = AppProductType
    fun setAppProductType(value: String) { AppProductType = value }
    fun getAPPETIZE_BUILD() = APPETIZE_BUILD
    fun setAPPETIZE_BUILD(value: Boolean) { APPETIZE_BUILD = value }
    fun getIS_DEMO() = IS_DEMO
    fun getAMS_CLIENT_ID() = AMS_CLIENT_ID
    fun getAMS_CLIENT_SECRET() = AMS_CLIENT_SECRET
    fun setAMSAdminToken(value: String) { AMSAdminToken = value }
    fun setCLIENT_PORTAL_URL(value: String) { CLIENT_PORTAL_URL = value }
    fun setLOGIN_PUSHER_KEY(value: String) { LOGIN_PUSHER_KEY = value }
    fun isPushNotificationEnable() = 1
}
