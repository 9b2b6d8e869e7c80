/*
 * Holds an error's message, which is null when none is given.
 */
package app.fennetro.android.network.response

class ErrorBody(var message: String? = null)
