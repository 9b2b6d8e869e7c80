/*
 * Authentication cookie parts as nullable strings, plus an expiration number that defaults to 0.
 */
package app.fennetro.android.network.models.login

class AuthCookie(
    var cookie_hash: String? = null,
    var wordpress_logged_in_: String? = null,
    var wordpress_: String? = null,
    var expiration: Long = 0,
)
