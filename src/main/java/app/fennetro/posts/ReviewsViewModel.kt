/*
 * Holds a product's review screen state: a paged review list, a star-rating summary, and two ways
 * to post a review. Each load or post runs in viewModelScope through BaseRepository.safeCall, and
 * its result is set on a LiveData for the screen to observe.
 */
package app.fennetro.posts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.submitReview.SubmitReviewData
import app.fennetro.helpers.AppConfig
import kotlinx.coroutines.launch
import viewmodel.FetchProductReviews
import viewmodel.FetchReviewRating
import viewmodel.PageSource
import viewmodel.ReviewRepository
import viewmodel.SubmitReview

class ReviewsViewModel(val repository: ReviewRepository) : ViewModel() {
    /**
     * Both fields are read anew on every page load, so changing them and refreshing the pager
     * changes the query.
     */
    var reviewsUrl = ""
    var requestParams = HashMap<String, Any>()
    val reviews = MutableLiveData<Resource<*>?>()
    /** The posted review as the store answers it; a failure has status "failed". */
    val rateResponse = MutableLiveData<SubmitReviewData>()
    val submitResult = MutableLiveData<Resource<SubmitReviewData>>()

    /**
     * Each page gets a copy of requestParams plus a "page" entry, so the shared map is never
     * changed. cachedIn keeps loaded pages for the life of viewModelScope.
     */
    val reviewsFlow = Pager(PagingConfig(pageSize = 10)) {
        PageSource { page -> FetchProductReviews(repository, reviewsUrl, HashMap(requestParams).apply { put("page", page) })() }
    }.flow.cachedIn(viewModelScope)

    /**
     * Each call replaces the previous value of reviews with whatever safeCall returns.
     */
    fun getStarRatings(url: String, params: HashMap<String, Any>) = viewModelScope.launch {
        reviews.value = BaseRepository.safeCall { FetchReviewRating(repository, url, params)() }
    }

    /**
     * Unlike setRateBody, url and body are sent as given.
     */
    fun postReviews(url: String, body: HashMap<String, Any>) = viewModelScope.launch {
        submitResult.value = BaseRepository.safeCall { SubmitReview(repository, url, body)() }
    }

    /** Posts a review: the typed name, or else the profile's, signs it. */
    fun setRateBody(firstName: String, lastName: String, productId: String, rating: String, name: String, email: String, message: String) =
        viewModelScope.launch {
            // The rating goes through Float, so "4.0" becomes 4. An empty name falls back to first
            // and last name, trimmed, so "Ann" and "" give "Ann".
            val body = hashMapOf<String, Any>("product_id" to productId, "review" to message, "rating" to rating.toFloat().toInt(),
                "reviewer" to name.ifEmpty { "$firstName $lastName".trim() }, "reviewer_email" to email)
            val url = AppConfig.configData?.api_version_info?.api_ams_wc_post_product_reviews?.apiUrl.orEmpty()
            val result = BaseRepository.safeCall { SubmitReview(repository, url, body)() }
            // Any non-success result becomes a SubmitReviewData with AppConfig.APP_STATUS_FAILED,
            // so observers always get a value.
            rateResponse.value = (result as? Resource.Success)?.value ?: SubmitReviewData(status = AppConfig.APP_STATUS_FAILED)
        }
}
