/*
 * Holds one coupon row's views, found by id once when the holder is created so rebinding reuses
 * them. The layout must contain all seven ids; codeView and codeHtmlView are two separate text
 * views.
 */
package u

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.fennetro.android.R

class CouponViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val rowView: LinearLayout = view.findViewById(R.id.rowView)
    val labelView: TextView = view.findViewById(R.id.labelView)
    val codeView: TextView = view.findViewById(R.id.codeView)
    val codeHtmlView: TextView = view.findViewById(R.id.codeHtmlView)
    val couponText: TextView = view.findViewById(R.id.couponText)
    val totalView: TextView = view.findViewById(R.id.totalView)
    val removeView: ImageView = view.findViewById(R.id.removeView)
}
