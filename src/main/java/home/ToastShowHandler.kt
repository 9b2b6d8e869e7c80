/*
 * Shows a received string as a short toast, skipping it when the fragment is not added.
 */
package home

import android.widget.Toast

class ToastShowHandler(private val owner: ProductDetailsFragment): (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        if (!owner.isAdded) return
        Toast.makeText(owner.requireContext(), p1 as String, Toast.LENGTH_SHORT).show()
    }
}
