/*
 * Room row for one custom post in a list, keyed by post id. Beyond the detail columns it keeps
 * taxonomyMap, a map of string keys to int lists, plus rest_base, post_type and an Int bookmark
 * flag in is_bookmarked; the map and object columns need type converters.
 */
package app.fennetro.android.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.fennetro.android.network.models.commonModel.Content
import app.fennetro.android.network.models.commonModel.Excerpt
import app.fennetro.android.network.models.postDetailResponse.Embedded

@Entity(tableName = "custom_post")
class CustomPostEntity(
    @PrimaryKey @ColumnInfo(name = "post_id") val postId: String?,
    val author: Long?,
    val content: Content?,
    val date: String?,
    val excerpt: Excerpt?,
    @ColumnInfo(name = "featured_image") val featuredImage: String?,
    val format: String?,
    val link: String?,
    val modified: String?,
    val slug: String?,
    val status: String?,
    val sticky: Boolean,
    val title: String?,
    val type: String?,
    val embedded: Embedded?,
    val taxonomyMap: HashMap<String, List<Int>>?,
    val rest_base: String?,
    val post_type: String?,
    @ColumnInfo(name = "is_bookmarked") val isBookmarked: Int,
)
