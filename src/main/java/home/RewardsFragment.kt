/*
 * Runs the rewards screen. On view creation it reads the stored profile and defaults, shows the
 * points balance in the title bar, requests the points settings from the store API and passes each
 * answer to RewardsResponseHandler. A redeem tap goes through onRedeemClick, which validates the
 * entry and calls redeemPoints. redeemPoints builds line items from the stored cart and asks the
 * view model for the effective discount, whose answer goes to DiscountResponseHandler. Conversions
 * between points and money split a ratio string of the form points:amount.
 */
package home

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.activityViewModels
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentRewardsComposeBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.models.rewards.EffectiveRewardsDiscountModel
import app.fennetro.android.network.models.rewards.LineItemsRewards
import app.fennetro.android.network.models.rewards.RewardPointsDetails
import app.fennetro.android.network.models.rewards.RewardsData
import app.fennetro.android.ui.activities.HomeActivity
import com.appmysite.baselibrary.redeemRewards.AMSRedeemRewardsListener
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import helpers.RatioUtils
import app.fennetro.helpers.ShopHelper
import java.util.Locale
import app.fennetro.posts.CartViewModel
import app.fennetro.posts.RewardsViewModel
import app.database.schema.BackPressHandler
import app.database.schema.BaseFragment
import viewmodel.CartRepository

