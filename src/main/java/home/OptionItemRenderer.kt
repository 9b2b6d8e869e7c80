/*
 * Callback with two modes chosen by kind. Kind 0 binds a multiple-option row view to a checkbox.
 * Any other kind emits one order shimmer placeholder and advances a shared counter. The field e is
 * an option list for kind 0 and an IntRef for all other kinds.
 */
package home

import android.view.View
import android.widget.CheckBox
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.toArgb
import app.fennetro.android.R
import app.fennetro.android.network.models.checkoutFields.MultipleOptionData
import app.fennetro.android.network.models.checkoutFields.MultipleOptionData as Option
import app.database.schema.BaseFragment
import java.io.Serializable
import java.util.ArrayList
import kotlin.jvm.internal.Ref

class OptionItemRenderer(
    private val kind: Int,
    private val fragment: BaseFragment,
    private val e: Serializable,
) : Function4<Any?, Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        when (kind) {
            0 -> {
                // p2 is the option being shown. p4 must be the row View, and the !! throws if it
                // is null.
                val option = p2 as MultipleOptionData
                val modifier = p3 as List<Option?>?
                val context = p4 as View?
                val checkBox = context!!.findViewById<CheckBox>(R.id.list_item_multiplebox)
                // The colors come from the fragment, which must be a CheckoutFieldEditorFragment
                // on this path or the cast throws.
                checkBox.setTextColor((fragment as CheckoutFieldEditorFragment).primaryColor.toArgb())
                checkBox.setBackgroundColor(
                    fragment.backgroundColor.toArgb()
                )
                checkBox.setText(option.name)
                checkBox.setChecked(option.isSelected)
                checkBox.setOnCheckedChangeListener(
                    CheckedChangeListener(1,
                        e as ArrayList<Option?>, checkBox as CheckBox?
                    )
                )
            }
            else -> {
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                // When the masked changed flags equal 128 and the composer allows skipping, this
                // group is skipped and the counter is left unchanged.
                if ((changed and 0x281) == 128 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val listState = this.e as Ref.IntRef
                    FlowViewModelHolder.orderShimmerItem(fragment as FlowViewModelHolder, listState.element, composer, 64)
                    // The counter is bumped after each emitted item, so successive calls pass 0,
                    // 1, 2 and so on.
                    listState.element++
                }
            }
        }
    }
}
