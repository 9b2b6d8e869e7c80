/*
 * Counts of star ratings: the total, then one count per star level from five down to one, each
 * starting at 0.
 */
package app.fennetro.android.network.models.reviewRating

class ReviewRatingData(
    var total_star_ratings: Int = 0,
    var five_star_ratings: Int = 0,
    var four_star_ratings: Int = 0,
    var three_star_ratings: Int = 0,
    var two_star_ratings: Int = 0,
    var one_star_ratings: Int = 0,
)
