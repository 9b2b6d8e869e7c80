/*
 * Forwards an AdapterView item click, as the clicked item's toString text, to either a
 * CheckoutFieldInputSetter or a plain string callback. Which of the two is used is fixed by the
 * constructor through mode.
 */
package home

import android.view.View
import android.widget.AdapterView

internal class ItemClickAdapter : AdapterView.OnItemClickListener {
    private val callback: Any
    private val mode: Int

    constructor(callback: CheckoutFieldInputSetter) {
        mode = 0
        this.callback = callback
    }

    constructor(callback: (String) -> Unit) {
        mode = 1
        this.callback = callback
    }

    /**
     * parent!! throws if the view passes a null parent. The cast matches the constructor that set
     * mode, so mode 0 always holds a CheckoutFieldInputSetter.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (mode) {
            0 -> {
                (callback as CheckoutFieldInputSetter).invoke(
                    parent!!.getItemAtPosition(
                        position
                    ).toString()
                )
            }

            else -> {
                (callback as (String) -> Unit).invoke(parent!!.getItemAtPosition(position).toString())
            }
        }
    }

}
