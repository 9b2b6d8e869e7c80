/*
 * Wraps one profile edit so it can be invoked like a suspend function, sending userId, headers
 * from getHeaders(token) and the field map.
 */
package viewmodel

class EditUserProfile(
    private val repository: ReviewRepository2,
    private val userId: String,
    private val token: String,
    private val profileData: HashMap<String, Any?>
) {
    suspend operator fun invoke() = repository.apiService.editUserProfile(userId, repository.getHeaders(token), profileData)
}
