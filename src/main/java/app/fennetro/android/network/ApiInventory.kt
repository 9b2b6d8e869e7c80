/*
 * Keeps the store API's base URLs in one shared map. The setters fill the map and the computed
 * properties read it back, so a value set once is seen by every later read.
 */
package app.fennetro.android.network

/** Base URLs of the store's API. While the system property `store.url` is set, every URL reads as its value. */
object ApiInventory {
    @JvmField var IS_BASE_V2_ENABLED = false
    private val urls = HashMap<String, String>()
    /**
     * A key that was never set reads as an empty string, not null. For example, ADMIN_BASE_URL
     * read before setADMIN_BASE_URL gives an empty string.
     */
    private fun url(key: String) = System.getProperty("store.url") ?: urls[key] ?: ""

    val DEFAULT_BASE_URL_V1 get() = url("DEFAULT_BASE_URL_V1")
    val DEFAULT_BASE_URL_V2 get() = url("DEFAULT_BASE_URL_V2")
    val BASE_URL_V1 get() = url("BASE_URL_V1")
    val BASE_URL_V2 get() = url("BASE_URL_V2")
    val ADMIN_BASE_URL get() = url("ADMIN_BASE_URL")

    fun setDEFAULT_BASE_URL_V1(value: String) { urls["DEFAULT_BASE_URL_V1"] = value }
    fun setDEFAULT_BASE_URL_V2(value: String) { urls["DEFAULT_BASE_URL_V2"] = value }
    fun setBASE_URL_V1(value: String) { urls["BASE_URL_V1"] = value }
    fun setBASE_URL_V2(value: String) { urls["BASE_URL_V2"] = value }
    fun setADMIN_BASE_URL(value: String) { urls["ADMIN_BASE_URL"] = value }
}
