/*
 * Runs AnimationActivity work as a Runnable: a nonzero kind opens HomeActivity and closes the
 * current activity, while kind 0 hands phase 3 of AnimationActivityAction to the network listener.
 */
package lambdas

import android.content.Intent
import app.fennetro.android.ui.activities.AnimationActivity
import app.fennetro.android.ui.activities.HomeActivity

class AnimationActivityTask(
    private val activity: AnimationActivity,
    private val kind: Int
) : Runnable {

    override fun run() {
        if (this.kind != 0) {
            activity.startActivity(Intent(activity, HomeActivity::class.java))
            activity.finish()
        } else {
            activity.networkListener.execute(AnimationActivityAction(activity, 3))
        }
    }
}
