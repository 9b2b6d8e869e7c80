/*
 * The reply to a review submission: the product id and a status.
 */
package app.fennetro.android.network.models.submitReview

class SubmitReviewData(var product_id: Long = 0, var status: String? = null)
