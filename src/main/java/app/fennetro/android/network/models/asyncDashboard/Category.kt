/*
 * A category as an id and a name, defaulting to 0 and empty.
 */
package app.fennetro.android.network.models.asyncDashboard

class Category(var id: Long = 0, var name: String = "")
