package home

import android.view.View
import app.fennetro.android.network.models.asyncDashboard.Value

// Click listener for a dashboard value; every variant reloads the same value.
class ValueClickHandler(
    val fragment: HomeFragment,
    val value: Value,
    val classId: Int
) : Function1<View, Unit> {

    /**
     * Kotlin lambdas of type (View) -> Unit can take this instance, so it can serve as a click
     * callback.
     */
    override fun invoke(view: View) {
        // The branches are identical, so classId never changes the outcome.
        when (classId) {
            0 -> fragment.reloadValue(value)
            1 -> fragment.reloadValue(value)
            else -> fragment.reloadValue(value)
        }
    }

}
