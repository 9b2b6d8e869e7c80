/*
 * Request body: user id and points as strings, plus product lines with their quantities.
 */
package app.fennetro.android.network.models.rewards

class EffectiveRewardsDiscountModel(var user_id: String, var points: String, var line_items: List<LineItemsRewards>)
