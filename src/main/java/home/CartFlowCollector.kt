/*
 * Collects the cart state flow of the fragment's view model into a ViewModelFlowCollector of kind
 * 2. The call suspends until the flow completes or the caller is cancelled.
 */
package home

import app.fennetro.posts.CartViewModelState
import collectors.ViewModelFlowCollector

internal class CartFlowCollector(private val fragment: CustomPageListFragment) {
    suspend fun invokeSuspend() {
        val owner = fragment
        val state = owner
            .getViewModel() as CartViewModelState
        val collector = ViewModelFlowCollector(owner, 2)
        state.stateFlow.collect(collector)
    }
}
