// Stands in for the maker's library: what the redeem-points view asks of its host.
package com.appmysite.baselibrary.redeemRewards

interface AMSRedeemRewardsListener {
    fun onRedeemClick(string: String)
    fun getPointsToPrice(points: String): String
}
