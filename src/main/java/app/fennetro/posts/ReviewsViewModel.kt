package app.fennetro.posts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.fennetro.android.network.Resource
import kotlinx.coroutines.launch
import viewmodel.FetchProductReviews
import viewmodel.FetchReviewRating
import viewmodel.PageSource
import viewmodel.ReviewRepository
import viewmodel.SubmitReview

class ReviewsViewModel(val repository: ReviewRepository) : ViewModel() {
    var reviewsUrl = ""
    var requestParams = HashMap<String, Any>()
    val reviews = MutableLiveData<Resource<*>?>()
    val rateResponse = MutableLiveData<Resource<*>?>()

    val reviewsFlow = Pager(PagingConfig(pageSize = 20)) {
        PageSource { page -> FetchProductReviews(repository, reviewsUrl, HashMap(requestParams).apply { put("page", page) })() }
    }.flow.cachedIn(viewModelScope)

    fun getStarRatings(url: String, params: HashMap<String, Any>) = viewModelScope.launch {
        reviews.value = BaseRepository.safeCall { FetchReviewRating(repository, url, params)() }
    }

    fun postReviews(url: String, body: HashMap<String, Any>) = viewModelScope.launch {
        rateResponse.value = BaseRepository.safeCall { SubmitReview(repository, url, body)() }
    }
}
