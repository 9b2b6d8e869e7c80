/*
 * Turns a post-detail Resource into the detail page on the fragment's binding. For a successful,
 * non-null post it stores the link, then builds a three-item AMSCustomPageAdapter (heading,
 * featured image, HTML content with a formatted date) and renders it. It also asks the fragment
 * for related posts when the theme's post settings enable them. A null post or a network failure
 * shows the timeout view instead, while other failures and other result kinds change nothing. The
 * handler is invoked as a plain function with each emitted Resource.
 */
package home

import android.text.Html
import android.view.View
import app.fennetro.android.databinding.FragmentDetailsBinding
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.postDetailResponse.PostDetailResponseItem
import app.fennetro.helpers.AppConfig
import app.fennetro.helpers.ShopHelper
import com.appmysite.baselibrary.custompages.AMSCustomPageAdapter
import com.appmysite.baselibrary.custompages.AMSCustomPagesValue

class PostDetailResultHandler(private val fragment: BookmarkListFragment) :
    Function1<Resource<*>?, Unit> {

    override fun invoke(res: Resource<*>?) {

        // A null result is ignored entirely, and loading is not stopped for it.
        res?.let {
            // Loading stops for every non-null result, whatever its kind, before the branch is
            // chosen.
            fragment.stopLoading()
            when (it) {
                is Resource.Success -> {
                    (fragment.binding as FragmentDetailsBinding).ivTimeout.visibility = View.GONE
                    (it.value as PostDetailResponseItem?)?.let { postDetails ->


                        // Update the post link
                        fragment.postLink = postDetails.link ?: ""

                        val customPageAdapter = AMSCustomPageAdapter()

                        // Add the title to the custom page adapter
                        val titleValue = AMSCustomPagesValue().apply {
                            itemType = AMSCustomPagesValue.CustomPagesType.POST_HEADING
                            // Compact HTML parsing turns the rendered title into plain text for
                            // the heading; a missing title gives an empty heading.
                            textValue = Html.fromHtml(
                                postDetails.title?.rendered ?: "",
                                Html.FROM_HTML_MODE_COMPACT
                            ).toString()
                        }
                        // The indices 0, 1 and 2 fix the order on the page: heading, image, then
                        // content.
                        customPageAdapter.addCustomView(0, titleValue)

                        // Add the image to the custom page adapter
                        val imageValue = AMSCustomPagesValue().apply {
                            itemType = AMSCustomPagesValue.CustomPagesType.IMAGE
                            imageLink = postDetails.featuredImageSource
                            // When post_settings is null, this block is skipped and the image
                            // keeps AMSCustomPagesValue's own shape, ratio and crop values.
                            fragment.defaultData.theme?.app_settings?.post_settings?.let {
                                imageShape = it.imageShapeOnPostDetailPage ?: "soft_corner"
                                aspectRatio = it.imageRatioOnPostDetailPage ?: "2:1"
                                // Center crop is on only when the setting converts to exactly 1;
                                // null or any other number leaves it off.
                                centerCrop =
                                    it.showCenterCropImagesOnPostDetailPage?.toInt() == 1
                            }
                        }
                        customPageAdapter.addCustomView(1, imageValue)


                        // Add the webview to the custom page adapter
                        val contentValue = AMSCustomPagesValue().apply {
                            itemType = AMSCustomPagesValue.CustomPagesType.WEBVIEW
                            // Unlike the heading, the slug keeps the rendered title as raw HTML.
                            slug = postDetails.title?.rendered ?: ""
                            // The date pattern is the site's PHP-style format converted by
                            // ShopHelper, with "F j, Y" (month name, day, year) used when no
                            // default data is cached.
                            date = ShopHelper.formatDate(
                                postDetails.date,
                                ShopHelper.convertPhpDateFormat(
                                    AppConfig.defaultData?.date_format ?: "F j, Y"
                                )
                            )
                            image = postDetails.featuredImageSource
                            // The content is passed as raw rendered HTML for the webview item.
                            textValue = postDetails.content?.rendered ?: ""
                        }
                        customPageAdapter.addCustomView(2, contentValue)

                        (fragment.binding as FragmentDetailsBinding).amsPageView.setViewAdapter(
                            customPageAdapter
                        )
                        (fragment.binding as FragmentDetailsBinding).amsPageView.createPageView(
                            true
                        )


                        // Show related posts if enabled in the post settings
                        if (fragment.defaultData.theme?.app_settings?.post_settings?.show_related_posts?.toInt() == 1) {
                            fragment.showRelatedPosts(
                                postDetails,
                                fragment.defaultData.theme?.app_settings?.post_settings?.show_publish_date_for_listing?.toInt()
                                    ?: 0
                            )
                        }
                    } ?: (fragment.binding as FragmentDetailsBinding).amsPageView.showTimeOut(false)
                }

                is Resource.Failure -> if (it.isNetworkError) {
                    (fragment.binding as FragmentDetailsBinding).amsPageView.showTimeOut(false)
                }

                else -> {}
            }

        }
    }
}
