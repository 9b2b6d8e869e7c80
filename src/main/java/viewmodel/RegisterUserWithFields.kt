/*
 * Builds the full registration field map from only an email and a password, then sends it through
 * AuthRepository's api.registerUser with argument-less getHeaders().
 */
package viewmodel

class RegisterUserWithFields(
    private val repository: AuthRepository,
    private val apiPath: String,
    private val email: String,
    private val password: String
) {
    suspend operator fun invoke(): Any? {
        val fields = HashMap<String, Any>();
        fields["email"] = email
        fields["password"] = password
        // The remaining keys get empty strings, and register_type gets "0", so every key is always
        // present.
        fields["first_name"] = ""
        fields["last_name"] = ""
        fields["register_type"] = "0"
        fields["social_access_token"] = ""
        fields["social_id"] = ""
        fields["phone"] = ""
        return repository.api.registerUser(apiPath, repository.getHeaders(), fields)
    }
}
