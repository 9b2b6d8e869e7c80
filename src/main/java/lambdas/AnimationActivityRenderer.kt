/*
 * Renders one AnimationActivity screen as a two-argument Compose lambda: phase 0 draws the result
 * view and any other phase draws the loading screen. The second argument is ignored, and before
 * each call the stored flags have their lowest bit set and go through updateChangedFlags.
 */
package lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.fennetro.android.ui.activities.AnimationActivity

class AnimationActivityRenderer(
    private val activity: AnimationActivity,
    private val flags: Int,
    private val phase: Int = 0
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, intValue: Any?): Any? {
        if (phase != 0) {
            activity.loadingScreen(composer as Composer, updateChangedFlags(this.flags or 1))
        } else {
            AnimationActivity.Companion.createResultView(activity, composer as Composer, updateChangedFlags(this.flags or 1))
        }
        return Unit
    }
}
