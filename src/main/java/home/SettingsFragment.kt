/*
 * Builds a settings screen and handles its callbacks. onViewCreated reads the cached default data
 * and settings data from ApiData and works out which rows to show and what labels to use. It puts
 * all of this into the one shared settingsValue and passes that to the settings view, which calls
 * back into this fragment through the AMSSettingsListener methods. Most row clicks push another
 * fragment, often after calling prepareNavigation on the host. Several handlers cast the activity
 * to HomeActivity, so that is the host this code expects.
 */
package home

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentSettingsComposeBinding
import app.fennetro.android.network.API
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.models.defaultData.DefaultData
import app.fennetro.android.network.models.settings.SettingsData
import app.fennetro.android.ui.activities.HomeActivity
import app.fennetro.helpers.AppConfig
import app.fennetro.helpers.ShopHelper
import app.fennetro.posts.SettingsViewModel
import app.database.schema.BaseFragment
import com.appmysite.baselibrary.settings.AMSSettingsListener
import com.appmysite.baselibrary.settings.AMSSettingsValue
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.CommonUtils
import connectivity.NetworkStatusHandler
import viewmodel.ConfigRepository

class SettingsFragment : BaseFragment<SettingsViewModel, FragmentSettingsComposeBinding, ConfigRepository>(), AMSSettingsListener {

    /**
     * Assigned in onViewCreated. onChatClicked and onTermsConditionsClicked read it, so they work
     * only after the view has been created.
     */
    lateinit var defaultData: DefaultData
    /**
     * May stay null. The currency lookup in onViewCreated then yields an empty value and the
     * currency row is hidden.
     */
    var settingsData: SettingsData? = null
    /**
     * A single instance that onViewCreated fills and onResume changes again. Both pass this same
     * object to createSettingsUi, so the values set in onViewCreated carry over to every redraw.
     */
    val settingsValue = AMSSettingsValue()

