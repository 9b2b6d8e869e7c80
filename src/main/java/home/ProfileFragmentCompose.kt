/*
 * Builds the account screen: a header with the user's name and email, then a list of rows whose
 * visibility depends on sign-in state. onViewCreated loads the default data first, requests the
 * translated settings heading and version labels through ProfileCallback, and observes
 * delete-account responses, login state, profile updates and countries. ProfileLoadCallback runs
 * once directly and again on each login-state or profile-updated change. updateUi puts
 * ProfileComposeContent into the ComposeView. createProfileView reads userProfile, settingsTitle
 * and defaultData from the fragment, so they must be set before the content is composed.
 */
package home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonSkippableComposable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import app.database.schema.BaseFragment
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentProfileComposeBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.models.defaultData.DefaultData
import app.fennetro.android.network.models.userProfile.UserProfileData
import app.fennetro.posts.ProfileViewModel
import app.fennetro.posts.SharedViewModel
import com.appmysite.baselibrary.model.AMSIconModel
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import viewmodel.ApiOnlyRepository

/**
 * Lets other code refer to this class by the name UserProfileFragment.
 */
typealias UserProfileFragment = ProfileFragmentCompose

/** The account tab: the user's name and email, and the way to their orders, lists, addresses, password, settings, logout and deletion. */
class ProfileFragmentCompose : BaseFragment<ProfileViewModel, FragmentProfileComposeBinding, ApiOnlyRepository>() {
    /**
     * Assigned in onViewCreated. createProfileView reads defaultData.theme, so composing the
     * screen before that assignment throws UninitializedPropertyAccessException.
     */
    lateinit var defaultData: DefaultData
    /**
     * Passed as the "postTitle" argument of SettingsFragment when the settings row is tapped. It
     * stays empty until something assigns it.
     */
    var settingsTitle = ""
    /**
     * Used as the key of every remember in createProfileView. Assigning a different object resets
     * the login, user and name states on the next composition.
     */
    var userProfile: UserProfileData? = null
    /**
     * Calls getViewModel on every read rather than caching the result.
     */
    val profileViewModel get() = getViewModel()
    /**
     * Scoped to the activity, so the login and profile-updated events come from whatever other
     * screens of that activity post them.
     */
    private val sharedViewModel: SharedViewModel by activityViewModels()

    override fun getViewModelClass() = ProfileViewModel::class.java

