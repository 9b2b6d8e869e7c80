/*
 * Small extension helpers for views and fragments, text and number formatting, and a null-aware
 * check for empty collections.
 */
package app.fennetro.helpers

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import app.fennetro.android.network.models.defaultData.DefaultData
import home.ProductDetailsFragment
import java.util.Locale
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/**
 * ShopHelper can also be reached under this name.
 */
typealias AppUtils = ShopHelper

fun View.hide() {
    visibility = View.GONE
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun Fragment.showToast(message: String) {
    // Skipped when the fragment is not attached, since requireContext would throw.
    if (isAdded) Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
}

fun Fragment.hideKeyboard() {
    // With no view yet, or none any more, there is nothing to hide.
    val view = view ?: return
    (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
}

/** Loads the product again while online; offline the empty page shows. */
fun ProductDetailsFragment.showNoInternetScreen(defaultData: DefaultData, productId: Long) {
    // Online, it reloads from the products URL in the default data, which is empty when that entry
    // is missing.
    if (ShopHelper.isNetworkAvailable(requireContext())) {
        viewModel.loadProduct(defaultData.api_version_info?.api_ams_wc_get_products?.apiUrl.orEmpty(), productId)
    } else {
        binding.nestedScrollView.hide()
        binding.ivEmptyDetails.setVisible(true)
    }
}

fun cleanText(html: String) = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()

/**
 * Text that is not a number formats as 0.0, and Locale.US keeps the dot as the decimal sign:
 * "3.14159" with "%.2f" gives "3.14".
 */
fun formatNumber(value: String, pattern: String) = String.format(Locale.US, pattern, value.toDoubleOrNull() ?: 0.0)

@OptIn(ExperimentalContracts::class)
fun Collection<*>?.isNotNullOrEmpty(): Boolean {
    // The contract lets the compiler treat the receiver as non-null after a true result.
    contract { returns(true) implies (this@isNotNullOrEmpty != null) }
    return !isNullOrEmpty()
}
