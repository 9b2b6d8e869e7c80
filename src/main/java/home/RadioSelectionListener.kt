/*
 * Maps a radio-group selection to an item in a list and passes that item to a callback. The
 * constructor used fixes kind and the type of target, and onCheckedChanged casts target back by
 * kind before calling it.
 */
package home

import android.view.View
import android.widget.RadioGroup

class RadioSelectionListener : RadioGroup.OnCheckedChangeListener {
    /**
     * 0 marks an OptionSelectedCallback target and 1 a plain function; this decides the cast in
     * onCheckedChanged.
     */
    val kind: Int
    val target: Any
    /**
     * Indexed by the checked button's position among the group's children, so items must follow
     * the children's order. For example, checking the third child selects items[2].
     */
    val items: List<*>

    constructor(target: (Any?) -> Unit, items: List<*>) {
        kind = 1
        this.target = target
        this.items = items
    }

    constructor(target: OptionSelectedCallback, items: List<*>) {
        kind = 0
        this.target = target
        this.items = items
    }

    /**
     * If selectedId is -1 (selection cleared), findViewById returns null and indexOfChild gives
     * -1, so the items lookup throws IndexOutOfBoundsException.
     */
    override fun onCheckedChanged(radioGroup: RadioGroup, selectedId: Int) {
        when (kind) {
            0 -> {
                (target as OptionSelectedCallback)
                    .invoke(
                        items[radioGroup.indexOfChild(
                            radioGroup.findViewById<View>(
                                selectedId
                            )
                        )]
                    )
            }

            else -> {
                (target as (Any?) -> Unit)
                    .invoke(
                        items[radioGroup.indexOfChild(
                            radioGroup.findViewById<View>(
                                selectedId
                            )
                        )]
                    )
            }
        }
    }

}
