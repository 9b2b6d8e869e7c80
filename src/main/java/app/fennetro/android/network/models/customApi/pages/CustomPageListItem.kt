/*
 * One custom page with its id, parent id and link; explicit getters sit beside the @JvmField
 * fields, so both access styles work from Java.
 */
package app.fennetro.android.network.models.customApi.pages

class CustomPageListItem {
    @JvmField var id = 0L
    @JvmField var name: String? = null
    @JvmField var parent = 0L
    @JvmField var link: String? = null
    var term_id: Long? = null

    fun getId() = id
    fun getName() = name
    fun getParent() = parent
    fun getLink() = link
}
