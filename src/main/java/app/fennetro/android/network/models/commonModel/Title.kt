/*
 * Wraps the rendered form of a title; it is null when absent, and Value defaults to an empty
 * Title.
 */
package app.fennetro.android.network.models.commonModel

class Title(var rendered: String? = null)
