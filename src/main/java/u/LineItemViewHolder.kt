/*
 * Holds one line item row's views, found by id once when the holder is created so rebinding reuses
 * them. The layout must contain every id. dividerView is taken as a plain View, so any view type
 * works there.
 */
package u

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.fennetro.android.R

class LineItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val productView: LinearLayout = view.findViewById(R.id.productView)
    val imageView: ImageView = view.findViewById(R.id.imageView)
    val nameView: TextView = view.findViewById(R.id.nameView)
    val metaView: TextView = view.findViewById(R.id.metaView)
    val priceView: TextView = view.findViewById(R.id.priceView)
    val quantityView: TextView = view.findViewById(R.id.quantityView)
    val reviewView: TextView = view.findViewById(R.id.reviewView)
    val dividerView: View = view.findViewById(R.id.dividerView)
}

