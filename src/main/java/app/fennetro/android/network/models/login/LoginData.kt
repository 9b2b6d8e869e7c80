/*
 * A login reply: token type, access token, user names and nested API data holding a loyalty user
 * id, all nullable.
 */
package app.fennetro.android.network.models.login

class LoginData(
    var token_type: String? = null,
    var access_token: String? = null,
    var username: String? = null,
    var loginId: String? = null,
    var api_data: ApiData? = null,
) {
    class ApiData(var loyalty_api_user_id: String? = null)
}
