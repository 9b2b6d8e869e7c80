/*
 * Forwards one batch of added and removed ids to the owner's repository.updateLists.
 */
package app.fennetro.posts

class UpdateListsCoroutine(
    private val owner: PostsViewModel3,
    private val addedIds: ArrayList<Long>,
    private val removedIds: ArrayList<Long>
) {
    suspend fun run() {
        owner.repository.updateLists(addedIds, removedIds)
    }
}
