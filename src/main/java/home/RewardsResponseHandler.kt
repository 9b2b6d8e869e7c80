/*
 * Handles the rewards API result for RewardsFragment. It hides the progress bar, and on success it
 * stores the rewards data, derives the spendable balance and the minimum redeemable points, then
 * renders the redeem-rewards Compose view from an AMSRedeemRewardsValue. It writes fragment fields
 * (rewardsData, pointsBalance, userId, placeholderText, minRedeemPoints) that later sections of
 * the same call read back, so section order matters. Any result other than success shows a
 * translated error label through RewardsTextHandler and logs to Sentry.
 */
package home

import android.view.View
import app.fennetro.android.R
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.rewards.RewardsData
import com.appmysite.baselibrary.redeemRewards.AMSRedeemRewardsValue
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSViewUtils
import helpers.AMSAppConfig
import helpers.NumberUtils
import app.fennetro.helpers.ShopHelper
import io.sentry.android.core.SentryLogcatAdapter
import java.util.Locale

class RewardsResponseHandler(
    private val fragment: RewardsFragment
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {

        val resource = value as Resource<*>

        // Hidden before branching so the spinner disappears on both success and failure.
        fragment.binding.progressBar.visibility = View.GONE

        if (resource is Resource.Success<*>) {

            fragment.rewardsData = resource.value as RewardsData

            val user = ApiData.getInstance()
                .getUserProfileData(fragment.requireContext())!!

            fragment.pointsBalance = user.ams_rewards_points_balance.toInt()

            // When isLoaded is set, points already applied are subtracted, so 500 held with 200
            // applied leaves a balance of 300.
            if (fragment.isLoaded) {
                fragment.pointsBalance -= fragment.rewardPointsDetails.appliedPoints.toInt()
            }

            fragment.userId = user.id

            /* ---------------- Check points ---------------- */

            if (fragment.pointsBalance == 0) {

                AMSLanguageUtils.downloadLanguageModel(
                    "No Rewards Points",
                    RewardsTextHandler(fragment, 5)
                )

            } else if (fragment.rewardsData?.wc_points_rewards_partial_redemption_enabled != "yes") {

                // A null rewardsData, or any value other than "yes", lands here, so the points
                // needed for the full minimum discount are computed and compared with the balance.
                val minDiscount = fragment.rewardsData?.wc_points_rewards_cart_min_discount

                val value =
                    if (!minDiscount.isNullOrEmpty()) {

                        // Formatting with Locale.ENGLISH keeps a dot as the decimal separator so
                        // toFloat can parse it back, and rounds to two places: "3.456" becomes
                        // 3.46.
                        val amount =
                            String.format(
                                Locale.ENGLISH,
                                "%.2f",
                                minDiscount.toFloat()
                            ).toFloat()

                        val ratio =
                            fragment.rewardsData?.wc_points_rewards_redeem_points_ratio

                        if (!ratio.isNullOrEmpty()) {

                            val ratios = ratio.split(":")

                            val multiplier = NumberUtils.normalize(ratios[0].toFloat())

                            // Points needed are the amount divided by the normalized second ratio
                            // part, times the normalized first part. With amount 5.00 and parts
                            // 100 and 2 this is 250.0, and adding 0.5 before toInt rounds halves
                            // up for positive values.
                            val result =
                                amount.toDouble() / NumberUtils.normalize(ratios[1].toFloat()) * multiplier

                            (result + 0.5).toInt()

                        } else 0

                    } else 0

                // A missing minimum discount or ratio gives 0, so the error shows only if the
                // balance is negative.
                if (fragment.pointsBalance < value) {
                    fragment.showErrorMessage("No reward points")
                }
            }

            /* ---------------- Min discount ---------------- */

            val minDiscount = fragment.rewardsData?.wc_points_rewards_cart_min_discount

            // Computed independently of the check above, so placeholderText and minRedeemPoints
            // are set whether or not partial redemption is enabled.
            if (!minDiscount.isNullOrEmpty()) {

                val amount =
                    String.format(
                        Locale.ENGLISH,
                        "%.2f",
                        minDiscount.toFloat()
                    ).toFloat()

                val ratio =
                    fragment.rewardsData?.wc_points_rewards_redeem_points_ratio

                fragment.placeholderText =
                    RewardsFragment.calculateDiscount(ratio, amount.toDouble())

                // An empty result from calculateDiscount falls back to 1.0.
                fragment.minRedeemPoints =
                    if (fragment.placeholderText.isNotEmpty())
                        fragment.placeholderText.toDouble()
                    else 1.0

            } else {

                // Without a minimum discount, one point is the smallest redeemable amount.
                fragment.placeholderText = "1"
                fragment.minRedeemPoints = 1.0
            }

            /* ---------------- Min points text ---------------- */

            fragment.getString(R.string.app_min_points)

            /* ---------------- Default data ---------------- */

            val data =
                ApiData.getInstance().getDefaultData(fragment.requireContext())

            /* ---------------- Compose setup ---------------- */

            val composeView = fragment.binding.cvRedeemRewards

            val value = AMSRedeemRewardsValue().apply {

                buttonColorObject = AMSAppConfig.getButtonColor()

                AMSAppConfig.getButtonTextColor().colorList?.let {
                    if (it.isNotEmpty()) {
                        buttonTextColorObject = it[0]
                    }
                }

                primaryTextColorObject =
                    AMSAppConfig.getColorValue("#a1a1a1", "1").colorList!![0]

                secondaryTextColorObject =
                    AMSAppConfig.getColorValue("#a1a1a1", "1").colorList!![0]

                // Only the integer part is shown, so "250.0" becomes "250", and a value without a
                // dot is kept whole.
                minimumPoints =
                    fragment.placeholderText.substringBefore(".")

                minimumPointsText =
                    fragment.resources.getString(R.string.app_min_points)

                currencySymbol =
                    AMSViewUtils.asHtmlString2(data.currency_symbol)

                totalPoints =
                    fragment.pointsBalanceText

                maximumPointsError =
                    fragment.getString(R.string.app_maximumMessage)

                // Read from ShopHelper's shared field rather than from this fragment.
                pointsApplied =
                    ShopHelper.pointsApplied
            }

            composeView.createRedeemRewards(value)

        } else {

            // Covers every resource that is not Resource.Success.
            AMSLanguageUtils.downloadLanguageStaticModel(
                fragment.getString(R.string.error),
                RewardsTextHandler(fragment, 3)
            )

            SentryLogcatAdapter.e(
                RewardsFragment::class.java.name,
                "Error in rewards API"
            )
        }
    }
}
