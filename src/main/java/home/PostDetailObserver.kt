/*
 * Observes a post-detail Resource and renders it into the fragment's details binding. On success
 * with at least one post, it records the first post's link. Unless the fragment is web-view-only,
 * post settings then decide whether it opens that link in a PostDetailFragment or builds heading,
 * image, content and optional tag views in an AMSCustomPageAdapter. After that, related posts load
 * when the network is available. An empty or null response shows a no-post state, and a network
 * failure shows a timeout view.
 */
package home

import android.os.Bundle
import android.text.Html
import app.fennetro.android.databinding.FragmentDetailsBinding
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.postDetailResponse.PostDetailResponse
import com.appmysite.baselibrary.custompages.AMSCustomPageAdapter
import com.appmysite.baselibrary.custompages.AMSCustomPagesValue
import com.appmysite.baselibrary.posts.AMSFilterModel
import app.fennetro.helpers.AppConfig
import app.fennetro.helpers.ShopHelper
import helpers.hasItems
import helpers.hide
import helpers.intToBoolean

class PostDetailObserver(
    private val fragment: BookmarkListFragment
) : (Resource<*>?) -> Unit {
    override fun invoke(value: Resource<*>?) {
        // A null value does nothing, so the progress indicator stays as it was.
        if (value != null) {
            // Progress is hidden for every non-null state, including kinds that fall to the empty
            // else branch.
            fragment.hideProgress()
            when (value) {
                is Resource.Success<*> -> {
                    (fragment.getBinding() as FragmentDetailsBinding).ivTimeout.hide()
                    (fragment.getBinding() as FragmentDetailsBinding).amsPageView.clearTimeOut()
                    // A null success value gives null here; a value of another type throws
                    // ClassCastException.
                    val detailResponse = value.value as PostDetailResponse?
                    if (detailResponse != null && detailResponse.isNotEmpty()) {
                        // Only the first post is used from here on; a null link is stored as an
                        // empty string.
                        fragment.postLink = detailResponse[0].link ?: ""
                        // In web-view-only mode no page views are built, and only the
                        // related-posts step below runs.
                        if (!fragment.webViewOnly) {

                            // The adapter is attached and the page created afterwards even if it
                            // stays empty, for example when post settings are missing or the post
                            // opens as a separate fragment.
                            val amsCustomPageAdapter = AMSCustomPageAdapter()
                            // A null flag reaches !! and throws NullPointerException, so these
                            // settings must be present.
                            fragment.defaultData.theme?.app_settings?.post_settings?.let { postSettings ->
                                if (postSettings.enable_web_view_interface_bool?.intToBoolean()!!) {
                                    //Open as fragment
                                    val postDetailFragment = PostDetailFragment()
                                    // The post link is passed under the url key, and the heading,
                                    // image and content views are not built in this branch.
                                    val data = Bundle()
                                    data.putString("url", detailResponse[0].link)
                                    postDetailFragment.arguments = data
                                    fragment.addFragment(postDetailFragment)
                                } else {

                                    //Post heading view
                                    val headerView = AMSCustomPagesValue()
                                    // Views go in at fixed positions: heading 0, image 1, content
                                    // 2, and tags 3 when any exist.
                                    headerView.itemType =
                                        AMSCustomPagesValue.CustomPagesType.POST_HEADING
                                    // HTML in the rendered title is reduced to plain text; a
                                    // missing title gives an empty heading.
                                    headerView.textValue = Html.fromHtml(
                                        detailResponse[0].title?.rendered ?: "",
                                        Html.FROM_HTML_MODE_COMPACT
                                    ).toString()
                                    // The date uses the configured PHP-style format converted by
                                    // ShopHelper, or the literal "F j, Y" when none is set.
                                    if (postSettings.show_publish_date?.intToBoolean()!!) {
                                        headerView.createdDate =
                                            ShopHelper.formatDate(
                                                detailResponse[0].date,
                                                ShopHelper.convertPhpDateFormat(
                                                    AppConfig.defaultData?.date_format ?: "F j, Y"
                                                )
                                            )
                                    }
                                    if (postSettings.show_author?.intToBoolean()!!) {
                                        // Only the first embedded author is shown; a missing or
                                        // empty author list leaves the field unset.
                                        val author = detailResponse[0]._embedded?.author
                                        if (author != null && author.hasItems()) {
                                            headerView.author = author[0].name
                                        }
                                    }
                                    if (postSettings.show_categories?.intToBoolean()!!) {
                                        // Categories come only from the first embedded term group,
                                        // each term keeping its name and its id as a string. An
                                        // absent group sets no list.
                                        val terms = detailResponse[0]._embedded?.wp_term?.get(0)
                                        if (terms != null) {
                                            val category = ArrayList<AMSFilterModel>()
                                            for (term in terms) {
                                                val categoryItem = AMSFilterModel()
                                                categoryItem.itemName = term.name
                                                categoryItem.itemId = term.id.toString()
                                                category.add(categoryItem)
                                            }
                                            headerView.categoryList = category
                                        }
                                    }
                                    // A null sticky flag counts as not featured.
                                    headerView.isFeatured = detailResponse.first().sticky ?: false
                                    amsCustomPageAdapter.addCustomView(0, headerView)

                                    //Featured image view
                                    val imageView = AMSCustomPagesValue()
                                    imageView.itemType = AMSCustomPagesValue.CustomPagesType.IMAGE
                                    imageView.imageLink = detailResponse[0].featuredImageSource
                                    // Shape and ratio fall back to soft_corner and 2:1, and center
                                    // crop is on only when its setting equals 1.
                                    fragment.defaultData.theme?.app_settings?.post_settings?.let {
                                        imageView.imageShape = it.imageShapeOnPostDetailPage ?: "soft_corner"
                                        imageView.aspectRatio = it.imageRatioOnPostDetailPage ?: "2:1"
                                        imageView.isCenterCrop = it.showCenterCropImagesOnPostDetailPage == 1
                                    }
                                    amsCustomPageAdapter.addCustomView(1, imageView)

                                    //Content View
                                    val contentView = AMSCustomPagesValue()
                                    contentView.itemType = AMSCustomPagesValue.CustomPagesType.WEBVIEW
                                    // A missing content object or rendered body gives the web view
                                    // an empty string.
                                    contentView.textValue = detailResponse[0].content?.run {
                                        rendered ?: ""
                                    } ?: ""
                                    amsCustomPageAdapter.addCustomView(2, contentView)

                                    //Tag List
                                    if (postSettings.show_tags?.let { it == 1 }!!) {
                                        // Tags appear only when show_tags equals 1.
                                        val tags = ArrayList<AMSFilterModel>()
                                        var isContainTag = false
                                        val wpTerms = detailResponse[0]._embedded?.wp_term
                                        if (wpTerms != null) {
                                            // Unlike categories, tags are gathered from every term
                                            // group, keeping only terms whose taxonomy is
                                            // post_tag.
                                            for (terms in wpTerms) {
                                                for (term in terms) {
                                                    if (term.taxonomy == "post_tag") {
                                                        isContainTag = true
                                                        val tagItem = AMSFilterModel()
                                                        tagItem.itemId = term.id.toString()
                                                        tagItem.itemName = term.name
                                                        tags.add(tagItem)
                                                    }
                                                }
                                            }
                                        }
                                        // The tag view is added only when at least one post_tag
                                        // term was found.
                                        if (isContainTag) {
                                            val tagView = AMSCustomPagesValue()
                                            tagView.itemType = AMSCustomPagesValue.CustomPagesType.TAG_LIST
                                            tagView.tagsList = tags
                                            amsCustomPageAdapter.addCustomView(3, tagView)
                                        }
                                    }
                                }
                            }

                            (fragment.getBinding() as FragmentDetailsBinding).amsPageView.setViewAdapter(amsCustomPageAdapter)
                            (fragment.getBinding() as FragmentDetailsBinding).amsPageView.createPageView(true)
                        }
                        // Related posts load after the page is built, and also in web-view-only
                        // mode. They need post settings, an available network and
                        // show_related_posts equal to 1, and the listing date flag defaults to 0.
                        fragment.defaultData.theme?.app_settings?.post_settings?.let { postSettings ->
                            if (ShopHelper.isNetworkAvailable(this.fragment.requireContext())) {
                                if (postSettings.show_related_posts?.let { it == 1 }!!) {
                                    fragment.loadRelatedPosts(
                                        detailResponse[0],
                                        postSettings.show_publish_date_for_listing
                                            ?: 0
                                    )
                                }
                            }
                        }
                    } else {
                        (fragment.getBinding() as FragmentDetailsBinding).amsPageView.showNoPost()
                    }
                }
                is Resource.Failure<*> -> {
                    // Only network failures change the view, and only outside web-view-only mode.
                    if (value.isNetworkError) {
                        if (!fragment.webViewOnly) {
                            (fragment.getBinding() as FragmentDetailsBinding).amsPageView.showTimeOut(false)
                        }
                    }
                }
                else -> {}
            }
        }
    }

}
