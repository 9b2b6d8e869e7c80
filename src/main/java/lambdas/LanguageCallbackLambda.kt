/*
 * Packs several callbacks into one single-argument lambda whose three stored values mean different
 * things per phase. Phases 0 and 1 form the language-model chain built by LanguageModelDownloader:
 * phase 1 saves the chosen language and starts the model check, and phase 0 reacts to the final
 * success flag. Phases 2 and 3 put a string on a checkout field's hint or text and then post a
 * font update. Phase 4 forwards a boolean after an optional navigation. Other phases do nothing,
 * and each call returns Unit.
 */
package lambdas

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.compose.runtime.MutableState
import androidx.room.FieldFontRunnable
import app.fennetro.android.ui.activities.AnimationActivity
import app.fennetro.android.ui.activities.MainActivity
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.google.android.material.textfield.TextInputLayout
import kotlin.jvm.internal.Ref
import handlers.UiActionLambda
import home.ActivityProvider
import home.CheckoutAdditionalFieldsFragment
import home.NavigationTask
import sync.UiResultHandler

class LanguageCallbackLambda(
    private val subject: Any?,
    private val extra: Any?,
    private val phase: Int,
    private val target: Any?
) : (Any?) -> Any? {

    /**
     * Phase 0 setup: subject is the downloaded flag, extra is the progress state and target is the
     * activity.
     */
    constructor(
        isDownloaded: MutableState<Boolean>,
        activity: AnimationActivity,
        progress: MutableState<Float>
    ) : this(isDownloaded, progress, 0, activity)

    /**
     * Phase 1 setup: subject is the language code, extra is the phase-0 callback handed on to the
     * model check, and target is the activity.
     */
    constructor(
        activity: AnimationActivity,
        languageCode: String,
        onFinished: LanguageCallbackLambda
    ) : this(languageCode, onFinished, 1, activity)

    override fun invoke(o: Any?): Any? {
        when (this.phase) {
            0 -> {
                val booleanValue = o as Boolean
                val activity = this.target as AnimationActivity
                // On success the progress is shown as complete before leaving for the home screen.
                if (booleanValue) {
                    (this.extra as MutableState<Float>).value = 1.0f
                    (this.subject as MutableState<Boolean>).value = true
                    AnimationActivity.Companion.navigateToHome(activity)
                } else {
                    // On failure the activity's content is swapped for the result view.
                    activity.cvMain.setContent { activity.CreateResultView() }
                }
            }
            1 -> {
                val activity = this.target as AnimationActivity
                // Once the activity is ready this phase does nothing, so the phase-0 callback is
                // not reached by this path.
                if (!activity.isReady) {
                    // Remember the chosen language before checking the translation model
                    val languageCode = activity.selectedLanguageCode
                    // The code and name are read from the activity rather than from subject, and
                    // each is written with apply, which stores asynchronously.
                    val editor = activity.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
                    editor.putString("selected_language_code", languageCode)
                    editor.apply()
                    val languageName = activity.selectedLanguageName
                    val editor2 = activity.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
                    editor2.putString("selected_language_name", languageName)
                    editor2.apply()
                    val utils = AMSLanguageUtils
                    utils.setDownloadedLanguage(this.subject as String)
                    val onFinished = this.extra as LanguageCallbackLambda
                    utils.downloadLanguageModelIfNeeded("Success", UiResultHandler(onFinished, 8))
                }
            }
            2 -> {
                val s = o as String
                val layout = this.subject as TextInputLayout
                layout.setHint(s)
                val fragment = this.extra as CheckoutAdditionalFieldsFragment
                val text = this.target as EditText
                // The font change is posted to the view's queue, so it runs after the hint is set.
                layout.post(FieldFontRunnable(fragment, layout, 12, text))
            }
            3 -> {
                val s = o as String
                val view = this.subject as TextView
                view.setText(s)
                val text = this.target as EditText
                val fragment = this.extra as CheckoutAdditionalFieldsFragment
                view.post(FieldFontRunnable(fragment, view, 13, text))
            }
            4 -> {
                val booleanValue = o as Boolean
                (this.subject as Ref.BooleanRef).element = true
                val fragment = this.extra as ActivityProvider
                if (fragment.getActivity() is MainActivity) {
                    val mainLooper = Looper.getMainLooper()
                    // Navigation is queued on the main looper rather than run inline, and only for
                    // a MainActivity host.
                    Handler(mainLooper).post(NavigationTask(fragment, 4))
                }
                val callback = this.target as UiActionLambda
                if (booleanValue) {
                    callback.invoke(true)
                } else {
                    callback.invoke(false)
                }
            }
        }
        return Unit
    }
}
