/*
 * Holds when the init data was last updated, as a received string that is null when absent.
 */
package app.fennetro.android.network.models.initData

class InitData(var init_updated_at: String? = null)
