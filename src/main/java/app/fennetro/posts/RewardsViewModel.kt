/*
 * Holds the reward points and reward discount results for the cart screens, each as a mutable
 * LiveData with a read-only view.
 */
package app.fennetro.posts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.rewards.EffectiveRewardsDiscountModel
import viewmodel.CartRepository

class RewardsViewModel(val repository: CartRepository) : ViewModel() {
    val rewards = MutableLiveData<Resource<*>?>()
    val discounts = MutableLiveData<Resource<*>?>()
    /**
     * getOrderResponse is a read-only view of rewards, and getDiscountResponse one of discounts.
     */
    val getOrderResponse: LiveData<Resource<*>?> get() = rewards
    val getDiscountResponse: LiveData<Resource<*>?> get() = discounts

    /**
     * Both methods only build a job object from their arguments; neither sets a LiveData here.
     */
    fun getPointsRewards(url: String) = BasicFetchJob(url)
    fun getRewardsDiscount(url: String, model: EffectiveRewardsDiscountModel) = RewardsDiscountJob(url, model)
}
