/*
 * A reply that carries a token object holding an access token string.
 */
package app.fennetro.android.network.models.pusherResponse

class PusherResponse(var token: Token? = null) {
    class Token(var accessToken: String? = null)
}
