/*
 * Rewards settings as strings. The earn ratio, the rounding and the product message default to
 * empty, while the redeem ratio, the cart discount limits and the partial redemption flag may be
 * null.
 */
package app.fennetro.android.network.models.rewards

class RewardsData(
    var wc_points_rewards_earn_points_ratio: String = "",
    var wc_points_rewards_earn_points_rounding: String = "",
    var wc_points_rewards_single_product_message: String = "",
    var wc_points_rewards_redeem_points_ratio: String? = null,
    var wc_points_rewards_cart_min_discount: String? = null,
    var wc_points_rewards_cart_max_discount: String? = null,
    var wc_points_rewards_partial_redemption_enabled: String? = null,
)
