/*
 * A list of posts, usable wherever a list of PostDetailResponseItem is expected.
 */
package app.fennetro.android.network.models.postDetailResponse

class PostDetailResponse : ArrayList<PostDetailResponseItem>()
