/*
 * One dashboard section: its item type, its label, its styling and an untyped value of any shape.
 */
package app.fennetro.android.network.models.asyncDashboard

class DashboardDataItem {
    @JvmField var style = Style()
    var item_type: String? = null
    var label: String? = null
    var value: Any? = null

    fun getStyle() = style
}
