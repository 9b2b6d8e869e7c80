/*
 * Function object that, on a Success result, appends the raw list and its mapped form to the
 * CartViewModel's list state and sets the mapped list as latestPage. Failure and every other
 * result are ignored.
 */
package home

import app.fennetro.android.network.Resource

class ResourceResultHandler(
    private val viewModel: CartViewModel
) : (Resource<*>) -> Unit {
    override fun invoke(result: Resource<*>) {

        when(result) {
            is Resource.Success -> {

                viewModel.listStateHolder().rawItems.addAll(result.value as Collection<Nothing>)
                viewModel.listStateHolder().mappedItems.addAll(viewModel.mapItems(result.value as List<*>))
                viewModel.listStateHolder().latestPage.value =
                    viewModel.mapItems(result.value as List<*>)
            }
            is Resource.Failure -> {
            }
            else -> {
            }
        }
    }
}