class RewardsFragment : BaseFragment<RewardsViewModel, FragmentRewardsComposeBinding, CartRepository>(),
    AMSRedeemRewardsListener, AMSTitleBarListener {

    /**
     * Upper bound for a redeem entry in onRedeemClick; while it stays 0, every positive entry is
     * rejected as above the balance.
     */
    var pointsBalance = 0
    var isLoaded = false
    var userId: Long = 0

    /**
     * While null, point-to-price conversion returns an empty string and the max-discount wording
     * of the balance error is skipped.
     */
    var rewardsData: RewardsData? = null
    var discountRate: Double = 0.0
    /**
     * Entries below this value are rejected; at 0.0 there is no minimum.
     */
    var minRedeemPoints: Double = 0.0
    var isRedeeming = false
    val rewardPointsDetails = RewardPointsDetails()

    val cartViewModel: CartViewModel by activityViewModels()

    var  placeholderText: String = ""
    var  pointsBalanceText: String = ""
    /**
     * Holds the text of the last tap that got past the login and in-flight checks, whether or not
     * it passed validation.
     */
    var  lastRedeemInput: String = ""

    /**
     * Hides the progress bar and clears isRedeeming so the next tap is accepted, then passes the
     * message to downloadLanguageModel with a RewardsTextHandler.
     */
    fun showErrorMessage(str: String) {
        binding.progressBar.visibility = View.GONE
        isRedeeming = false
        AMSLanguageUtils.downloadLanguageModel(str, RewardsTextHandler(this, 4))
    }

    override fun getApp(): Application {
        return requireActivity().application
    }

    /**
     * Returns an empty string for empty input or on any failure. For example, non-numeric or
     * out-of-range text makes toInt throw, and a ratio without a colon fails inside
     * convertPointsToPrice; both are caught here.
     */
    override fun getPointsToPrice(points: String): String {
        var pointsToPrice = ""
        if (points.isNotEmpty()) {
            try {
                pointsToPrice = convertPointsToPrice(
                    points.toInt(), rewardsData?.wc_points_rewards_redeem_points_ratio
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return pointsToPrice
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentRewardsComposeBinding.inflate(inflater, container, false)

    override fun getRepository(): CartRepository {
        val cartService = remoteDataSource.buildApi(ApiInterface::class.java)
        return CartRepository(cartService)
    }

    override fun getViewModelClass(): Class<RewardsViewModel> {
        return RewardsViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering with the fragment as owner ties the back-press callback to this fragment's
        // lifecycle.
        activity?.onBackPressedDispatcher?.addCallback(this, BackPressHandler(this, 13))
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as HomeActivity).onFragmentResumed()
    }

    override fun onStop() {
        super.onStop()
        (requireActivity() as HomeActivity).onFragmentStopped()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val defaultData = ApiData.getInstance().getDefaultData(requireContext())
        val userData = ApiData.getInstance().getUserProfileData(requireContext())
        // With no stored profile the user id falls back to 0, and that value is sent with redeem
        // requests.
        userId = userData?.id ?: 0L

        val rewardsLoading = resources.getString(R.string.rewards_loading)
        binding.amsTitleBar.setRightButton(AMSTitleBar.RightButtonType.OTHER_TEXT)
        AMSLanguageUtils.downloadLanguageModel(getString(R.string.rewards_details), RewardsTextHandler(this, 2))
        binding.rewardsRoot.setBackgroundColor(
            AMSThemeColorUtils.getDefaultBackgroundColor().toArgb()
        )
        pointsBalanceText = (userData?.ams_rewards_points_balance).toString()
        if (pointsBalanceText.isEmpty() || pointsBalanceText == "0") {
            binding.amsTitleBar.setOtherText("0points")
        } else {
            // The title shows the balance directly followed by "points", for example 120points.
            binding.amsTitleBar.setOtherText("${pointsBalanceText}points")
        }

        binding.cvRedeemRewards.setListener(this)
        binding.amsTitleBar.setTitleBarListener(this)

        // The settings endpoint URL is required; if it is absent from the default data, the
        // non-null assertion throws here.
        this.viewModel.getPointsRewards(defaultData.api_version_info?.api_ams_wc_get_pr_settings?.apiUrl!!)

        // The progress bar is shown while settings load; showErrorMessage hides it again.
        binding.progressBar.visibility = View.VISIBLE
        viewModel.getOrderResponse.observe(viewLifecycleOwner) { getOrderResponse ->
            RewardsResponseHandler(this@RewardsFragment)(getOrderResponse)
        }
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        setLeftButton2(leftButton, this)
    }

    override fun onRedeemClick(string: String) {
        view?.let { currentView ->
            activity?.let { context ->
                val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(currentView.windowToken, 0)
            }
        }
        // isRedeeming is set before validation; an error or the store's answer resets it, so taps
        // are ignored only while a redeem is in flight.
        if (ensureLoggedIn(requireContext(), this) && !isRedeeming) {
            isRedeeming = true
            if (TextUtils.isDigitsOnly(string)) {
                if (string.isEmpty()) {
                    showErrorMessage("Please enter your reward points")
                } else try {
                    // Example: with pointsBalance 200, an entry of "250" takes this branch and
                    // reports the balance.
                    if (string.toInt() > pointsBalance) {
                        var message = resources.getString(R.string.reward_points_error_1) + " " + pointsBalance
                        // When the store sets a cart maximum discount, the message reports the
                        // points equal to that discount instead of the balance. For example, a
                        // maximum of 5 and ratio 100:1 give 500.0, if normalize leaves the ratio
                        // parts unchanged.
                        if (rewardsData?.wc_points_rewards_cart_max_discount != null) {
                            // Formatting with Locale.ENGLISH keeps a dot as the decimal separator,
                            // so toFloat can parse the two-decimal result.
                            val discountAmount = String.format(Locale.ENGLISH, "%.2f", rewardsData?.wc_points_rewards_cart_max_discount!!.toFloat()).toFloat()
                            val pointsToReward = calculateDiscount(rewardsData?.wc_points_rewards_redeem_points_ratio, discountAmount.toDouble())
                            message = resources.getString(R.string.reward_points_error_1) + " " + pointsToReward
                        }
                        showErrorMessage(message)
                    } else if (string == "0") {
                        showErrorMessage("Please enter your reward points")
                    } else if (string.toDouble() < minRedeemPoints) {
                        showErrorMessage("You haven't met the minimum points to redeem")
                    } else {
                        redeemPoints(string)
                    }
                } catch (exception: NumberFormatException) {
                    showErrorMessage("Please enter a smaller number")
                }
            } else {
                showErrorMessage("Please enter digits")
            }
            lastRedeemInput = string
        }
    }

    fun redeemPoints(points: String) {
        val cartProducts = ApiData.getInstance().getCartProducts(requireContext())
        val arrayList = ArrayList<LineItemsRewards>()
        // A product whose id is 0 is sent by its variation id; any other product is sent by its
        // own id. Quantity is converted to Int per item.
        for (cartProductItem in cartProducts) {
            val lineItems = LineItemsRewards()
            if (cartProductItem.id == 0L) {
                lineItems.product_id = cartProductItem.variationId.toString()
            } else {
                lineItems.product_id = cartProductItem.id.toString()
            }
            lineItems.quantity = cartProductItem.quantity.toInt()
            arrayList.add(lineItems)
        }
        // The points are sent as the raw entered string.
        val pointsRewardModel = EffectiveRewardsDiscountModel(userId.toString(), points, arrayList)
        val defaultData = ApiData.getInstance().getDefaultData(requireContext())
        // As with the settings request, a missing discount endpoint URL makes the non-null
        // assertion below throw.
        val apiUrl = defaultData.api_version_info?.api_ams_wc_get_pr_effective_discount?.apiUrl
        this.viewModel.getRewardsDiscount(
            apiUrl!!, pointsRewardModel
        )
        // Earlier observers are removed before registering, so only one observer handles each
        // discount response.
        viewModel.getDiscountResponse.removeObservers(viewLifecycleOwner)
        viewModel.getDiscountResponse.observe(viewLifecycleOwner, DiscountResponseHandler(this))
    }

    /**
     * Computes i / ratioPoints * amount and formats it with the shop settings. The currency symbol
     * is then stripped so only the number remains. For example, 250 points with ratio 100:1 give
     * 2.5 before formatting, if normalize leaves 100 and 1 unchanged.
     */
    fun convertPointsToPrice(i: Int, str: String?): String {
        val settings = ApiData.getInstance().getSettingsData(requireContext())
        val currencySymbol = ApiData.getInstance().getDefaultData(requireContext()).currency_symbol
        if (str == null) {
            return ""
        }
        val split = str.split(":").toTypedArray()
        val ratioPoints = RatioUtils.normalize(split[0].toFloat())
        val floatValue = RatioUtils.normalize(split[1].toFloat())
        return ShopHelper.formatPrice(
            (i.toFloat() / ratioPoints * floatValue).toString(),
            settings,
            currencySymbol
        ).replace(currencySymbol.toString(), "")
    }

    companion object {
        /**
         * The inverse of convertPointsToPrice: points = amount / ratioAmount * ratioPoints,
         * returned through Double.toString. It returns an empty string for a null ratio. It lives
         * in the companion object, so it needs no context.
         */
        fun calculateDiscount(
            wcPointsRewardsRedeemPointsRatio: String?,
            discountAmount: Double
        ): String {
            if (wcPointsRewardsRedeemPointsRatio == null) {
                return ""
            }

            val split = wcPointsRewardsRedeemPointsRatio.split(":")
            val ratioPoints = RatioUtils.normalize(split[0].toFloat())
            val ratioAmount = RatioUtils.normalize(split[1].toFloat())

            // Example: a discount of 5.0 with ratio 100:1 gives "500.0" when the normalized parts
            // stay 100 and 1.
            return (discountAmount / ratioAmount * ratioPoints).toString()
        }
    }
}
