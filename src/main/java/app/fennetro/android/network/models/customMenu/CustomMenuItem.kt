/*
 * One menu entry; children repeat the same type, so menus nest to any depth, and the keyword
 * object is escaped with backticks so it can be a property name.
 */
package app.fennetro.android.network.models.customMenu

class CustomMenuItem(
    var ID: Int = 0,
    var title: String? = null,
    var type: String? = null,
    var `object`: String? = null,
    var object_id: String? = null,
    var post_type: String? = null,
    var url: String? = null,
    var children: List<CustomMenuItem>? = null,
)
