/*
 * Holds the views of one cart row, found by id once when the holder is created. An adapter
 * rebinding the row to other items reuses them instead of searching the layout again. The layout
 * must contain every id named here.
 */
package u

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.fennetro.android.R

class CartItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val background: LinearLayout = view.findViewById(R.id.background)
    val image: ImageView = view.findViewById(R.id.image)
    val name: TextView = view.findViewById(R.id.name)
    val attributes: TextView = view.findViewById(R.id.attributes)
    val price: TextView = view.findViewById(R.id.price)
    val minus: ImageView = view.findViewById(R.id.minus)
    val quantity: TextView = view.findViewById(R.id.quantity)
    val plus: ImageView = view.findViewById(R.id.plus)
    val remove: ImageView = view.findViewById(R.id.remove)
}
