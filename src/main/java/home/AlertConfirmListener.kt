/*
 * On confirm, removes the cart item at position and shows the empty state if the cart is now
 * empty. It then closes the dialog and posts the removed item's id to the cart view model.
 */
package home

import android.app.AlertDialog
import android.view.View

class AlertConfirmListener(val presenter: CartFragment,val position: Int,val dialog:AlertDialog, val itemId: Long):
    View.OnClickListener {

    override fun onClick(view: View) {
        presenter.removeCartItem(position)

        if (presenter?.cartProducts.isNullOrEmpty()){
            presenter?.showEmptyState(false)
        }
        dialog.dismiss()
        (presenter).getCartViewModel().removedItemId.value = (itemId)

    }


}
