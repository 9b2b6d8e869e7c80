// Stands in for the maker's library: what the redeem-points view shows.
package com.appmysite.baselibrary.redeemRewards

class AMSRedeemRewardsValue {
    var buttonColorObject: Any? = null
    var buttonTextColorObject: Any? = null
    var primaryTextColorObject: Any? = null
    var secondaryTextColorObject: Any? = null
    var minimumPoints = ""
    var minimumPointsText = ""
    var currencySymbol = ""
    var totalPoints = ""
    var maximumPointsError = ""
    var pointsApplied = ""
}
