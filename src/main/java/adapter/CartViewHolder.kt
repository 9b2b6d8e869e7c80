/*
 * Lets adapter code name the cart item view holder without its package.
 */
package adapter

typealias CartViewHolder = u.CartItemViewHolder
