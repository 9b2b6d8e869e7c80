/*
 * Sets a wishlist icon when a callback reports true, choosing the drawable by mode.
 */
package home

import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.fennetro.android.R

class WishlistIconUpdater(
    private val icon: ImageView,
    private val fragment: HomeFragment,
    private val mode: Int
) : Function1<Boolean, Unit> {
    // Even modes show the outlined wishlist icon, odd modes the filled one.
    override fun invoke(isLocal: Boolean) {
        // Modes 0, 2, 4 and 6 set icic_dark_wish_list. Every other value, including 1, 3, 5 and 8,
        // sets icic_wishlist_filled. When isLocal is false, the icon is left as it was.
        when (mode) {
            0 ->if (isLocal) {
                val drawable = ContextCompat.getDrawable(
                    fragment.requireContext(),
                    R.drawable.icic_dark_wish_list
                )
                icon.setImageDrawable(drawable)
            }
            2 ->   if (isLocal) {
                val drawable = ContextCompat.getDrawable(
                    fragment.requireContext(),
                    R.drawable.icic_dark_wish_list
                )
                icon.setImageDrawable(drawable)
            }
            4 ->   if (isLocal) {
                val drawable = ContextCompat.getDrawable(
                   fragment.requireContext(),
                    R.drawable.icic_dark_wish_list
                )
                icon.setImageDrawable(drawable)
            }
            6 ->   if (isLocal) {
                val drawable = ContextCompat.getDrawable(
                    fragment.requireContext(),
                    R.drawable.icic_dark_wish_list
                )
                icon.setImageDrawable(drawable)
            }
            else -> if (isLocal) {
                val drawable = ContextCompat.getDrawable(
                        fragment.requireContext(),
                        R.drawable.icic_wishlist_filled
                    )
                icon.setImageDrawable(drawable)
            }
        }
    }
}
