/*
 * Loads a page of posts for the ids in body and uses the view model's inFlightIds as a lock, so
 * overlapping requests that share any id are refused. onResult reports true only after a Success
 * whose value, if non-null, has gone to onSuccess; any other outcome, including a refused request,
 * reports false.
 */
package app.fennetro.posts

import app.fennetro.android.network.Resource
import data.BaseRepository
import java.util.ArrayList
import java.util.HashMap

suspend fun postIdsCoroutine(
    body: HashMap<String, Any>,
    onResult: (Boolean) -> Unit,
    viewModel: PostsViewModel3,
    page: String,
    sortOrder: String,
    onSuccess: (ArrayList<Any?>) -> Unit
) {
    // Cast the Any to ArrayList<Long>

    val ids = (body.get("post_ids")) as ArrayList<Long>? ?: arrayListOf()

    // re-entrancy guard FIRST
    if (ids.isNotEmpty()) {
        for (id in ids) {
            // One shared id is enough: with [1, 2] in flight, a call for [2, 3] gets false and
            // changes nothing.
            if (viewModel.inFlightIds.contains(id)) {
                onResult(false)
                return
            }
        }
    }

    // mark in flight
    for (id in ids) {
        // An empty or missing post_ids list skips the guard and adds nothing, so such calls never
        // block each other.
        viewModel.inFlightIds.add(id)
    }

    try {
        when (
            val r =
                BaseRepository.safeCall {
                    viewModel.repository.loadPostsCall(
                        page,
                        sortOrder,
                        body
                    )
                }
        ) {

            is Resource.Success -> {
                // synchronous UI callback
                r.value?.let(onSuccess)
                // now UI may cascade
                onResult(true)
            }

            else ->
                onResult(false)
        }

    } finally {
        // always release
        for (id in ids) {
            // This also runs on cancellation or a throwing callback, so the ids are freed; a
            // refused call returns before try and removes nothing.
            viewModel.inFlightIds.remove(id)
        }
    }
}
