/*
 * Runs when the edit-profile form is saved. It checks the first and last name fields and, when
 * both have text, hides the keyboard and shows the progress bar. If login data exists, it then
 * asks ProfileViewModel to update the profile with both names. The request uses the profile API
 * URL from defaultData and an authorization string built from the login token.
 */
package home

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import app.fennetro.posts.ProfileViewModel

class EditProfileSaveAction(
    private val firstNameError: MutableState<Boolean>,
    private val lastNameError: MutableState<Boolean>,
    private val firstName: MutableState<TextFieldValue>,
    private val lastName: MutableState<TextFieldValue>,
    private val screen: EditProfileFragmentCompose
) : Function0<Unit> {
    override fun invoke() {
        val g = screen
        // Both flags are cleared first, so an error from an earlier attempt does not stay shown.
        firstNameError.value = false
        lastNameError.value = false
        // Checking stops at the first empty field: with both fields empty, only firstNameError
        // becomes true.
        if (firstName.value.text.isEmpty()) {
            firstNameError.value = true
        } else {
            if (lastName.value.text.isEmpty()) {
                lastNameError.value = true
            } else {
                val view = g.view
                // The keyboard is hidden only when both the view and the activity exist; otherwise
                // this step is skipped and saving continues.
                if (view != null) {
                    val context: Context? = g.activity
                    if (context != null) {
                        val systemService = context.getSystemService("input_method")
                        val inputMethodManager = systemService as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
                    }
                }
                val firstName = firstName.value.text.toString()
                val lastName = lastName.value.text.toString()
                g.binding.progressBar.visibility = View.VISIBLE
                val loginData = g.loginData
                if (loginData != null) {
                    val viewModel = g.viewModel as ProfileViewModel
                    val api_ams_wc_get_user_profile =
                        g.defaultData.api_version_info?.api_ams_wc_get_user_profile
                    val baseUrl = api_ams_wc_get_user_profile?.apiUrl
                    // Token type and access token are joined by one space, for example "Bearer
                    // abc".
                    val tokenType = loginData.token_type.toString() + " " + loginData.access_token
                    val body = hashMapOf(
                        "first_name" to firstName,
                        "last_name" to lastName
                    )
                    // baseUrl!! throws NullPointerException when api_version_info,
                    // api_ams_wc_get_user_profile or its apiUrl is null.
                    viewModel.updateProfile(baseUrl!!, tokenType, body)
                    return
                }
            }
        }
        return
    }
}
