/*
 * Robolectric and Compose tests of three settings screens opened on the HomeActivity from
 * Screens.home(): choosing Dark appearance, choosing Arabic as the language, and opening the terms
 * page. Choices are read back from the "CMS_SHARED_PREFERENCES" preferences and from the global
 * AppConfig and AMSColorUtils state. Each restart is followed from the Intent HomeActivity starts,
 * through an AnimationActivity built from it, into the next HomeActivity. Colour mode and layout
 * direction are global, so the @After method resets them to default and left-to-right. The
 * qualifiers fix a 411 by 891 dp screen for every test.
 */
package home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.fennetro.android.Screens
import app.fennetro.android.Screens.idleUntil
import app.fennetro.android.Screens.started
import app.fennetro.android.Screens.home
import app.fennetro.android.TestStore
import app.fennetro.android.network.ApiData
import app.fennetro.android.ui.activities.AnimationActivity
import app.fennetro.android.ui.activities.HomeActivity
import app.fennetro.helpers.AppConfig
import com.appmysite.baselibrary.utils.AMSColorUtils
import com.appmysite.baselibrary.utils.AMSColorUtils.ColorMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Appearance, language and terms from the settings against the stand-in store. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SettingsTest {
    /**
     * An empty compose rule starts no activity of its own. It finds compositions in the activities
     * these tests build.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val context get() = ApplicationProvider.getApplicationContext<Context>()
    private val prefs get() = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)

    @After
    fun resetModes() {
        AppConfig.colorMode = ColorMode.DEFAULT
        AMSColorUtils.updateColorMode(ColorMode.DEFAULT)
        AMSColorUtils.setRTL(false)
    }

    /**
     * Searches the view tree depth-first in child order and returns the first view of the given
     * type, or null if there is none.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    @Test
    fun darkModeRestartsIntoHome() {
        val home = home()
        home.addFragment(AppearanceFragment(), true)
        // Idling the main looper lets the added fragment compose its content before onNodeWithText
        // looks for it.
        shadowOf(Looper.getMainLooper()).idle()
        compose.onNodeWithText("Dark").performClick()
        // The choice is saved as ColorMode.DARK's status string under "api_theme" and also set in
        // AppConfig.colorMode.
        assertEquals(ColorMode.DARK.getStatusString(), prefs.getString("api_theme", ""))
        assertEquals(ColorMode.DARK, AppConfig.colorMode)
        // The restart Intent is used to build the AnimationActivity. Idling for 500 ms then lets
        // its main-looper work run, including the start of HomeActivity that the next line
        // expects.
        val restart = Robolectric.buildActivity(AnimationActivity::class.java, started(home, AnimationActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        started(restart, HomeActivity::class.java)
    }

    @Test
    fun rtlLanguageStoredAndLaidOutRtl() {
        val home = home()
        home.addFragment(LanguageFragment(), true)
        shadowOf(Looper.getMainLooper()).idle()
        compose.onNodeWithText("Arabic").performClick()
        // The language is applied only after Confirm. Picking "Arabic" alone is not expected to
        // start anything.
        compose.onNodeWithText("Confirm").performClick()
        val intent = started(home, AnimationActivity::class.java)
        assertEquals("ar", intent.getStringExtra("selected_language_code"))
        assertEquals("Arabic", intent.getStringExtra("selected_language_name"))
        val restart = Robolectric.buildActivity(AnimationActivity::class.java, intent).setup().get()
        val next = started(restart, HomeActivity::class.java)
        // AnimationActivity saves the choice under the selected_language_* keys. The next
        // HomeActivity then saves it again as "language" and "local", and lays the window out
        // right to left.
        assertEquals("ar", prefs.getString("selected_language_code", ""))
        assertEquals("Arabic", prefs.getString("selected_language_name", ""))
        val rtl = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        assertEquals("Arabic", prefs.getString("language", ""))
        assertEquals("ar", prefs.getString("local", ""))
        assertEquals(View.LAYOUT_DIRECTION_RTL, rtl.window.decorView.layoutDirection)
    }

    @Test
    fun termsOpensItsPage() {
        val home = home()
        // Index 4 is expected to show SettingsFragment, which the wait below checks by requiring
        // one that is resumed.
        home.setBottomNavSelection(4)
        idleUntil("settings") { home.supportFragmentManager.fragments.any { it is SettingsFragment && it.isResumed } }
        compose.onNodeWithText("Terms and conditions").performClick()
        var terms: TermsWebViewFragment? = null
        // The last visible fragment must be a TermsWebViewFragment whose view has been created.
        // Until then, terms stays null or view-less and the wait goes on.
        idleUntil("terms") { terms = home.supportFragmentManager.fragments.lastOrNull { it.isVisible } as? TermsWebViewFragment; terms?.view != null }
        // The expected URL comes from the default data and may be null. In that case the WebView
        // must have loaded nothing.
        val url = ApiData.getInstance().getDefaultData(context).theme?.app_settings?.general_settings?.website_terms_conditions_page_url
        assertEquals(url, shadowOf(find(terms!!.requireView(), WebView::class.java)!!).lastLoadedUrl)
    }
}
