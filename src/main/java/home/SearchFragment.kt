/*
 * Turns the product list into a search screen. It shows the search field and sends the trimmed
 * text to SearchQueryHandler when the keyboard's search action fires. search() builds the request
 * URL from query and reloads the list.
 */
package home

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import app.fennetro.android.R
import java.net.URLEncoder

/** The product list of a search: the typed text is sent as "search" to api_ams_wc_get_search_products. */
class SearchFragment : ProductListFragment() {
    /**
     * Read by search(). An empty value produces an empty list query instead of a request URL.
     */
    var query = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.amsTitleBar.setTitleBarHeading(getString(R.string.search_products))
        binding.etSearch.isVisible = true
        // Returns true only for the search action, so other editor actions keep their default
        // handling.
        binding.etSearch.setOnEditorActionListener { field, action, _ ->
            if (action == EditorInfo.IME_ACTION_SEARCH) SearchQueryHandler(this, 0)(field.text.toString().trim())
            action == EditorInfo.IME_ACTION_SEARCH
        }
    }

    fun search() {
        val url = defaultData.api_version_info?.api_ams_wc_get_search_products?.apiUrl.orEmpty()
        // The text is URL-encoded, so "red shoes" becomes "<search url>?search=red+shoes". An
        // empty query sets an empty string.
        viewModel.defaultQuery = if (query.isEmpty()) "" else "$url?search=" + URLEncoder.encode(query, "UTF-8")
        // The current query is reset to the default one before refreshList, so the reload uses the
        // new search.
        viewModel.query = viewModel.defaultQuery
        refreshList()
    }
}
