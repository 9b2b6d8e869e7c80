package app.zipfs

import app.fennetro.android.databinding.FragmentMyAppsBinding
import app.fennetro.android.ui.activities.AuthActivity
import app.fennetro.android.ui.activities.MainActivity
import fragments.MyAppsFragment

// Several lambdas in one class: caseIndex selects the body, input is the value it captured.
class ClickableAction(
    val input: Any?,
    val caseIndex: Int,
) : () -> Unit {
    /**
     * Indexes 5 and 6 pick a body. An input of the wrong type fails with ClassCastException.
     */
    override fun invoke() {
        when (caseIndex) {
            5 -> {
                val activity = input as AuthActivity
                val fragment = activity.currentFragment
                // Only a current MyAppsFragment is refreshed; a null or different current fragment
                // falls back to showMyApps.
                if (fragment != null && fragment is MyAppsFragment) {
                    (fragment.getBinding() as FragmentMyAppsBinding).amsMyApp.onRefreshApps()
                } else {
                    activity.showMyApps()
                }
                Unit
            }
            6 -> {
                val activity = input as MainActivity
                activity.allAps.performHapticFeedback(0)
                activity.openAllApps()
                Unit
            }
        }
    }
}