    override fun getRepository() = ApiOnlyRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentProfileComposeBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the countries request on the last line, which reads the URL from
        // defaultData.
        defaultData = ApiData.getInstance().getDefaultData(requireContext())
        AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.settings_heading), ProfileCallback(this, 2))
        AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.version), ProfileCallback(this, 1))
        // Each method reference binds a new observer instance created for this view lifecycle.
        profileViewModel.deleteAccountResponse.observe(viewLifecycleOwner, ProfileResourceObserver(this)::invoke)
        sharedViewModel.loginState.observe(viewLifecycleOwner, ProfileLoadCallback(this)::invoke)
        sharedViewModel.profileUpdated.observe(viewLifecycleOwner, ProfileLoadCallback(this)::invoke)
        // Starts the first profile load at once, without waiting for a login or profile event.
        ProfileLoadCallback(this)(null)
        profileViewModel.countries.observe(viewLifecycleOwner, CountriesObserver(this)::invoke)
        // Countries are requested only when the default data has that URL. Otherwise the countries
        // observer gets nothing from this screen.
        defaultData.api_version_info?.api_ams_wc_get_countries?.apiUrl?.let { profileViewModel.loadCountries(it) }
    }

    /**
     * Each call replaces the whole composition, so the screen is rebuilt from the fragment's
     * current fields.
     */
    fun updateUi() = binding.composeView.setContent { ProfileComposeContent(this, 0)() }

    /** One row of the list; hidden rows take no room. */
    @Composable
    fun addRow(index: Int, icon: AMSIconModel, label: String, isSelected: Boolean, isVisible: Boolean, onClick: () -> Unit) {
        if (!isVisible) return
        // Because clickable comes before padding, the 16 dp padding is part of the tap area and
        // the row is tappable across its full width.
        Text(label, Modifier.fillMaxWidth().clickable { onClick() }.padding(16.dp), color = AMSThemeColorUtils.defaultPrimaryColor)
        HorizontalDivider(color = AMSThemeColorUtils.defaultSepColor)
    }

    companion object {
        @Composable
        @NonSkippableComposable
        fun createProfileView(fragment: ProfileFragmentCompose) {
            val context = fragment.requireContext()
            // Login status is read again only when userProfile changes. Between changes the state
            // can be changed by LogoutNavigationAction, which receives it.
            val loggedIn = remember(fragment.userProfile) { mutableStateOf(ApiData.getInstance().isLoggedUser(context)) }
            val user = remember(fragment.userProfile) { mutableStateOf(fragment.userProfile) }
            val name = remember(fragment.userProfile) { mutableStateOf<String?>("") }
            // UserNameResolver runs once per userProfile value, during composition, and fills the
            // name state. Until it does, the header shows an empty name.
            remember(fragment.userProfile) { UserNameResolver(user, name, fragment)(loggedIn.value) }
            // Each Triple holds a label resource, whether the row is shown, and its tap action.
            // Posts, bookmarks and settings are always shown; the account rows appear only when
            // signed in. Live chat needs customer_support_modules.status == 1 and at least one
            // module with module_status == 1. For example, status 1 with module statuses [0, 1]
            // shows the row, while status 1 with no modules, or null modules, hides it. The list
            // order sets the index passed to each row.
            val rows = listOf(
                Triple(R.string.my_orders, loggedIn.value, NavigationAction(fragment, 5)),
                Triple(R.string.wishlist, loggedIn.value, NavigationAction(fragment, 4)),
                Triple(R.string.posts, true, NavigationAction(fragment, 1)),
                Triple(R.string.bookmarks, true, NavigationAction(fragment, 3)),
                Triple(R.string.addresses, loggedIn.value, NavigationAction(fragment, 6)),
                Triple(R.string.change_password, loggedIn.value, NavigationAction(fragment, 8)),
                Triple(R.string.settings_heading, true, { fragment.addFragment(SettingsFragment().apply { arguments = Bundle().apply { putString("postTitle", fragment.settingsTitle) } }) }),
                Triple(R.string.live_chat, fragment.defaultData.theme?.subscription_add_ons?.customer_support_modules.let { it?.status == 1 && it.data.orEmpty().any { m -> m.module_status == 1 } }, NavigationAction(fragment, 0)),
                Triple(R.string.logout, loggedIn.value, LogoutNavigationAction(fragment, loggedIn, user)),
                Triple(R.string.delete_account, loggedIn.value, NavigationAction(fragment, 2)),
            )
            Column(Modifier.fillMaxSize().background(AMSThemeColorUtils.defaultBackgroundColor).verticalScroll(rememberScrollState())) {
                // Tapping the header runs LogoutNavigationAction, built here with the login state,
                // the user state and the fragment in that order. This is a different constructor
                // from the one used for the logout row.
                Column(Modifier.fillMaxWidth().clickable(onClick = LogoutNavigationAction(loggedIn, user, fragment)).padding(16.dp)) {
                    Text(name.value.orEmpty(), style = MaterialTheme.typography.titleLarge, color = AMSThemeColorUtils.defaultPrimaryColor)
                    // A signed-out user sees the login label in place of an email. A signed-in
                    // user with no profile sees an empty line.
                    Text(if (loggedIn.value) user.value?.email.orEmpty() else fragment.getString(R.string.login), color = AMSThemeColorUtils.defaultSecondaryColor)
                }
                HorizontalDivider(color = AMSThemeColorUtils.defaultSepColor)
                // Every row gets a new empty AMSIconModel and isSelected false. The trailing ()
                // invokes the composable object that IconRowComposable returns.
                rows.forEachIndexed { i, (label, visible, action) -> IconRowComposable(fragment, i, AMSIconModel(), fragment.getString(label), false, visible, { action() }, 0, 0)() }
            }
        }
    }
}