    override fun getApp(): Application {
        return requireActivity().application
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSettingsComposeBinding {
        return FragmentSettingsComposeBinding.inflate(inflater, container, false)
    }

    override fun getRepository(): ConfigRepository {
        // The repository wraps the ApiInterface built by the base class's remoteDataSource.
        return ConfigRepository(remoteDataSource.buildApi(ApiInterface::class.java))
    }

    override fun getViewModelClass(): Class<SettingsViewModel> {
        return SettingsViewModel::class.java
    }

    override fun onAppearanceClicked() {
        val ams = requireActivity() as HomeActivity
        ams.prepareNavigation()
        addFragment(AppearanceFragment())
    }

    override fun onChatClicked() {
        // Falls back to an empty string when any link in the chain is null. The value is passed to
        // ChatFragment under the "chat_title" key.
        val chatLinkTextInSettings = defaultData.theme?.subscription_add_ons?.customer_support_modules?.chatSetting?.chatLinkTextInSettings ?: ""
        val frag = ChatFragment()
        val bundle = Bundle()
        bundle.putString("chat_title", chatLinkTextInSettings)
        frag.arguments = bundle
        addFragment(frag)
    }

    override fun onDeleteAccountClicked() {}

    override fun onLanguageClicked() {
        val ams = requireActivity() as HomeActivity
        ams.prepareNavigation()
        addFragment(LanguageFragment())
    }

    /**
     * Only MENU prepares the host navigation. Every button type, MENU included, is then handed to
     * the base class's setLeftButton2.
     */
    override fun onLeftButtonClicked(leftButton: AMSTitleBar.LeftButtonType) {
        if (leftButton == AMSTitleBar.LeftButtonType.MENU) {
            val ams = requireActivity() as HomeActivity
            ams.prepareNavigation()
        }
        super.setLeftButton2(leftButton, this)
    }

    override fun onMultiSiteClicked() {
        // Both "fromBottom" and "fromStart" are set to false, so MultiSiteFragment is opened as a
        // normal pushed screen.
        val fragment = MultiSiteFragment()
        val bundle = Bundle()
        bundle.putBoolean("fromBottom", false)
        bundle.putBoolean("fromStart", false)
        fragment.arguments = bundle
        addFragment(fragment)
    }

    override fun onOfflineModeClicked(isEnabled: Boolean) {
        // The new choice is saved first and then read back. The mode that takes effect is the
        // saved value, unless a connection is present.
        AppConfig.setOfflineMode(requireContext(), isEnabled)
        val ams = requireActivity() as HomeActivity
        var isOfflineMode = AppConfig.isOfflineMode(requireContext())
        CommonUtils.showLogsError("-------------set network status called----------------")
        // An available connection overrides the offline setting
        if (ShopHelper.isNetworkAvailable(ams)) {
            isOfflineMode = false
        }
        // Runs only when offline mode is in effect, that is, when it is saved as on and there is
        // no network. In that case the host's network view model status is set to true.
        if (isOfflineMode) {
            val networkStatusHandler = NetworkStatusHandler(ams, ams.networkViewModel.value)
            ams.networkViewModel.value.changestatus(true)
        }
        // Example: the user turns offline mode off while there is no connection, and this is not
        // an APPETIZE_BUILD. The navigation is reset and NetworkConnectivityListener is opened. If
        // the user turns it off while connected, nothing else happens.
        if (!ShopHelper.isNetworkAvailable(ams) && !isOfflineMode && !API.APPETIZE_BUILD) {
            ams.resetNavigation()
            ams.openFragment(NetworkConnectivityListener(), true)
        }
    }

    override fun onPushNotificationClicked() {
        // Opens the system notification settings for this app, but only when the push flag equals
        // 1; otherwise the click does nothing. The actual permission state is read back later in
        // onResume.
        if (API.isPushNotificationEnable() == 1) {
            val context = requireContext()
            val intent = Intent()
            val packageName = context.packageName
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            context.startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reads the system notification permission again on every resume. This makes the toggle
        // show any change the user made in system settings after leaving through
        // onPushNotificationClicked.
        val isEnabled = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        settingsValue.notificationsToggleChecked = isEnabled
        binding.settingsView.createSettingsUi(settingsValue)
    }

    override fun onTermsConditionsClicked() {
        val frag = TermsWebViewFragment()
        val bundle = Bundle()
        bundle.putString("url", defaultData.theme?.app_settings?.general_settings?.website_terms_conditions_page_url!!)
        frag.arguments = bundle
        val activity = requireActivity() as HomeActivity
        activity.prepareNavigation()
        addFragment(frag)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        var fromBottom: Boolean
        super.onViewCreated(view, savedInstanceState)
        // Both data sets are loaded before any decision below, because every visibility flag
        // depends on them.
        defaultData = ApiData.getInstance().getDefaultData(requireContext())
        settingsData = ApiData.getInstance().getSettingsData(requireContext())
        var leftButton = AMSTitleBar.LeftButtonType.BACK
        var heading = getString(R.string.settings_heading)
        try {
            // A missing argument bundle or missing key counts as false. When fromBottom is true,
            // the left button becomes MENU if the host menu is enabled and NONE otherwise. In all
            // other cases it stays BACK.
            if (arguments == null || !requireArguments().containsKey("fromBottom")) {
                fromBottom = false
            } else {
                fromBottom = requireArguments().getBoolean("fromBottom")
            }
            if (fromBottom) {
                val ams = requireActivity() as HomeActivity
                leftButton = if (ams.isMenuEnabled()) AMSTitleBar.LeftButtonType.MENU else AMSTitleBar.LeftButtonType.NONE
            }
            try {
                // A non-null "postTitle" argument replaces the default settings heading.
                if (arguments != null && requireArguments().containsKey("postTitle")) {
                    val postTitle = requireArguments().getString("postTitle")
                    if (postTitle != null) {
                        heading = postTitle
                    }
                }
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        } catch (e3: Exception) {
        }
        var chatTitle = getString(R.string.live_chat)
        var showChat = false
        var showLanguage = false
        var languageName: String
        try {
            // Without subscription_add_ons, chat and language are both hidden and languageName is
            // empty. This holds even when language selection is enabled in general_settings.
            if (defaultData.theme?.subscription_add_ons != null) {
                if (defaultData.theme?.subscription_add_ons?.customer_support_modules?.status == 1
                    && defaultData.theme?.subscription_add_ons?.customer_support_modules?.chatSetting?.showChatLinkInSettings == 1
                ) {
                    // Chat is shown only when at least one support module is active
                    val hasActiveModule = defaultData.theme?.subscription_add_ons?.customer_support_modules?.data != null && defaultData.theme?.subscription_add_ons?.customer_support_modules!!.data!!.size > 0 && defaultData.theme?.subscription_add_ons?.customer_support_modules!!.data!!.any { it.module_status == 1 }
                    // A null configured text falls back to the live_chat string, and an empty one
                    // keeps the default chatTitle. The label is set even when no module is active
                    // and showChat is false.
                    val chatText = defaultData.theme?.subscription_add_ons?.customer_support_modules?.chatSetting?.chatLinkTextInSettings ?: resources.getString(R.string.live_chat)
                    if (chatText.isNotEmpty()) {
                        chatTitle = chatText
                    }
                    showChat = hasActiveModule
                }
                // The language row needs both the ApiData language flag and
                // enable_language_selection equal to 1. The stored language name is still read and
                // defaulted when only the first of these holds.
                val isEnabled = ApiData.getInstance().isLanguageEnabled(requireContext())
                if (isEnabled) {
                    showLanguage = defaultData.theme?.app_settings?.general_settings?.enable_language_selection == 1
                    val langName = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getString("language", "").toString()
                    languageName = langName
                    // No stored language yet: store and show the default one
                    if (languageName.isEmpty()) {
                        languageName = "English (UK)"
                        val editor = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
                        editor.putString("language", languageName)
                        editor.apply()
                    }
                } else {
                    languageName = ""
                    showLanguage = false
                }
            } else {
                languageName = ""
                showChat = false
                showLanguage = false
            }
        } catch (e4: Exception) {
            e4.printStackTrace()
            // If an exception occurs, only languageName is reset. showChat and showLanguage keep
            // whatever value they had reached before the failure.
            languageName = ""
        }
        var isMulti = false
        if (defaultData.theme?.subscription_add_ons?.multisite_support_feature?.status == 1) {
            isMulti = defaultData.multisite_connected_stores?.isNotEmpty() == true
        }
        // The currency is the value of the first settings item whose id is "woocommerce_currency".
        // It is "" when settingsData is null or no item matches. The row shows only for service 5
        // or 6 and a non-empty value.
        val elements = settingsData?.filter { settingsDataItem -> settingsDataItem.id.equals("woocommerce_currency") }
        val currencyValue = if (elements.isNullOrEmpty()) "" else "${elements.first().value}"
        val isNotification = API.isPushNotificationEnable() == 1
        settingsValue.notificationsEnabled = isNotification
        settingsValue.languageEnabled = showLanguage
        settingsValue.chatEnabled = showChat
        settingsValue.isTncEnabled = !defaultData.theme?.app_settings?.general_settings?.website_terms_conditions_page_url.isNullOrEmpty()
        // The offline row appears only when enable_offline_mode equals 1. Its toggle shows the
        // saved offline setting, not whether a connection is present.
        val showOffline = when (defaultData.theme?.app_settings?.general_settings?.enable_offline_mode) {1 -> true else -> false }
        settingsValue.offlineModeEnabled = showOffline
        settingsValue.offlineModeToggleChecked = AppConfig.isOfflineMode(requireContext())
        settingsValue.offlineModeLabel = getString(R.string.set_offline_mode)
        settingsValue.multisiteEnabled = isMulti
        if (isMulti && defaultData.multisite_connected_stores != null) {
            settingsValue.multisiteEnabled = defaultData.multisite_connected_stores!!.size > 1
        }
        settingsValue.showCurrency = (defaultData.service == 5 || defaultData.service == 6) && currencyValue.isNotEmpty()
        settingsValue.settingsListener = this
        settingsValue.titleBarLeftButton = leftButton
        settingsValue.titleHeading = heading
        settingsValue.version = "Version ${API.APP_CODE_VERSION}"
        // notificationsEnabled comes from the server push flag and decides whether the row exists.
        // The toggle state, by contrast, comes from the system permission.
        val isEnabled1 = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        settingsValue.notificationsToggleChecked = isEnabled1
        settingsValue.chatLabel = chatTitle
        settingsValue.languageText = languageName
        settingsValue.mergeAppLabel = getString(R.string.merge_label)
        // Shows the site_url as text, or an empty string when it is null.
        settingsValue.mergeAppName = defaultData.site_url?.toString() ?: ""
        settingsValue.currencyValue = currencyValue
        settingsValue.pushNotificationsLabel = getString(R.string.push_notification)
        settingsValue.notificationsLabel = getString(R.string.notifications)
        settingsValue.currencyLabel = getString(R.string.choose_currency)
        settingsValue.languageLabel = getString(R.string.language)
        settingsValue.tncLabel = getString(R.string.terms_and_conditions)
        settingsValue.isAppearanceEnabled = true
        // Draws the screen once all fields are set. onResume redraws it from the same object.
        binding.settingsView.createSettingsUi(settingsValue)
    }
}
