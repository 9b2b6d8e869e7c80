/*
 * An attribute's default option, keyed by attribute name; the option defaults to empty.
 */
package app.fennetro.android.network.models.asyncDashboard

class DefaultAttribute(var name: String? = null, var option: String = "")
