/*
 * The user login returned by a user check; it is null when absent.
 */
package app.fennetro.android.network.models.login

class VerifyUserData(var user_login: String? = null)
