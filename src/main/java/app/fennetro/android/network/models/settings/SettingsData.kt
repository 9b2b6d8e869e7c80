/*
 * A list of setting items whose id and value are read-only after construction.
 */
package app.fennetro.android.network.models.settings

/** The store's settings, each an id with its value (a string or a list). */
class SettingsData : ArrayList<SettingsData.Item>() {
    class Item(val id: String? = null, val value: Any? = null)
}
