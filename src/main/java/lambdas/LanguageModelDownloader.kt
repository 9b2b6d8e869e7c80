/*
 * Suspending task that starts an explicit language model download for the activity's selected
 * language and feeds the outcome into the activity's UI state. It builds two
 * LanguageCallbackLambda instances. A failure goes straight to the phase-0 callback. A success
 * first runs the phase-1 callback, which hands the phase-0 callback on to the model check.
 */
package lambdas

import androidx.compose.runtime.MutableState
import app.fennetro.android.ui.activities.AnimationActivity
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.CoroutineScope

class LanguageModelDownloader(
    private val activity: AnimationActivity,
    val isDownloaded: MutableState<Boolean>,
    private val progress: MutableState<Float>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The selected code is logged at error level through Sentry's logcat adapter before the
        // download starts.
        SentryLogcatAdapter.e(
            "ML Kit",
            "Language *********************- " + this.activity.selectedLanguageCode
        )
        val languageCode = this.activity.selectedLanguageCode
        val onResult = LanguageCallbackLambda(this.isDownloaded, this.activity, this.progress)
        val onSuccess = LanguageCallbackLambda(this.activity, languageCode, onResult)
        AMSLanguageUtils.downloadExplicitly(languageCode) { ok -> if (ok) onSuccess(null) else onResult(false) }
    }
}
