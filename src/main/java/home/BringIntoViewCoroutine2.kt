/*
 * Coroutine body that asks its BringIntoViewRequester to scroll the requester's content into view,
 * ignoring the scope it is handed.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package home

import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.CoroutineScope

class BringIntoViewCoroutine2(val requester: BringIntoViewRequester) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        requester.bringIntoView()
    }

}
