/*
 * Drives signing in, signing out, profile edits and password changes through the app's own
 * activities and Compose screens against the local store server. Two routes set up a session.
 * signIn fills the two-step login form on AuthActivity. signedIn logs in through the API and
 * writes the login and profile data the way the login screen does, plus the isLoggedIn flag. The
 * helpers apiLogin and serverProfile read the store directly, so tests can compare what the app
 * saved with what the server holds.
 */
package home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import app.fennetro.android.Screens
import app.fennetro.android.Screens.idleUntil
import app.fennetro.android.Screens.started
import app.fennetro.android.TestStore
import app.fennetro.android.network.API
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.RemoteDataSource
import app.fennetro.android.network.models.login.LoginData
import app.fennetro.android.ui.activities.AuthActivity
import app.fennetro.android.ui.activities.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking

/** Signing in and out through the real screens against the stand-in store. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AccountTest {
    /**
     * An empty rule: it attaches to whichever activity Robolectric starts, so Compose nodes can be
     * found on screens the tests open themselves.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val context get() = ApplicationProvider.getApplicationContext<Context>()

    /** No preview admin token left by another test: AuthActivity would show the apps instead of the sign-in. */
    @Before
    fun noAdminToken() { API.AMSAdminToken = "" }

    /** From the start, the sign-in screen: alice's email, then [password]. */
    private fun signIn(password: String): AuthActivity {
        // Reading TestStore.server first makes sure the server runs before the app starts.
        TestStore.server.let { Screens.start() }
        val auth = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        var login: LoginFragment? = null
        // Waits for a LoginFragment that has reached resumed. A fragment that is only added is not
        // enough to type into.
        idleUntil("login screen") { login = auth.supportFragmentManager.fragments.filterIsInstance<LoginFragment>().firstOrNull { it.isResumed }; login != null }
        // The form's children are used by position: 0 is the username or email field, 1 is the
        // password field, and 3 is the button that submits each step.
        val form = login!!.binding.amsLoginView
        (form.getChildAt(0) as EditText).setText("alice")
        form.getChildAt(3).performClick()
        // The password field only becomes visible after the first step is submitted, so the test
        // waits for it before typing.
        idleUntil("password field") { form.getChildAt(1).isShown }
        (form.getChildAt(1) as EditText).setText(password)
        form.getChildAt(3).performClick()
        return auth
    }

    private fun profile(intent: Intent): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        // Tab 3 of the bottom navigation is the profile tab. The wait below checks that
        // ProfileFragmentCompose is resumed.
        home.setBottomNavSelection(3)
        idleUntil("profile") { home.supportFragmentManager.fragments.any { it is ProfileFragmentCompose && it.isResumed } }
        return home
    }

    private val api get() = RemoteDataSource().buildApi(ApiInterface::class.java)
    /**
     * Endpoint URLs come from the default data the app stored on start, so the app must have
     * started before these helpers run.
     */
    private val urls get() = ApiData.getInstance().getDefaultData(context).api_version_info!!

    private fun apiLogin(username: String, password: String): LoginData = runBlocking {
        api.login(urls.api_ams_wc_post_login!!.apiUrl!!, hashMapOf(), hashMapOf("username" to username, "password" to password))
    }

    private fun serverProfile(login: LoginData) = runBlocking {
        // The Authorization header is the login's token type and access token joined by one space.
        api.getUserProfile(urls.api_ams_wc_get_user_profile!!.apiUrl!!, hashMapOf("Authorization" to "${login.token_type} ${login.access_token}"))
    }

    /** HomeActivity from the start, with [username] signed in through the API as the login screen stores it. */
    private fun signedIn(username: String, password: String): HomeActivity {
        val home = TestStore.server.let { Screens.start() as HomeActivity }
        val login = apiLogin(username, password)
        // Login and profile are saved as Gson JSON, the same form the tests later read back
        // through ApiData.
        ApiData.getInstance().setLoginData(context, Gson().toJson(login))
        ApiData.getInstance().setUserProfileData(context, Gson().toJson(serverProfile(login)))
        // commit() writes synchronously, so the flag is set before any screen reads it.
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().putBoolean("isLoggedIn", true).commit()
        return home
    }

    @Test
    fun rightPasswordShowsNameOnProfile() {
        val auth = signIn("alice-pass-1")
        // The Intent that AuthActivity started, required to target HomeActivity. It is passed on
        // to build the profile screen.
        val next = started(auth, HomeActivity::class.java)
        assertTrue(ApiData.getInstance().isLoggedUser(context))
        assertTrue(ApiData.getInstance().getLoginData(context)!!.access_token!!.isNotEmpty())
        val user = ApiData.getInstance().getUserProfileData(context)!!
        assertEquals("Alice", user.first_name)
        val home = profile(next)
        // The profile shows first and last name joined by a space, with the last name taken from
        // what the server returned.
        idleUntil("name on profile") { Screens.texts(home).contains("Alice ${user.last_name}") }
        assertTrue(Screens.texts(home).contains("alice@example.com"))
    }

    @Test
    fun wrongPasswordShowsServerMessage() {
        signIn("wrong")
        // Waits until any toast has been shown, then compares its text with the server's message
        // for a wrong password.
        idleUntil("error toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The password you entered for alice is incorrect.", ShadowToast.getTextOfLatestToast())
        assertFalse(ApiData.getInstance().isLoggedUser(context))
    }

    @Test
    fun logoutSignsOut() {
        val home = profile(started(signIn("alice-pass-1"), HomeActivity::class.java))
        // Logout sits lower in the scrolling profile, so it is scrolled into view, then confirmed
        // in the dialog.
        compose.onNodeWithText("Logout").performScrollTo().performClick()
        compose.onNodeWithText("Confirm").performClick()
        val next = started(home, AuthActivity::class.java)
        // The default is true, so this only passes if the logout Intent carries the extra set to
        // false.
        assertFalse(next.getBooleanExtra("from_app_launch", true))
        assertFalse(ApiData.getInstance().isLoggedUser(context))
        val prefs = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        // Logout removes the stored login and profile entirely rather than blanking them.
        assertNull(prefs.getString("login_data", null))
        assertNull(prefs.getString("user_profile_data", null))
    }

    @Test
    fun expiredSessionIsSignedOutOnHome() {
        // A session whose token the server will not accept. Together with the isLoggedIn flag, the
        // app starts out believing it is signed in.
        ApiData.getInstance().setLoginData(context, """{"token_type":"Bearer","access_token":"expired"}""")
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().putBoolean("isLoggedIn", true).commit()
        TestStore.server.let { Screens.start() }
        // Starting the app must notice the rejected token and sign out without any user action.
        idleUntil("signed out") { !ApiData.getInstance().isLoggedUser(context) }
        assertNull(ApiData.getInstance().getLoginData(context))
    }

    @Test
    fun lastNameSavedToServer() {
        val home = signedIn("alice", "alice-pass-1")
        val user = ApiData.getInstance().getUserProfileData(context)!!
        // The edit form gets its starting values from the arguments, taken from the stored
        // profile.
        home.addFragment(EditProfileFragmentCompose().apply {
            arguments = bundleOf("first_name" to user.first_name, "last_name" to user.last_name, "email" to user.email)
        }, true)
        shadowOf(Looper.getMainLooper()).idle()
        val name = user.last_name + "-Brown"
        // The last-name field is found by its current text, and its whole content is replaced with
        // the old name plus "-Brown".
        compose.onNodeWithText(user.last_name!!).performTextReplacement(name)
        compose.onNodeWithText("Save").performClick()
        // The app updates its stored profile after the server accepts the change. Fetching the
        // profile again with the same token proves the server saved it.
        idleUntil("profile saved") { ApiData.getInstance().getUserProfileData(context)!!.last_name == name }
        assertEquals(name, serverProfile(ApiData.getInstance().getLoginData(context)!!).last_name)
    }

    @Test
    fun newPasswordLogsIn() {
        val home = signedIn("bob", "bob-pass-2")
        home.addFragment(ChangePasswordFragment2(), true)
        shadowOf(Looper.getMainLooper()).idle()
        compose.onNodeWithText("Current password").performTextInput("bob-pass-2")
        compose.onNodeWithText("New password").performTextInput("bob-pass-22")
        compose.onNodeWithText("Re-enter new password").performTextInput("bob-pass-22")
        compose.onNodeWithText("Continue").performClick()
        // Retries logging in with the new password until the server accepts it, since the change
        // completes asynchronously. Any thrown error counts as not yet.
        idleUntil("new password accepted") { runCatching { apiLogin("bob", "bob-pass-22") }.isSuccess }
        // The old password must now be refused.
        assertTrue(runCatching { apiLogin("bob", "bob-pass-2") }.isFailure)
    }

    /** Signing in from the profile tab shows the user there without reopening it. */
    @Test
    fun signInFromProfileTabShowsName() {
        // Unlike the other tests, the sign-in starts from Home's profile tab without a session.
        // The form then opens inside HomeActivity rather than in AuthActivity.
        val home = Screens.home()
        home.setBottomNavSelection(3)
        compose.onNodeWithText("Login").performClick()
        val form = Screens.top<LoginFragment>(home).binding.amsLoginView
        (form.getChildAt(0) as EditText).setText("bob")
        form.getChildAt(3).performClick()
        idleUntil("password field") { form.getChildAt(1).isShown }
        (form.getChildAt(1) as EditText).setText("bob-pass-2")
        form.getChildAt(3).performClick()
        // After the second step, the profile must be the top screen again in the same activity,
        // now showing the signed-in name.
        Screens.top<ProfileFragmentCompose>(home)
        compose.onNodeWithText("Bob Jones").assertExists()
        compose.onNodeWithText("My orders").assertExists()
    }
}
