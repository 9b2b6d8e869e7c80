/*
 * Binds blog category values into one-column rows. Each row shows the category name with its HTML
 * stripped, then replaced by a translation when one arrives. Its text color, background color and
 * corner shape come from the shared Style, and a debounced tap is reported to onBlogSelected. Only
 * the name and the click target differ from row to row.
 */
package u

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.fennetro.android.databinding.LayoutItemBlogCategoriesColumns1Binding
import app.fennetro.android.network.models.asyncDashboard.Style
import app.fennetro.android.network.models.asyncDashboard.Value
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSViewUtils
import home.HomeContentLambda
import app.fennetro.helpers.AppConfig

class BlogCategoriesAdapter(
    private val context: Context,
    private val blogs: ArrayList<Value>,
    private val style: Style,
    private val onBlogSelected: HomeContentLambda
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = blogs.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as BlogCategoryViewHolder
        val blog = blogs[position]
        val binding = viewHolder.binding

        // Html.fromHtml followed by toString drops tags and decodes entities, so "News &amp; Tips"
        // shows as "News & Tips". A null name gives empty text.
        binding.tvCategory.text = Html.fromHtml(blog.name ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
        // The tag marks which value this recycled row shows now. The translation callback writes
        // only while the tag is still the same object, so a late result for an earlier position
        // can't overwrite a row that has been rebound.
        binding.tvCategory.tag = blog
        AMSLanguageUtils.downloadLanguageModel(
            Html.fromHtml(blog.name ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
        ) { translated ->
            if (binding.tvCategory.tag === blog) binding.tvCategory.text = translated
        }

        // Text color: plain hex string unless a color object with app data is configured
        val textColorData = style.blog_categories_text_color_object?.app_data
        if (textColorData == null) {
            binding.tvCategory.setTextColor(Color.parseColor(style.blog_categories_text_color ?: ""))
        } else {
            val colors = textColorData.colors
            // A null or empty color list leaves the previous text color in place. A null hex in
            // the first entry falls back to black.
            if (!colors.isNullOrEmpty()) {
                binding.tvCategory.setTextColor(Color.parseColor(colors[0]?.hex ?: "#000000"))
            }
        }

        val bgColorData = style.blog_categories_bg_color_object?.app_data
        // A plain background color goes on the image card. A color object is turned into a color
        // model and drawn on the separate background view instead.
        if (bgColorData == null) {
            val bgColor = style.blog_categories_bg_color
            if (!bgColor.isNullOrEmpty()) {
                binding.cvImage.setCardBackgroundColor(ColorStateList.valueOf(Color.parseColor(bgColor)))
            }
        } else {
            val colors = bgColorData.colors
            if (!colors.isNullOrEmpty()) {
                binding.acvCategoryBg.createBackgroundColor(AppConfig.toColorModel(bgColorData))
            }
        }

        // Radii are given in dp and converted to pixels: 100 dp makes a pill or circle, 10 dp a
        // rounded card and 0 a square one. Any other shape value leaves the radius the card
        // already has.
        when (style.blog_categories_shape) {
            "circular_corner" -> binding.cvImage.radius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 100f, context.resources?.displayMetrics
            )
            "sharp_corner" -> binding.cvImage.radius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0f, context.resources?.displayMetrics
            )
            "round_corner" -> binding.cvImage.radius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 10f, context.resources?.displayMetrics
            )
        }

        // setDebouncedClickListener is a View extension declared inside AMSViewUtils
        with(AMSViewUtils) {
            binding.clBlogCategory.setDebouncedClickListener {
                onBlogSelected(blog)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BlogCategoryViewHolder(
            LayoutItemBlogCategoriesColumns1Binding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

}
