/*
 * One post with its date, link, rendered title and content, a sticky flag, and embedded author and
 * term data; featuredImageSource is read from the JSON key featured_image_src.
 */
package app.fennetro.android.network.models.postDetailResponse

import app.fennetro.android.network.models.commonModel.Content
import app.fennetro.android.network.models.commonModel.Title
import com.google.gson.annotations.SerializedName

class PostDetailResponseItem(
    var id: Long = 0,
    var date: String? = null,
    var link: String? = null,
    var title: Title? = null,
    var content: Content? = null,
    @SerializedName("featured_image_src") var featuredImageSource: String? = null,
    var sticky: Boolean? = null,
    var _embedded: Embedded? = null,
)
