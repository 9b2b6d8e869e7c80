/*
 * Composable content for the shipping dropdown menu. It emits one DropdownMenuItem for each string
 * in sectionsState. Each item's click handler is a CheckoutValidator built from the expanded and
 * selected states and remembered per section. Each item uses the dropdown background colour from
 * the fragment's styles. Tracing start and end calls wrap the body only when a trace is in
 * progress.
 */
package home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function3

class ShippingDropdownMenuContent(
    private val sectionsState: MutableState<Any?>,
    private val styles: ShippingDetailsFragmentCompose,
    private val expandedState: MutableState<Any?>,
    private val selectedState: MutableState<Any?>
) : Function3<ColumnScope, Composer, Int, Unit> {

    override fun invoke(columnScope: ColumnScope, composer: Composer, flags: Int) {
        // When the flags show no changed inputs and the composer allows skipping, the group ends
        // without recomposing any items.
        if ((flags and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -1940323802, flags, -1,
                "app.fennetro.android.ui.fragments.ShippingDetailsFragmentCompose.createUi.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ShippingDetailsFragmentCompose.kt:843)"
            )
        }

        // The value must be an Iterable of strings, or the cast throws. An empty list shows an
        // empty menu.
        for (section in sectionsState.value as Iterable<String>) {
            composer.startReplaceableGroup(1476362796)
            val changed = composer.changed(section)
            // The click lambda is rebuilt only when the section differs from the one remembered or
            // nothing is stored yet, so unchanged items keep the same handler across
            // recompositions.
            var menuItemLambda = composer.rememberedValue()
            if (changed || menuItemLambda == Composer.Empty) {
                menuItemLambda = CheckoutValidator(expandedState, section, selectedState, 1)
                composer.updateRememberedValue(menuItemLambda)
            }
            composer.endReplaceableGroup()

            DropdownMenuItem(
                onClick = menuItemLambda as Function0<Unit>,
                modifier = Modifier.background(styles.dropdownBackgroundColor),
                content = composableLambda(
                    composer,
                    -1019281133,
                    true,
                    MenuItemContent(section, styles, 0)
                ),
                composer = composer,
                changed = 0x30000
            )
        }

        // This closes the trace that was opened above, under the same condition.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
