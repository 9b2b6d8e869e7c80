/*
 * Invoking it hands the posts and drafts lists to the repository's submitLists call.
 */
package app.fennetro.posts

class SubmitListsContinuation(
    private val viewModel: PostsViewModel2,
    private val posts: ArrayList<Any>,
    private val drafts: ArrayList<Any>
) {
    suspend operator fun invoke() {
        viewModel.repository.submitLists(posts, drafts)
    }
}
