/*
 * Turns column values into JSON text and back with one shared Gson instance. The instance methods
 * are aliases that forward to companion functions or call Gson directly. Readers for single
 * objects fall back to a new empty object when Gson returns null, as it does for null or empty
 * text. The taxonomy map and menu list readers may return null instead. Lists and maps use
 * TypeToken so Gson keeps their generic element types.
 */
package app.fennetro.helpers

import app.fennetro.android.network.models.blogCategories.BlogCategoriesItem
import app.fennetro.android.network.models.commonModel.Content
import app.fennetro.android.network.models.commonModel.Excerpt
import app.fennetro.android.network.models.commonModel.Title
import app.fennetro.android.network.models.customMenu.CustomMenuItem
import app.fennetro.android.network.models.postDetailResponse.Embedded
import app.fennetro.android.network.models.productCategory.Children
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Gson round trips for the Room columns; each DAO calls them under its own names. */
class CommonTypeConverter {
    /**
     * Gson writes a null Title as the text "null", and jsonToTitle reads that back as a new Title.
     */
    fun titleToJson(value: Title?): String = gson.toJson(value)
    fun jsonToTitle(json: String?): Title = gson.fromJson(json, Title::class.java) ?: Title()
    fun contentToJson(value: Content?) = fromContent(value)
    fun contentToString(value: Content?) = fromContent(value)
    fun jsonToContent(json: String?) = toContent(json)
    fun stringToContent(json: String?) = toContent(json)
    fun excerptToJson(value: Excerpt?) = fromExcerpt(value)
    fun excerptToString(value: Excerpt?) = fromExcerpt(value)
    fun jsonToExcerpt(json: String?) = toExcerpt(json)
    fun stringToExcerpt(json: String?) = toExcerpt(json)
    fun embeddedToJson(value: Embedded?) = fromEmbedded(value)
    fun embeddedToString(value: Embedded?) = fromEmbedded(value)
    fun jsonToEmbedded(json: String?) = toEmbedded(json)
    fun stringToEmbedded(json: String?) = toEmbedded(json)
    fun taxonomyMapToJson(value: HashMap<String, List<Int>>?) = fromTaxonomyMap(value)
    fun jsonToTaxonomyMap(json: String?) = toTaxonomyMap(json)
    fun stringToMap(json: String?) = toTaxonomyMap(json)
    fun childrenDateToJson(value: List<Children>?): String = gson.toJson(value)
    /**
     * An empty string yields an empty list through the fallback, and "[]" also gives an empty
     * list.
     */
    fun getListOfChildrenFromString(json: String): List<Children> =
        gson.fromJson<List<Children>>(json, object : TypeToken<List<Children>>() {}.type) ?: emptyList()
    fun childrenDateToJson2(value: List<BlogCategoriesItem>?): String = gson.toJson(value)
    fun getListOfBlogCatFromString(json: String): List<BlogCategoriesItem> =
        gson.fromJson<List<BlogCategoriesItem>>(json, object : TypeToken<List<BlogCategoriesItem>>() {}.type) ?: emptyList()
    fun toJson(value: List<CustomMenuItem>?): String = gson.toJson(value)
    /**
     * Unlike the other readers, this one has no fallback: null or empty text returns null.
     */
    fun fromJson(json: String?): List<CustomMenuItem>? = gson.fromJson(json, object : TypeToken<List<CustomMenuItem>>() {}.type)

    companion object {
        // One Gson instance serves every converter; Gson can be shared across threads once it is
        // built.
        private val gson = Gson()

        @JvmStatic fun fromContent(value: Content?): String = gson.toJson(value)
        @JvmStatic fun toContent(json: String?): Content = gson.fromJson(json, Content::class.java) ?: Content()
        @JvmStatic fun fromExcerpt(value: Excerpt?): String = gson.toJson(value)
        @JvmStatic fun toExcerpt(json: String?): Excerpt = gson.fromJson(json, Excerpt::class.java) ?: Excerpt()
        @JvmStatic fun fromEmbedded(value: Embedded?): String = gson.toJson(value)
        @JvmStatic fun toEmbedded(json: String?): Embedded = gson.fromJson(json, Embedded::class.java) ?: Embedded()
        @JvmStatic fun fromTaxonomyMap(value: HashMap<String, List<Int>>?): String = gson.toJson(value)
        // Returns null rather than an empty map for null or empty text.
        @JvmStatic fun toTaxonomyMap(json: String?): HashMap<String, List<Int>>? =
            gson.fromJson(json, object : TypeToken<HashMap<String, List<Int>>>() {}.type)
    }
}
