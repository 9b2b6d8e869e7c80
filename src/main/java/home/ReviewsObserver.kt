/*
 * Fills the product details review section when reviews load and hides it otherwise. On success it
 * tints both review containers and shows the product's average rating from ProductViewModel as
 * text and in the rating bar. It also wires the more-reviews icon to productInterface and binds
 * each ReviewDataItem into a row through CartProductsAdapter. Any result other than Success hides
 * both the container and the reviews view.
 */
package home

import android.text.Html
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentProductDetailsBinding
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.reviews.ReviewData
import app.fennetro.android.network.models.reviews.ReviewDataItem
import app.fennetro.android.databinding.ProductReviewItemBinding
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.bumptech.glide.Glide
import app.database.schema.CartProductsAdapter
import helpers.applyColor
import helpers.formatDecimal
import helpers.toFloatValue
import app.fennetro.posts.ProductViewModel

class ReviewsObserver(private val fragment: ProductDetailsFragment) : (Resource<Any>) -> Unit {
    override fun invoke(result: Resource<Any>) {
        when (result) {
            is Resource.Success -> {
                val reviews = result.value  as ReviewData
                fragment.binding.llReviews.applyColor(fragment.reviewsColor)
                fragment.binding.viewReviews.applyColor(fragment.reviewsColor)
                // The text uses the "%.1f" pattern, one digit after the point, while the rating
                // bar below gets the unformatted value as a float.
                fragment.binding.tvTotalRating.text = (fragment.viewModel as ProductViewModel).product.average_rating.formatDecimal("%.1f").toString()
                fragment.binding.rbProductRating.rating = (fragment.viewModel as ProductViewModel).product.average_rating.toFloatValue()

                fragment.binding.ivMoreReviews.setOnClickListener {
                    // A product with a null id opens reviews for id 0.
                    fragment.productInterface?.addProductReviews((fragment.viewModel as ProductViewModel).product.id?:0)
                }

                fragment.binding.rvReviews.layoutManager =
                    LinearLayoutManager(fragment.requireContext())
                // Each row is inflated from product_review_item and bound in the lambda below
                // using only the item and the row view.
                fragment.binding.rvReviews.adapter = CartProductsAdapter<ReviewDataItem>(
                    R.layout.product_review_item, reviews, false
                ) { _, item, _, row ->
                    ProductReviewItemBinding.bind(row).run {
                        val reviewItem = item

                        tvReviewAuthor.text = reviewItem?.name
                        tvReviewDate.text = fragment.convertDate(reviewItem?.dateCreated,InputDateFormat,fragment.requireContext())
                        // The HTML is parsed, trimmed and turned into a plain String, so styling
                        // such as bold is dropped from the shown text.
                        tvReviewDescription.text =
                            Html.fromHtml(
                                reviewItem?.review,
                                Html.FROM_HTML_MODE_LEGACY
                            )?.trim().toString()
                        // A missing rating shows zero stars.
                        rbReview.rating = reviewItem?.rating?.toFloatValue() ?: 0.0f

                        // A null or empty n48 URL falls back to the bundled menu_man drawable.
                        if (!reviewItem?.reviewerAvatarUrls?.n48.isNullOrEmpty()) {
                            Glide.with(fragment.requireContext()).load(reviewItem?.reviewerAvatarUrls?.n48).into(ivReviewAvatar)
                        } else {
                            ivReviewAvatar.setImageResource(R.drawable.menu_man)
                        }

                        // The size comes from the theme's app_colors fontSize, or 14 when absent;
                        // the textSize setter reads it as sp.
                        tvReviewDescription.textSize =
                            fragment.defaultData?.theme?.app_colors?.fontSize?.toFloat() ?: 14f
                        tvReviewDescription.typeface = AMSFontUtils
                            .getSecondaryFont(fragment.defaultData)
                    }
                }
            }

            else -> {
                // Hide reviews section when the reviews could not be loaded
                fragment.binding.viewReviews.visibility = View.GONE
                fragment.binding.llReviews.visibility = View.GONE
            }
        }
    }
}
