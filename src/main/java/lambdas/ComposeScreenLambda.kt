/*
 * Draws one AnimationActivity screen as a Compose lambda chosen by phase, passing fixed change
 * flags (8 or 70) rather than recomputed ones; the second argument is unused.
 */
package lambdas

import androidx.compose.runtime.Composer
import app.fennetro.android.ui.activities.AnimationActivity

class ComposeScreenLambda(
    val activity: AnimationActivity,
    private val phase: Int = 0
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, intValue: Any?): Any? {
        when (this.phase) {
            0 -> AnimationActivity.Companion.createResultView(activity, composer as Composer, 8)
            2 -> activity.loadingScreen(composer as Composer, 8)
            3 -> AnimationActivity.Companion.createView(activity, true, composer as Composer, 70)
            else -> {
                AnimationActivity.Companion.createView(activity, false, composer as Composer, 70)
            }
        }
        return Unit
    }
}
