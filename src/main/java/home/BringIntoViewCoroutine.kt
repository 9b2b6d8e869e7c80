/*
 * Suspends until the requester has asked its parents to scroll its element into view.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package home

import androidx.compose.foundation.relocation.BringIntoViewRequester

suspend fun bringIntoViewCoroutine(
    requester: BringIntoViewRequester
){
    requester.bringIntoView()
}
