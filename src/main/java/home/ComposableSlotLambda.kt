/*
 * Runs one composable call on a fragment: switchIndex chooses which fragment method renders the
 * argument, and receiver and argument are cast to whatever that branch expects.
 */
package home

import androidx.compose.runtime.Composer
import app.fennetro.android.network.models.asyncDashboard.Attribute
import app.fennetro.android.network.models.asyncDashboard.Value
import app.fennetro.android.network.models.reviewRating.ReviewRatingData
import app.database.schema.BaseFragment
import kotlin.jvm.functions.Function2

class ComposableSlotLambda(
    private val receiver: BaseFragment,
    private val argument: Any,
    // Selects which fragment composable this slot renders.
    private val switchIndex: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        // Indexes 0 and 1 need a ProductDetailsFragment2; any other index needs a
        // ReviewsFragmentNew with a ReviewRatingData, and a wrong type throws ClassCastException.
        when (switchIndex) {
            0 -> (receiver as ProductDetailsFragment2)
                .DetailValue(argument as Value, composer, 72)

            1 -> (receiver as ProductDetailsFragment2).VariationAttribute(
                argument as Attribute, composer, 72
            )

            else -> (receiver as ReviewsFragmentNew).ReviewRatingItem(
                argument as ReviewRatingData, composer, 64
            )
        }
    }
}
