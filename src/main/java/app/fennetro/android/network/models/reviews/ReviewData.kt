/*
 * A list of reviews, usable wherever a list of ReviewDataItem is expected.
 */
package app.fennetro.android.network.models.reviews

class ReviewData : ArrayList<ReviewDataItem>()
