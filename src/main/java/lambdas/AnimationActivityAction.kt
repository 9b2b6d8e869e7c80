/*
 * Runs one of several AnimationActivity steps as a zero-argument function, picked by phase. Phase
 * 0 opens home. Phases 1 and 2 mark the activity ready; phase 1 then opens home or finishes, and
 * phase 2 starts the app flow. Phase 3 removes the hosted fragment and may restore Compose
 * content. Phases 0 to 3 return Unit, phase 4 returns the activity's view-model store, and any
 * other value returns its default creation extras. AnimationActivityTask runs phase 3 through the
 * activity's network listener.
 */
package lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import app.fennetro.android.R
import app.fennetro.android.ui.activities.AnimationActivity
import app.fennetro.helpers.ShopHelper

class AnimationActivityAction(
    val activity: AnimationActivity,
    private val phase: Int = 0
) : () -> Any? {

    override fun invoke(): Any? {
        if (this.phase != 0) {
            if (phase != 1) {
                if (phase != 2) {
                    if (phase != 3) {
                        if (phase != 4) {
                            // Reached for any phase other than 0 to 4, including negative ones.
                            val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                            return defaultViewModelCreationExtras
                        }
                        val viewModelStore = activity.viewModelStore
                        return viewModelStore
                    }
                    // Drop the hosted fragment and, if wanted, show the Compose content again
                    val supportFragmentManager = activity.getSupportFragmentManager()
                    // The fragment may already be gone, so the transaction is only built when one
                    // is found.
                    val findFragmentById = supportFragmentManager.findFragmentById(R.id.contentFragment)
                    if (findFragmentById != null) {
                        val beginTransaction = supportFragmentManager.beginTransaction()
                        beginTransaction.remove(findFragmentById)
                        beginTransaction.commit()
                    }
                    if (activity.shouldShowContent) {
                        // Phase 9 matches no branch in ComposeScreenLambda, so it falls to the
                        // default branch and renders createView with false as its theme flag.
                        activity.cvMain.setContent(
                            composableLambdaInstance(
                                -530939790,
                                true,
                                ComposeScreenLambda(activity, 9)
                            ) as Function2<Composer, Int, Unit>
                        )
                    }
                } else {
                    activity.isReady = true
                    activity.startAppFlow()
                }
            } else {
                activity.isReady = true
                // Without a network the activity closes instead of going home.
                if (ShopHelper.isNetworkAvailable(activity)) {
                    AnimationActivity.Companion.navigateToHome(activity)
                } else {
                    activity.finish()
                }
            }
        } else {
            AnimationActivity.Companion.navigateToHome(activity)
        }
        return Unit
    }
}
