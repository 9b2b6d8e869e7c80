/*
 * Stateless helpers the screens call while binding views: visibility toggles, HTML-to-text
 * conversion, Glide image loading with a placeholder, strike-through text, toasts guarded by
 * fragment attachment, switching HomeActivity to its cart tab, and number formatting and rounding.
 * Several members are alternate names that forward to one implementation, so changing the base
 * helper changes all of its aliases.
 */
package app.fennetro.helpers

import android.graphics.Paint
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.fennetro.android.R
import app.fennetro.android.network.models.defaultData.DefaultData
import app.fennetro.android.network.models.settings.SettingsData
import app.fennetro.android.ui.activities.HomeActivity
import com.bumptech.glide.Glide
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToLong

/** Small view and value helpers shared by the screens' binders. */
object ViewBindingUtils {
    fun show(view: View) { view.visibility = View.VISIBLE }
    fun showView(view: View) = show(view)
    fun hide(view: View) { view.visibility = View.GONE }
    fun setVisible(view: View, visible: Boolean) { view.visibility = if (visible) View.VISIBLE else View.GONE }

    /**
     * Only exactly 1 maps to true; 0, 2 and -1 all give false.
     */
    fun toBoolean(value: Int) = value == 1
    /**
     * Null or unparseable text, such as "4,5", gives 0f instead of throwing.
     */
    fun toRating(rating: String?) = rating?.toFloatOrNull() ?: 0f
    /**
     * Null becomes an empty string before parsing; tags are dropped and entities decoded, e.g. "A
     * &amp; <b>B</b>" becomes "A & B".
     */
    fun toDisplayText(text: String?) = Html.fromHtml(text.orEmpty(), Html.FROM_HTML_MODE_LEGACY).toString()
    fun decodeText(text: String?) = toDisplayText(text)

    fun loadImage(imageView: ImageView, url: String?) {
        // Glide.with(view) ties the request to the lifecycle of the view's host, and the
        // placeholder shows until the image arrives.
        Glide.with(imageView).load(url).placeholder(R.drawable.ams_placeholder).into(imageView)
    }
    fun loadImageInto(imageView: ImageView, url: String?) = loadImage(imageView, url)

    fun applyStrikeThrough(textView: TextView) { textView.paintFlags = textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
    fun setCrossedOutText(textView: TextView, text: String) {
        textView.text = text
        applyStrikeThrough(textView)
    }
    fun setStrikePrice(textView: TextView, text: String) = setCrossedOutText(textView, text)
    fun setPriceText(textView: TextView, text: String) = setCrossedOutText(textView, text)

    fun showToast(fragment: Fragment, message: String) {
        // isAdded is checked first because requireContext throws when the fragment is not
        // attached; a detached fragment's toast is silently skipped.
        if (fragment.isAdded) Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /** The cart is HomeActivity's cart tab. */
    fun openCart(fragment: Fragment, defaultData: DefaultData, settings: SettingsData?) {
        (fragment.activity as? HomeActivity)?.setBottomNavSelection(1)
    }
    /**
     * Forwards to openCart, so a home click also selects bottom navigation item 1, and does
     * nothing when the fragment's activity is not a HomeActivity.
     */
    fun handleHomeClick(fragment: Fragment, defaultData: DefaultData, settings: SettingsData?) = openCart(fragment, defaultData, settings)

    /**
     * Locale.US keeps the decimal separator a dot, so the formatted text parses back. For example,
     * "2.456" with "%.2f" gives 2.46. A non-numeric value throws NumberFormatException.
     */
    fun formatToDouble(value: String, format: String) = String.format(Locale.US, format, value.toDouble()).toDouble()

    /** Points rounding as the store sets it: "ceil", "floor", otherwise to the nearest. */
    fun applyRounding(mode: String?, value: Double) = when (mode) {
        "ceil" -> ceil(value)
        "floor" -> floor(value)
        else -> value.roundToLong().toDouble()
    }
}
