/*
 * A top-level product category with Children nodes; its count is untyped and may be any JSON
 * value.
 */
package app.fennetro.android.network.models.productCategory

class ProductCategoryResponse(var term_id: Long = 0, var name: String? = null, var parent: Long = 0, var count: Any? = null, var children: List<Children>? = null)
