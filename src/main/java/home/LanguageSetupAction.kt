/*
 * Runs the startup language flow for a fragment. For service values 4, 5 and 6 with network it
 * first starts the async dashboard load. When languages are enabled, it resolves a language code
 * from the saved selection or the app default, stores the matching language name and sometimes the
 * code, downloads the language files and posts an apply action to the main thread. When languages
 * are disabled it goes straight to ActivityProvider.homeDataObserver. The hide and codeSystem
 * holders are shared by reference with the callbacks it creates.
 */
package home

import handlers.UiActionLambda
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.core.content.edit
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.models.customerLanguage.CustomerLanguageModel
import app.fennetro.android.network.models.defaultData.DefaultData
import app.fennetro.android.ui.activities.MainActivity
import lambdas.LanguageCallbackLambda
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import app.fennetro.helpers.ShopHelper
import io.sentry.android.core.SentryLogcatAdapter
import kotlin.jvm.internal.Ref
import app.fennetro.posts.DashboardViewModel2

class LanguageSetupAction(
    private val defaultData: DefaultData,
    private val fragment: ActivityProvider
) : (() -> Unit) {
    override fun invoke() {
        // The dashboard load is skipped when offline or when defaultData has no async dashboard
        // URL.
        if (defaultData.service == 4 || defaultData.service == 5 || defaultData.service == 6) {
            if (ShopHelper.isNetworkAvailable(fragment.requireContext())) {
                val asyncUrl =
                    defaultData.api_version_info?.api_ams_wc_get_async_dashboard?.apiUrl
                if (asyncUrl != null) {
                    (fragment.viewModel as DashboardViewModel2).loadAsyncDashboard(asyncUrl)
                }
            }
        }

        if (ApiData.getInstance().isLanguageEnabled(fragment.requireContext())) {
            // The saved selection defaults to an empty string, so the first run sees "" here.
            val languageName =
                fragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                    .getString("selected_language_code", "").toString()

            // The same callback serves the download path and the offline path below.
            val languageCallback = UiActionLambda(16, fragment, defaultData)
            // Ref holders let the lambdas created below see later changes to these values; hide
            // starts false.
            val hide = Ref.BooleanRef()
            val codeSystem = Ref.ObjectRef<String>()
            codeSystem.element = languageName

            val languagesList = ShopHelper.getLanguages()

            // Get source language (extracts first part before underscore)
            val sourceLang =
                defaultData.language.toString().split("_").first().ifEmpty { "en" }

            // For example, a default of "th_TH" gives source "th"; only an empty first part falls
            // back to "en".
            AMSLanguageUtils.setSourceLanguage(sourceLang)

            // An empty or "0" saved code falls back to the default language prefix, e.g. "fr_FR"
            // becomes "fr"; unlike sourceLang, no "en" fallback applies here.
            if (codeSystem.element.isEmpty() || codeSystem.element == "0") {
                codeSystem.element = defaultData.language.toString().split("_").first()
            }
            // Find language by system_code or code match (case-insensitive)
            val filtered = languagesList.filterIsInstance<CustomerLanguageModel>().filter {
                // compare only the part before the underscore
                val systemCodeId = it.systemCode.split("_")[0]
                // For example, saved code "th" matches systemCode "th_TH" or code "th"; hyphens
                // are not split here, so "pt-BR" is compared whole.
                val codeId = it.code.split("_")[0]

                systemCodeId.equals(codeSystem.element, ignoreCase = true)|| codeId.equals(
                    codeSystem.element,
                    ignoreCase = true
                )
            }

            SentryLogcatAdapter.e(
                "language*********************",
                "Source - $languageName - ${codeSystem.element} - " + filtered.size
            )

            // When several entries match, the first in languagesList wins.
            if (filtered.isNotEmpty()) {

                // Use system_code without country part (e.g., "th" from "th_TH")
                codeSystem.element = filtered.first().systemCode.let {
                    // If system_code has underscore or hyphen, take only the first part
                    // Otherwise use the whole system_code
                    if (it.contains("_")) {
                        it.split("_").first()
                    } else if (it.contains("-")) {
                        // Hyphens are checked only when there is no underscore, so "zh-Hant"
                        // becomes "zh".
                        it.split("-").first()
                    } else {
                        it
                    }
                }

                // Store language name for future use
                fragment.requireContext()
                    .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit {
                        putString("language", filtered.first().name)
                    }


            } else {
                // Default to English
                codeSystem.element = "en"

                fragment.requireContext()
                    .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit {
                        putString("language", "English")
                    }
            }

            // The resolved code is written back only when language selection is enabled in the
            // theme settings; otherwise the saved selection stays unchanged and the fallback runs
            // again next time.
            if (defaultData.theme?.app_settings?.general_settings?.enable_language_selection == 1) {
                fragment.requireContext()
                    .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                    .edit {
                        putString("selected_language_code", codeSystem.element)
                    }
            }

            SentryLogcatAdapter.e("language*********************", "- ${codeSystem.element}")

            // Check the downloaded language if MainActivity
            if (fragment.activity is MainActivity && !hide.element) {
                AMSLanguageUtils.isLanguageAlreadyDownloaded(
                    codeSystem.element,
                    {
                    }
                )
            }


            // Download language files
            if (ShopHelper.isNetworkAvailable(fragment.requireContext())) {

                // Download results go through LanguageCallbackLambda, which gets hide and
                // languageCallback; when offline, languageCallback is invoked directly with false.
                AMSLanguageUtils.downloadExplicitly(
                    codeSystem.element,
                    LanguageCallbackLambda(hide, fragment, 4, languageCallback)
                )
            } else {  languageCallback.invoke(false)  }


            // Apply the language code on the main thread in MainActivity
            if (fragment.requireActivity() is MainActivity && fragment.isAdded) {
                // The action receives the codeSystem holder itself, so it reads the code when it
                // runs, after the preference writes above.
                Handler(Looper.getMainLooper()).post(
                    io.sentry.cache.PostedViewAction(15, fragment, codeSystem)
                )
            }
        } else {

            // With languages disabled, no preference writes or downloads happen.
            ActivityProvider.homeDataObserver(defaultData, fragment)
        }
    }
}
