/*
 * Wraps the rendered form of an excerpt; it is null when absent.
 */
package app.fennetro.android.network.models.commonModel

class Excerpt(var rendered: String? = null)
