/*
 * Acts as a restart callback that re-runs one of eight screen composables chosen by kind, passing
 * the held flags with bit 0 set through updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.database.schema.BaseFragment

// Restarts the chosen screen's content with the stored flags, marked as forced to recompose.
class ComposableUpdateFlagsLambda(
    private val target: BaseFragment,
    private val flags: Int,
    private val kind: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Each branch casts target to its screen type, so a kind that does not match the object
        // passed in throws ClassCastException; any kind above 6 or below 0 falls to the wishlist
        // screen. For example, flags 6 becomes 7 before updateChangedFlags.
        when (kind) {
            0 -> EditProfileFragmentCompose.createUi(target as EditProfileFragmentCompose, composer, updateChangedFlags(flags or 1))
            1 -> HomeFragment.setShimmerView(target as HomeFragment, composer, updateChangedFlags(flags or 1))
            2 -> NewReviewFragment.createUi(target as NewReviewFragment, composer, updateChangedFlags(flags or 1))
            3 -> PaymentMethodFragment.showShimmerView(target as PaymentMethodFragment, composer, updateChangedFlags(flags or 1))
            4 -> (target as CartViewModel).createUi(composer, updateChangedFlags(flags or 1))
            5 -> ProfileFragmentCompose.createProfileView(target as ProfileFragmentCompose, composer, updateChangedFlags(flags or 1))
            6 -> ShippingMethodFragment.showShimmerView(target as ShippingMethodFragment, composer, updateChangedFlags(flags or 1))
            else -> (target as WishListFragment).createView(composer, updateChangedFlags(flags or 1))
        }
    }
}
