/*
 * Works like ComposeFlagsUpdater but with no item index: each call re-runs the owner's
 * PrimaryContent or SecondaryContent with the stored changedFlags, lowest bit set, passed through
 * updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ComposeStateUpdater(
    private val owner: FlowViewModelHolder,
    private val changedFlags: Int,
    private val kind: Int
) : Function2<Composer, Int, Unit> {

    // Restarts one of the owner's composables; kind 0 selects the primary content
    override fun invoke(p1: Composer, p2: Int) {
        when (kind) {
            // Any kind other than 0 falls through to SecondaryContent.
            0 -> owner.PrimaryContent(p1, updateChangedFlags(changedFlags or 1))
            else -> owner.SecondaryContent(p1, updateChangedFlags(changedFlags or 1))
        }
    }
}
