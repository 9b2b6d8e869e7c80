/*
 * Request body that lists cart lines, each as a map of string keys to string values.
 */
package app.fennetro.android.network.models.cart

class VerifyCartItems(var line_items: List<HashMap<String, String>> = emptyList())
