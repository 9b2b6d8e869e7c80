/*
 * Suspends while collecting the owner's cart state flow through a CartStateFlowCollector.
 */
package home

import app.fennetro.posts.CartViewStateHolder

suspend fun CartStateCollector(owner: CartViewModel) {
    (owner.viewModel as CartViewStateHolder).stateFlow.collect(
        CartStateFlowCollector(owner, 1)
    )
}
