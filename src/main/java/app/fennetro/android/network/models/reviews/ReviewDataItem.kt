package app.fennetro.android.network.models.reviews

class ReviewDataItem {
    private var reviewer: String? = null
    private var review: String? = null
    private var rating = 0
    private var verified: Boolean? = null
    private var date_created: String? = null

    fun getReviewer() = reviewer
    fun getReview() = review
    fun getRating() = rating
    fun getVerified() = verified
    fun getDate_created() = date_created
}
