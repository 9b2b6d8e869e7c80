package home

import app.fennetro.posts.ItemsViewModel
import collectors.ViewModelFlowCollector
import kotlinx.coroutines.CoroutineScope

// Collects the view model's flow into the owner's collector
class FlowCollectTask(val flowOwner: FlowOwner) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends for as long as the flow keeps emitting; 5 is passed through to the collector
     * unchanged.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (flowOwner.getViewModel() as ItemsViewModel).pagingData.collect(ViewModelFlowCollector(flowOwner, 5))
    }
}
