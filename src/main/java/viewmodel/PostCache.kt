/*
 * Extension functions that map API posts and pages to Room entities and back. Missing strings
 * become empty, fixed fields get constants such as "publish", "standard" and "post", and ids are
 * stored as strings. toEntity also keeps the ids of the first embedded term list as categories and
 * stores the bookmark flag as 1 or 0.
 */
package viewmodel

import app.fennetro.android.entity.PageDetailsEntity
import app.fennetro.android.entity.PagesEntity
import app.fennetro.android.entity.PostDetailsEntity
import app.fennetro.android.entity.PostListEntity
import app.fennetro.android.network.models.commonModel.Content
import app.fennetro.android.network.models.commonModel.Title
import app.fennetro.android.network.models.pagesData.PagesData
import app.fennetro.android.network.models.postDetailResponse.PostDetailResponseItem

// Posts and pages as the Room cache keeps them, and back.

fun PostDetailResponseItem.toEntity(bookmarked: Boolean) = PostListEntity(
    id.toString(), null, content, date.orEmpty(), null, featuredImageSource.orEmpty(), "standard", link.orEmpty(), date.orEmpty(), "",
    "publish", sticky ?: false, title?.rendered.orEmpty(), "post", _embedded,
    hashMapOf("categories" to _embedded?.wp_term?.firstOrNull().orEmpty().map { it.id.toInt() }), if (bookmarked) 1 else 0,
)

/**
 * The id string is parsed back to a Long, 0 when missing or not numeric; the other fields pass
 * through as stored.
 */
fun PostListEntity.toPost() = PostDetailResponseItem(postId?.toLongOrNull() ?: 0, date, link, Title(title), content, featuredImage, sticky, embedded)

/**
 * Like toEntity but with no bookmark flag or category map, and with 0 as the second argument where
 * toEntity passes null.
 */
fun PostDetailResponseItem.toDetailsEntity() = PostDetailsEntity(
    id.toString(), 0, content, date.orEmpty(), null, featuredImageSource.orEmpty(), "standard", link.orEmpty(), date.orEmpty(), "",
    "publish", sticky ?: false, title?.rendered.orEmpty(), "post", _embedded,
)

/**
 * Reads back like PostListEntity.toPost, with the same 0 for an unparsable id.
 */
fun PostDetailsEntity.toPost() = PostDetailResponseItem(postId?.toLongOrNull() ?: 0, date, link, Title(title), content, featuredImage, sticky, embedded)

/**
 * A null title or content is stored as an empty Title or Content, and the status is always
 * "publish".
 */
fun PostDetailResponseItem.toPageEntity() =
    PageDetailsEntity(id.toString(), title ?: Title(), "publish", 0, "page", "", content ?: Content(), link.orEmpty())

/**
 * Restores only id, link, title and content; the date is null.
 */
fun PageDetailsEntity.toPost() = PostDetailResponseItem(page_id?.toLongOrNull() ?: 0, null, link, title, content)

/**
 * parent is stored as an Int and widened back to a Long by toPage.
 */
fun PagesData.Item.toEntity() = PagesEntity(id.toString(), title ?: Title(), "publish", parent.toInt(), "page", "")

fun PagesEntity.toPage() = PagesData.Item(page_id?.toLongOrNull() ?: 0, parent_id.toLong(), title)
