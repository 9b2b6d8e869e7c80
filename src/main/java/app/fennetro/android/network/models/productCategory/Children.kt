/*
 * A category node whose children repeat the same type; here parent is a string.
 */
package app.fennetro.android.network.models.productCategory

class Children(
    var term_id: Long = 0,
    var name: String? = null,
    var parent: String? = null,
    var children: List<Children>? = null,
)
