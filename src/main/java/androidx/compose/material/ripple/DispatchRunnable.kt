package androidx.compose.material.ripple

import androidx.compose.ui.text.input.TextInputServiceAndroid
import androidx.constraintlayout.helper.widget.Carousel
import androidx.paging.LivePagedList
import androidx.room.InvalidationTracker
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.CoroutineWorker
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.fennetro.android.ui.activities.HomeActivity
import app.fennetro.android.ui.activities.MainActivity
import app.database.schema.BaseFragment
import scope.ScopeHolder
import dispatch.ScopedTask
import com.appmysite.baselibrary.bottomsheet.BottomSheetCommonFragment
import com.appmysite.baselibrary.custompages.AMSPageDetailView
import com.appmysite.baselibrary.custompages.`AMSPageDetailView$createCodeView$1`
import com.appmysite.baselibrary.webview.AMSWebView
import com.appmysite.baselibrary.webview.JavaScriptInterface
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.sidesheet.d_2
import com.google.android.material.textfield.c_2
import com.google.android.material.textfield.h_2
import com.google.firebase.installations.FirebaseInstallations
import com.onesignal.common.threading.Waiter
import com.onesignal.core.internal.application.impl.ApplicationService
import com.onesignal.core.internal.purchases.impl.TrackGooglePurchase
import com.pusher.client.channel.impl.BaseChannel
import com.pusher.client.util.Factory
import io.sentry.android.core.internal.modules.AssetsModulesLoader
import io.sentry.android.replay.ReplayIntegration
import io.sentry.android.replay.RootViewsSpy
import io.sentry.android.replay.WindowRecorder
import io.sentry.logger.LoggerBatchProcessor
import lambdas.UnitFunction0
import home.BottomSheetCommonFragment2
import home.HomeRedirectFragment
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
            0 -> {
                RippleHostView.a(receiver as RippleHostView)
            }

            1 -> {
                TextInputServiceAndroid.a(receiver as TextInputServiceAndroid)
            }

            2 -> {
                Carousel.a(receiver as Carousel)
            }

            3 -> {
                LivePagedList.a(receiver as LivePagedList)
            }

            4 -> {
                InvalidationTracker.a(receiver as InvalidationTracker)
            }

            5 -> {
                CoroutineWorker.a(receiver as CoroutineWorker)
            }

            6 -> {
                with(receiver as ScopeHolder) {
                    // The holder's own scope is given a new ScopedTask with type 9, which is an
                    // independent code from this class's own codes.
                    scope.submit(ScopedTask(this, 9))
                }
            }

            7 -> {
                BottomSheetCommonFragment.execute(receiver as BottomSheetCommonFragment)
            }

            8 -> {
                `AMSPageDetailView$createCodeView$1`.execute(receiver as AMSPageDetailView)
            }

            9 -> {
                AMSWebView.execute(receiver as SwipeRefreshLayout)
            }

            10 -> {
                JavaScriptInterface.execute(receiver as JavaScriptInterface)
            }

            11 -> {
                with(receiver as d_2) {
                    // The flag is cleared first so that a continued settle can post this runnable
                    // again through a(b).
                    c = false
                    val sheetBehavior = e as SideSheetBehavior<*>
                    val dragHelper = sheetBehavior.i
                    // While the drag helper is still settling, the step repeats; otherwise the
                    // target state is applied only if the sheet is still settling, so a state set
                    // meanwhile is not overwritten.
                    if (dragHelper != null && dragHelper.continueSettling(true)) {
                        a(b)
                    } else if (sheetBehavior.h == SideSheetBehavior.STATE_SETTLING) {
                        sheetBehavior.setStateInternal(b)
                    }
                }
            }

            12 -> {
                (receiver as c_2).t(true)
            }

            13 -> {
                with(receiver as h_2) {
                    // The popup state is read once so that the toggle and the stored m agree.
                    val isPopupShowing = h.isPopupShowing
                    t(isPopupShowing)
                    m = isPopupShowing
                }
            }

            14 -> {
                FirebaseInstallations.d(receiver as FirebaseInstallations)
            }

            15 -> {
                ApplicationService.b(receiver as Waiter)
            }

            16 -> {
                TrackGooglePurchase.a(receiver as TrackGooglePurchase)
            }

            17 -> {
                BaseChannel.b(receiver as BaseChannel)
            }

            18 -> {
                Factory.a(receiver as Runnable)
            }

            19 -> {
                ConstraintTrackingWorker.a(receiver as ConstraintTrackingWorker)
            }

            20 -> {
                AssetsModulesLoader.a(receiver as AssetsModulesLoader)
            }

            21 -> {
                ReplayIntegration.f(receiver as ReplayIntegration)
            }

            22 -> {
                RootViewsSpy.Companion.a(receiver as RootViewsSpy)
            }

            23 -> {
                WindowRecorder.a(receiver as WindowRecorder)
            }

            24 -> {
                LoggerBatchProcessor.a(receiver as LoggerBatchProcessor)
            }

            25 -> {
                (receiver as BaseFragment).isInitialized = true
            }

            26 -> {
                (receiver as MainActivity).networkListener.register(UnitFunction0.INITIAL_VALUE)
            }

            27 -> {
                with(receiver as BottomSheetCommonFragment2) {
                    // The dismissal is deferred, so the fragment may already be gone; state-loss
                    // dismissal also avoids an exception if state has already been saved.
                    if (isAdded() && !isDetached()) {
                        dismissAllowingStateLoss()
                    }
                }
            }

            else -> {
                // Any code not listed above, including negatives and values above 27, falls
                // through to this branch, so its receiver must be a HomeRedirectFragment.
                with(receiver as HomeRedirectFragment) {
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
