/*
 * Handles the rewards settings result for the cart. On failure it hides the reward-points text and
 * logs. On success it walks every cart product and picks a unit price from the product's price
 * strings. It converts that price to points with the store's earn ratio and rounding rule, lets a
 * product meta entry override the result, and adds it to the fragment's cartDiscountRate. After
 * each product it requests the localized promotion message with the running total and hands the
 * result to CartTextUpdater.
 */
package home

import android.view.View
import app.fennetro.android.databinding.FragmentCartBinding
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.asyncDashboard.Value
import app.fennetro.android.network.models.rewards.RewardsData
import app.fennetro.helpers.ViewBindingUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import io.sentry.android.core.SentryLogcatAdapter

class RewardPointsHandler(private val owner: CartFragment) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        (p1 as Resource<*>).apply {
            when (this) {
                !is Resource.Success -> {
                    (owner.binding as FragmentCartBinding).tvRewardPoints.visibility = View.GONE
                    SentryLogcatAdapter.e(CartFragment::class.java.name, "Error in rewards API")
                }

                is Resource.Success -> {
                    // cartDiscountRate is not reset here, so each invocation adds to whatever
                    // total the fragment already holds.
                    owner.cartProducts.indices.forEach { index ->
                        var a = 0.0
                        // Every cart product must have originalProduct set, or !! throws.
                        val product: Value = owner.cartProducts[index].originalProduct!!
                        val value: RewardsData = this.value as RewardsData
                        val sale_price = product.sale_price
                        val regular_price = product.regular_price
                        val price = product.price
                        // On sale, the first non-empty value of sale_price, regular_price and
                        // price is used, and a sale_price of exactly "0.0" gives 0 without
                        // parsing. If parsing fails, a stays 0.0.
                        if (product.on_sale) {
                            if (!sale_price.isNullOrEmpty()) {
                                if (sale_price == "0.0") {
                                    a = 0.0
                                } else {
                                    try {
                                        a = sale_price.toDouble()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }

                            } else if (!regular_price.isNullOrEmpty()) {
                                try {
                                    a = regular_price.toDouble()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            } else if (!price.isNullOrEmpty()) {
                                try {
                                    a = price.toDouble()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            } else {
                                print("Logic is wrong")
                            }

                        } else {
                            // Off sale, only price is used, and an empty value or "0.0" leaves a
                            // at 0.0.
                            if (!price.isNullOrEmpty() && price != "0.0") {
                                try {
                                    a = price.toDouble()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            }
                        }
                        val wc_points_rewards_earn_points_ratio =
                            value.wc_points_rewards_earn_points_ratio
                        val wc_points_rewards_earn_points_rounding =
                            value.wc_points_rewards_earn_points_rounding
                        // The ratio must contain a colon, or reading e[1] throws
                        // IndexOutOfBoundsException.
                        val e = wc_points_rewards_earn_points_ratio.split(":")
                        val x = ViewBindingUtils.formatToDouble(e[0], "%.2f")
                        val y = ViewBindingUtils.formatToDouble(e[1], "%.2f")
                        var d: Double
                        // Equal sides skip the division, which also avoids computing 0/0 for a
                        // "0:0" ratio.
                        if (x == y) {
                            d =
                                ViewBindingUtils.applyRounding(
                                    wc_points_rewards_earn_points_rounding,
                                    a
                                )
                        } else {
                            // Points are a multiplied by x/y before rounding. With x as 2, y as 1
                            // and a price of 10, this passes 10 / (1 / 2) = 20 to applyRounding.
                            d =
                                ViewBindingUtils.applyRounding(
                                    wc_points_rewards_earn_points_rounding,
                                    a / (y / x)
                                )
                        }
                        // A "_wc_points_earned" meta entry overrides the computed points. Int and
                        // String values are used; other types and non-numeric text keep the
                        // computed value.
                        if (!product.meta_data.isNullOrEmpty()) {
                            // When several entries share the key, only the first one is used.
                            val metaDataFilteredList =
                                product.meta_data!!.filter {
                                    it.key == "_wc_points_earned"
                                }
                            if (metaDataFilteredList.isNotEmpty()) {
                                when (val value = metaDataFilteredList.first().value) {
                                    is Int -> {
                                        d = value.toDouble()
                                    }

                                    is String -> {
                                        d = value.toDoubleOrNull() ?: d
                                    }
                                }
                            }
                        }
                        // Points count only when the single-product message setting is non-empty;
                        // otherwise 0.0 is added.
                        owner.cartDiscountRate =
                            owner.cartDiscountRate + if (value.wc_points_rewards_single_product_message.isEmpty()) 0.0 else d

                        // One request is made per product, each with the total so far, so the last
                        // request carries the full cart total.
                        AMSLanguageUtils.downloadLanguageStaticModel(
                            "Complete your order and earn {${owner.cartDiscountRate} Points} for a discount on a future purchase.",
                            CartTextUpdater(
                                owner,
                                1
                            )
                        )
                    }
                }
            }
        }
    }
}
