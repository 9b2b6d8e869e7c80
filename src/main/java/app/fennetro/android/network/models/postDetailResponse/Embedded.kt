/*
 * Embedded post data: the authors, and the terms as a list of lists read from the JSON key
 * wp:term, which is renamed because a colon cannot appear in a Kotlin name.
 */
package app.fennetro.android.network.models.postDetailResponse

import com.google.gson.annotations.SerializedName

class Embedded(
    var author: List<Author>? = null,
    @SerializedName("wp:term") var wp_term: List<List<WpTerm>>? = null,
)

class Author(var name: String? = null)

class WpTerm(var id: Long = 0, var name: String? = null, var taxonomy: String? = null)
