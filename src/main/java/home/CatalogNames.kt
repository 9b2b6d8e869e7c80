/*
 * Aliases that let the catalog files name screens and callback shapes differently; each alias is
 * the same type as its target, so nothing is converted.
 */
package home

// Names the catalog files use for the same screens.
typealias CategoryFragmentHost = fragments.CategoryListFragment
typealias NewReviewFragment = NewReviewFragmentNew
typealias ReviewsFragment = ReviewsFragmentNew
typealias ProductReviewsFragment = ReviewsFragmentNew
typealias ShippingFragment = BillingDetailsFragment2
typealias ResultCallback = (Boolean) -> Unit
typealias PurchaseResultCallback = (Pair<Boolean?, Any?>) -> Unit
typealias FailureHandler = (Boolean) -> Unit
typealias GetWishlistData = String
