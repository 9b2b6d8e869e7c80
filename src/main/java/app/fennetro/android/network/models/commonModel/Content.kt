/*
 * Wraps the rendered form of a body text; it is null when absent.
 */
package app.fennetro.android.network.models.commonModel

class Content(var rendered: String? = null)
