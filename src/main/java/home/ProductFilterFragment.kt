/*
 * Shows a filter screen built from the product attributes and terms fetched from the "filter_url"
 * argument, and returns the user's choice to the product list through a shared view model. Because
 * both fragments use activityViewModels, they see the same ProductFilterViewModel. Before opening
 * this screen, the list writes its current selection into `selection`, and the fetched terms whose
 * ids match it start ticked. Apply writes a query suffix and the chosen filters to `applied` and
 * then navigates back. The list observes `applied`, uses it, and resets it.
 */
package home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import app.database.schema.BaseFragment
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentProductFilterComposeBinding
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.Resource
import app.fennetro.posts.BaseRepository
import app.fennetro.posts.CartViewStateHolder
import com.appmysite.baselibrary.posts.AMSFilterModel
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import kotlinx.coroutines.launch
import sync.UiResultHandler
import viewmodel.ProductListRepository

/** The filter chosen on the filter screen (query suffix, chosen filters) and the filters to show ticked. */
class ProductFilterViewModel : ViewModel() {
    /**
     * Null means no pending result. The list sets it back to null after handling a value, so each
     * value is applied once.
     */
    val applied = MutableLiveData<Pair<String, List<AMSFilterModel>>?>()
    /**
     * Every element is later cast to AMSFilterModel, so any other element type throws
     * ClassCastException when the filters load.
     */
    val selection = MutableLiveData<List<Any?>>()
}

/** The attributes and terms of "filter_url" as tick boxes; Apply filters the list that opened it. */
class ProductFilterFragment : BaseFragment<CartViewStateHolder, FragmentProductFilterComposeBinding, ProductListRepository>(),
    AMSTitleBarListener {
    private val filterViewModel: ProductFilterViewModel by activityViewModels()
    /**
     * Stays empty until the fetch succeeds, so Clear before then, or after a failed fetch, passes
     * an empty list.
     */
    private var tabs = listOf<AMSFilterModel>()

    override fun getViewModelClass() = CartViewStateHolder::class.java
    override fun getRepository() = ProductListRepository(remoteDataSource.buildApi(ApiInterface::class.java))
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentProductFilterComposeBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.amsTitleBar.setTitleBarHeading(getString(R.string.ams_views_filter))
        binding.amsTitleBar.setTitleBarListener(this as AMSTitleBarListener)
        binding.btnClear.setOnClickListener { UiResultHandler(this, 26)(tabs) }
        binding.btnApply.setOnClickListener { apply() }
        // The bar is hidden again when the call returns, whether it succeeded or not.
        binding.progressBar.isVisible = true
        val api = viewModel.repository
        lifecycleScope.launch {
            // With no "filter_url" argument, an empty string is requested.
            val result = BaseRepository.safeCall { api.api.getProductAttributesAndTerms(arguments?.getString("filter_url").orEmpty(), api.getHeaders()) }
            binding.progressBar.isVisible = false
            // On any non-success result the screen keeps no tick boxes and the view is never
            // loaded.
            if (result !is Resource.Success) return@launch
            // Flattens the attributes into one model per term. Every attribute needs "slug",
            // "name" and a "terms" array whose items carry "slug" and "name". For example,
            // attribute pa_color "Color" with terms red/Red and blue/Blue gives ids "pa_color:red"
            // and "pa_color:blue" and names "Color: Red" and "Color: Blue".
            tabs = result.value.asJsonArray.flatMap { a ->
                val attribute = a.asJsonObject
                attribute["terms"].asJsonArray.map { t ->
                    AMSFilterModel().apply {
                        itemId = attribute["slug"].asString + ":" + t.asJsonObject["slug"].asString
                        itemName = attribute["name"].asString + ": " + t.asJsonObject["name"].asString
                    }
                }
            }
            // Pre-ticking matches on the id string alone, so a stored selection from another
            // attribute set simply ticks nothing.
            val chosen = filterViewModel.selection.value.orEmpty().map { (it as AMSFilterModel).itemId }
            binding.filterComposeView.loadData(tabs, ArrayList(tabs.filter { it.itemId in chosen }))
        }
    }

    /** Hands the list a query suffix for the first chosen attribute and its chosen terms. */
    private fun apply() {
        val chosen = binding.filterComposeView.selectedFilters
        // Each id is split at ":", so every id must contain one. Terms are grouped by attribute
        // slug in order of first appearance, and only the first group is kept. For example, chosen
        // ids pa_color:red, pa_size:m and pa_color:blue give pa_color → [red, blue], and pa_size
        // is dropped.
        val terms = chosen.map { it.itemId.orEmpty().split(":") }.groupBy({ it[0] }, { it[1] }).entries.firstOrNull()
        // For that example the suffix is "&attribute=pa_color&attribute_term=red,blue". With
        // nothing chosen it is empty.
        val suffix = if (terms == null) "" else "&attribute=${terms.key}&attribute_term=${terms.value.joinToString(",")}"
        // Set before navigating back, so the value is already waiting when the list's observer
        // becomes active again. The chosen models are copied into a new list.
        filterViewModel.applied.value = Pair(suffix, ArrayList(chosen))
        onBackNavigation()
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) = onBackNavigation()
}
