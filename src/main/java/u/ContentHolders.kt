/*
 * PageViewHolder and BlogCategoryViewHolder are aliases for the holders classes, not new types.
 */
package u

// The holders the content adapters name.
typealias PageViewHolder = holders.PageHolder
typealias BlogCategoryViewHolder = holders.CategoryHolder
