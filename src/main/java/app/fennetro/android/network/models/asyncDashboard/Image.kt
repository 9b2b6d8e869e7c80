/*
 * An image's source URL with its thumbnail and medium sizes, each optional.
 */
package app.fennetro.android.network.models.asyncDashboard

class Image(var src: String? = null, var thumbnail: String? = null, var medium: String? = null)
