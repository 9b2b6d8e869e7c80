/*
 * Function object that saves a chosen color mode through AppConfig, then restarts the app from
 * AnimationActivity.
 */
package home

import android.content.Intent
import app.fennetro.android.ui.activities.AnimationActivity
import app.fennetro.helpers.AppConfig
import com.appmysite.baselibrary.utils.AMSColorUtils

class ColorModeChangeHandler(
    private val fragment: AppearanceFragment
) : (AMSColorUtils.ColorMode) -> Unit {
    override fun invoke(mode: AMSColorUtils.ColorMode) {
        AppConfig.updateColorMode(
            mode,
            fragment.requireContext()
        )

        // Restart from the animation screen so the new color mode applies everywhere
        fragment.startActivity(
            Intent(
                fragment.requireContext(),
                AnimationActivity::class.java
            )
        )

        // Runs after the new activity is launched, so that no screen drawn in the old mode stays
        // on the back stack.
        fragment.requireActivity().finishAffinity()
    }
}
