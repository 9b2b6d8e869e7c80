/*
 * Re-invokes a composable item function when Compose calls it with a Composer. Kind 0 calls
 * valueItem and kind 1 calls attributeItem on ProductDetailsFragment2, and any other kind calls
 * reviewItem on ReviewsFragmentNew. owner and value are cast to match the kind, so a mismatched
 * pair throws ClassCastException.
 */
package home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.fennetro.android.network.models.asyncDashboard.Attribute
import app.fennetro.android.network.models.asyncDashboard.Value
import app.fennetro.android.network.models.reviewRating.ReviewRatingData
import app.database.schema.BaseFragment

class CreateUiUpdater(
    private val owner: BaseFragment<*, *, *>,
    private val value: Any,
    private val changed: Int,
    private val kind: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        when (kind) {
            // Every branch passes the stored changed value, with its lowest bit set, through
            // updateChangedFlags.
            0 -> (owner as ProductDetailsFragment2).valueItem(
                value as Value,
                composer,
                updateChangedFlags(changed or 1)
            )
            1 -> (owner as ProductDetailsFragment2).attributeItem(
                value as Attribute,
                composer,
                updateChangedFlags(changed or 1)
            )
            else -> (owner as ReviewsFragmentNew).reviewItem(
                value as ReviewRatingData,
                composer,
                updateChangedFlags(changed or 1)
            )
        }
    }
}
