/*
 * Re-runs one of the owner's item composables for a fixed index when Compose calls it with a
 * Composer. It passes the stored changedFlags, with the lowest bit set, through
 * updateChangedFlags. The int argument from the call is not passed on.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ComposeFlagsUpdater(
    private val owner: FlowViewModelHolder,
    private val index: Int,
    private val changedFlags: Int,
    private val kind: Int
) : Function2<Composer, Int, Unit> {

    // Restarts one of the owner's item composables; kind 0 selects the primary item
    override fun invoke(p1: Composer, p2: Int) {
        // Any kind other than 0, including negative values, runs SecondaryItem.
        when (kind) {
            0 -> owner.PrimaryItem(index, p1, updateChangedFlags(changedFlags or 1))
            else -> owner.SecondaryItem(index, p1, updateChangedFlags(changedFlags or 1))
        }
    }
}
