/*
 * Handles a variations result for the product details fragment. On success it stores the
 * variations, asks the ProductViewModel to build the variation list for the current product, and
 * selects the variant whose id equals selectedId. A null result, a failure or any other state
 * hides the add-to-cart button.
 */
package home

import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.asyncDashboard.Value
import app.fennetro.android.network.models.variations.VariationsData
import app.fennetro.posts.ProductViewModel

class VariationsResultHandler(private val viewModel: ProductDetailsFragment2) : Function1<Resource<*>?, Unit> {
    override fun invoke(it: Resource<*>?) {
        if (it is Resource.Success) {
            ProductDetailsFragment2.prepareVariations(viewModel)
            viewModel.variationsList = it.value as VariationsData
            (viewModel.getViewModel() as ProductViewModel).getVariationsListWithCoroutine(
                (viewModel.getViewModel() as ProductViewModel).getProduct(), viewModel.variationsList, ProductDetailsLambda(viewModel, 0)
            )

            // The same value is treated as an Iterable of Value; when nothing matches, the current
            // selection is left unchanged.
            val filteredList = (it.value as Iterable<Value>)
                .filter { item -> item.id == viewModel.selectedId }

            if (filteredList.isNotEmpty()) {
                viewModel.selectVariant(filteredList.first()) // Select the first matching variant
            }
        }
        else {
            ProductDetailsFragment2.prepareVariations(viewModel)
            viewModel.binding.btnAddCart.gone()
        }
    }
}
