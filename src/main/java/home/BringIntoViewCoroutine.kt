package home

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoView

/**
 * Suspends until the requester's element has been scrolled into view.
 */
suspend fun bringIntoViewCoroutine(
    requester: BringIntoViewRequester
){
    requester.bringIntoView()
}
