/*
 * Carries the product id that a wishlist addition names; it may be null.
 */
package app.fennetro.android.network.models.wishlist

class AddWishList(var product_id: String? = null)
