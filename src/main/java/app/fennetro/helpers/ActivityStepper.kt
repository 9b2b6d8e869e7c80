/*
 * Keeps the ad calls that screens make, but does nothing beyond hiding both ad slots; step does
 * nothing at all.
 */
package app.fennetro.helpers

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.fennetro.android.network.models.defaultData.DefaultData

/** A screen's ad slots (app_monetization): no ad network is linked into this build, so they stay hidden and empty. */
class ActivityStepper(private val activity: FragmentActivity) {
    /**
     * Hides both slots, whatever the default data or the screen name says.
     */
    fun loadAds(activity: FragmentActivity, defaultData: DefaultData, screen: String, top: View, bottom: View) {
        top.visibility = View.GONE
        bottom.visibility = View.GONE
    }

    /** Loads the ads of [list] from [index] on; none can load here. */
    fun step(activity: FragmentActivity, list: ArrayList<Any?>, index: Int) {}
}
