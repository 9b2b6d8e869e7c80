package app.fennetro.android.network.models.reviews

/** A product review; the review list reads it through getters, the product page through fields. */
class ReviewDataItem {
    @JvmField var review = ""
    @JvmField var rating = 0
    private var reviewer: String? = null
    private var verified: Boolean? = null
    private var date_created: String? = null
    var name: String? = null
    var dateCreated: String? = null
    var reviewerAvatarUrls: AvatarUrls? = null

    fun getReviewer() = reviewer
    fun getReview() = review
    fun getRating() = rating
    fun getVerified() = verified
    fun getDate_created() = date_created

    class AvatarUrls(var n48: String? = null)
}
