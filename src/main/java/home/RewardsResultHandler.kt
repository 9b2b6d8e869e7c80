/*
 * Turns a rewards settings result into the points message on the product page. On success it picks
 * a price for the view model's product and converts that price to points through the store's earn
 * ratio and rounding. A product metadata value can override those points. It then shows the
 * message with the points highlighted. An empty message or any non-success result hides both
 * rewards views.
 */
package home

import android.text.Html
import android.view.View
import app.fennetro.android.databinding.FragmentProductDetailsBinding
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.rewards.RewardsData
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import helpers.PriceUtils

class RewardsResultHandler(private val fragment:ProductDetailsFragment):(Resource<*>?) -> Unit
{

    override fun invoke(p1: Resource<*>?) {
        // Null, failure and loading results all reach the else branch and hide the rewards views.
        when (p1) {
            is Resource.Success -> {
                val rewardsData = p1.value as RewardsData
                val pricingReviewsViewModel = fragment.viewModel
                // Stays 0.0 when no usable price is found or parsing fails, so points are then
                // computed from zero.
                var finalPrice = 0.0
                // Runs only when the product is set and getProduct returns non-null; otherwise
                // nothing on screen changes.
                pricingReviewsViewModel.product?.let { pricingReviewsViewModel.getProduct() }?.let {
                    val product = it
                    var salePrice = product.sale_price
                    var regularPrice = product.regular_price
                    var price = product.price
                    // On sale, a sale price of exactly "0.0" keeps 0.0 and does not fall back to
                    // the regular price. Only an empty or null sale price moves on to the regular
                    // price and then to the plain price.
                    if (product.on_sale) {
                        if (!salePrice.isNullOrEmpty()) {
                            if (salePrice != "0.0") {
                                try {
                                    finalPrice = salePrice.toDouble()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                        } else if (!regularPrice.isNullOrEmpty()) {
                            try {
                                finalPrice = regularPrice.toDouble()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else if (!price.isNullOrEmpty()) {
                            try {
                                finalPrice = price.toDouble()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            print("Logic is wrong")
                        }
                    } else {
                        // Not on sale, only the plain price is used, and "0.0" is skipped like an
                        // empty value.
                        if (!price.isNullOrEmpty() && price != "0.0") {
                            try {
                                finalPrice = price.toDouble()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                    // The ratio is read as "points:currency" and both sides are indexed, so it
                    // must contain a colon.
                    val pointsConversionRate =
                        rewardsData.wc_points_rewards_earn_points_ratio.split(":")

                    val points = PriceUtils.formatDecimal(pointsConversionRate[0], "%.2f")
                    val currency = PriceUtils.formatDecimal(pointsConversionRate[1], "%.2f")
                    // Equal sides mean one point per currency unit, so the price is rounded as it
                    // is.
                    var rewardsPoints = if ((points == currency)) {
                        PriceUtils.roundPoints(
                            rewardsData.wc_points_rewards_earn_points_rounding,
                            finalPrice
                        )
                    } else {
                        // Points are price / (currency / points); with points 1 and currency 2, a
                        // price of 10 gives 10 / 2 = 5 before rounding.
                        PriceUtils.roundPoints(
                            rewardsData.wc_points_rewards_earn_points_rounding,
                            finalPrice.div(currency.div(points))
                        )
                    }

                    // A "_wc_points_earned" entry in the product metadata overrides the computed
                    // points. Only Int and String values are used, and a non-numeric String
                    // keeps the computed points.
                    val metaDataList = product.meta_data
                    if (!metaDataList.isNullOrEmpty()) {
                        val metaData =
                            metaDataList.filter { it.key == "_wc_points_earned" }
                        if (metaData.isNotEmpty()) {
                            // Only the first matching entry is examined, even when several entries
                            // share the key.
                            if (metaData.first().value is Int) {
                                rewardsPoints = (metaData.first().value as Int).toDouble()
                            } else if (metaData.first().value is String) {
                                rewardsPoints = (metaData.first().value as String).toDoubleOrNull() ?: rewardsPoints
                            }
                        }
                    }


                    if (rewardsData.wc_points_rewards_single_product_message.isEmpty()) {
                        (fragment.binding as FragmentProductDetailsBinding).llRewards.visibility =
                            View.GONE
                        (fragment.binding as FragmentProductDetailsBinding).viewRewards.visibility =
                            View.GONE
                    } else {
                        (fragment.binding as FragmentProductDetailsBinding).llRewards.visibility =
                            View.VISIBLE
                        (fragment.binding as FragmentProductDetailsBinding).viewRewards.visibility =
                            View.VISIBLE
                        var highlightColor = fragment.highlightColor
                        // Both replacements add braces around the result, so with 5.0 points a
                        // message "Earn {points} {points_label}" reads roughly as "Earn {5.0
                        // Points}". Each part is bold in the highlight color.
                        var toDisplay =
                            rewardsData.wc_points_rewards_single_product_message.replace(
                                "{points}",
                                "<b><font color = \"$highlightColor\">{" + rewardsPoints.toString() + "</font></b>"
                            )
                                .replace(
                                    "{points_label}",
                                    "<b><font color = \"$highlightColor\"> Points} </font></b>"
                                )

                        // toString drops the parsed spans, so only the plain text goes to the
                        // language model download along with the callback.
                        val displayHtml = Html.fromHtml(toDisplay, Html.FROM_HTML_MODE_COMPACT)
                        AMSLanguageUtils.downloadLanguageModel(
                            displayHtml.toString(),
                            ProductDetailsCallback(fragment, 17)
                        )
                        // The fragment's points are updated only when a message is shown.
                        fragment.rewardPoints = rewardsPoints
                    }
                }

            }
            else -> {
                (fragment.binding as FragmentProductDetailsBinding).llRewards.visibility =
                    View.GONE
                (fragment.binding as FragmentProductDetailsBinding).viewRewards.visibility =
                    View.GONE

            }

        }

    }
}
