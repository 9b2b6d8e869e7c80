/*
 * Holds one review. verified and date_created are private and can be read both through Kotlin
 * properties and through explicit getters, while every other field is public.
 */
package app.fennetro.android.network.models.reviews

import com.google.gson.annotations.SerializedName

/** A product review; the review list reads it through getters, the product page through fields. */
class ReviewDataItem {
    @JvmField var review = ""
    @JvmField var rating = 0
    @JvmField var reviewer: String? = null
    private var verified: Boolean? = null
    private var date_created: String? = null
    var name: String? = null
    @JvmField var date: String? = null
    var content: Content? = null
    var ipAddressText: String? = null
    @SerializedName("reviewer_avatar_urls") var reviewerAvatarUrls: AvatarUrls? = null
    val dateCreated get() = date_created
    /**
     * A null verified reads as false here, but getVerified returns the raw nullable value.
     */
    val isVerified get() = verified == true

    fun getReviewer() = reviewer
    fun getReview() = review
    fun getRating() = rating
    fun getVerified() = verified
    fun getDate_created() = date_created

    /**
     * The avatar URLs are read from the JSON keys 48 and 160.
     */
    class AvatarUrls(@SerializedName("48") var n48: String? = null, @SerializedName("160") var a160: String? = null)

    class Content(var rendered: String? = null)
}
