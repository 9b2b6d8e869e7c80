/*
 * Renders the root view of either MainActivity or AnimationActivity as a Compose lambda, passing
 * the stored theme flag and the flags, with their lowest bit set, through updateChangedFlags.
 */
package lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.fennetro.android.base.BaseActivity
import app.fennetro.android.ui.activities.AnimationActivity
import app.fennetro.android.ui.activities.MainActivity

class ComposeContentLambda(
    val activity: BaseActivity,
    private val darkTheme: Boolean,
    private val flags: Int,
    private val phase: Int = 0
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, intValue: Any?): Any? {
        // The activity is cast to match the phase: a nonzero phase needs a MainActivity and phase
        // 0 needs an AnimationActivity, or the cast throws.
        if (this.phase != 0) {
            MainActivity.Companion.createView(activity as MainActivity, this.darkTheme, composer as Composer, updateChangedFlags(this.flags or 1))
        } else {
            AnimationActivity.Companion.createView(activity as AnimationActivity, this.darkTheme, composer as Composer, updateChangedFlags(this.flags or 1))
        }
        return Unit
    }
}
