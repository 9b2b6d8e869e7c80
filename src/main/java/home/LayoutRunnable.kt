/*
 * Runs one of two unrelated UI actions chosen by phase. Phase 0 gives an AmsComposeView a minimum
 * height of 40 percent of its width. Any other phase restarts the app at HomeActivity from a
 * NetworkConnectivityListener fragment, but only if that fragment is added.
 */
package home

import android.content.Intent
import app.fennetro.android.ui.activities.HomeActivity
import com.appmysite.baselibrary.composeview.AmsComposeView

// Runs on either an AmsComposeView or a NetworkConnectivityListener
class LayoutRunnable(
    private val fragment: Any,
    private val phase: Int,
) : Runnable {
    override fun run() {
        when (phase) {
            0 -> {
                val composeView = fragment as AmsComposeView
                // The result depends on the measured width: before layout the width is 0, giving a
                // height of 0, while a width of 1000 px gives 400.
                composeView.minimumHeight = (composeView.width * 0.4).toInt()
            }
            else -> {
                val nclFragment = fragment as NetworkConnectivityListener
                if (nclFragment.isAdded) {
                    val activity = nclFragment.requireActivity()
                    val homeIntent = Intent(activity, HomeActivity::class.java)
                    homeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    activity.startActivity(homeIntent)
                    activity.finish()
                }
            }
        }
    }
}
