/*
 * The reply to a password reset request: a message, empty by default.
 */
package app.fennetro.android.network.models.forgotPassword

class ForgotPasswordData(var message: String = "")
