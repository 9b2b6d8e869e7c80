/*
 * A product attribute with its name, the options to choose from and the chosen option; Java code
 * reads the name through getName.
 */
package app.fennetro.android.network.models.asyncDashboard

class Attribute {
    @JvmField var name: String? = null
    var options: List<String> = emptyList()
    var defaultSelectedValue = ""
    var variation = false
    var option: String? = null

    fun getName() = name
}
