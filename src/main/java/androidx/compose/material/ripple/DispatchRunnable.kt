package androidx.compose.material.ripple

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.fennetro.android.ui.activities.HomeActivity
import app.fennetro.android.ui.activities.MainActivity
import app.database.schema.BaseFragment
import lambdas.UnitFunction0
import android.content.Intent

/**
 * Runnable that performs one of several deferred actions on [receiver],
 * chosen by [dispatchRunnableType].
 */
class DispatchRunnable(
    val receiver: Any,
    val dispatchRunnableType: Int
) : Runnable {
    /**
     * Each call site must pair the type code with a receiver of the class it casts to; a
     * mismatched pair throws ClassCastException here, when the runnable runs, not when it is
     * built.
     */
    override fun run() {
        when (dispatchRunnableType) {
            25 -> {
                (receiver as BaseFragment<*, *, *>).isInitialized = true
            }

            26 -> {
                (receiver as MainActivity).networkListener.register(UnitFunction0)
            }

            27 -> {
                with(receiver as DialogFragment) {
                    // The dismissal is deferred, so the fragment may already be gone; state-loss
                    // dismissal also avoids an exception if state has already been saved.
                    if (isAdded() && !isDetached()) {
                        dismissAllowingStateLoss()
                    }
                }
            }

            else -> {
                // Any code not listed above, including negatives and values above 27, falls
                // through to this branch, so its receiver must be a Fragment.
                with(receiver as Fragment) {
                    // The fragment may have been removed before this deferred runnable runs;
                    // requireActivity() would throw if it is no longer added.
                    if (isAdded()) {
                        val activity = requireActivity()
                        // CLEAR_TASK together with NEW_TASK starts HomeActivity as the root of a
                        // fresh task, so Back does not return to the screens below it.
                        val intent = Intent(activity, HomeActivity::class.java)
                            .setFlags(
                                Intent.FLAG_ACTIVITY_SINGLE_TOP or
                                    Intent.FLAG_ACTIVITY_NEW_TASK or
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                            )
                        activity.startActivity(intent)
                        // Finishing the current activity after starting the new one keeps it from
                        // staying alive outside the cleared task.
                        activity.finish()
                    }
                }
            }
        }
    }
}
