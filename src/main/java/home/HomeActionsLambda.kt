/*
 * Serves as the click and result callback for [HomeFragment]; [kind], fixed at construction, picks
 * the action, and the type of the value passed in depends on it. Kinds 1 and 2 expect a [Value],
 * kinds 3 to 7 and any unlisted kind expect a String, kind 9 an Int, kind 10 a Pair and kinds 8
 * and 12 a Resource. A value of the wrong type throws ClassCastException. The actions read and
 * write host state such as defaultData, productDetails, apiUrl and the adapters.
 */
package home

import android.os.Bundle
import app.fennetro.android.BaseApplication
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.asyncDashboard.Value
import com.android.billingclient.api.BillingFlowParams
import app.fennetro.helpers.ViewBindingUtils
import io.sentry.android.core.SentryLogcatAdapter
import java.util.UUID

/** Click and result callbacks of [HomeFragment]; [kind] selects the action. */
class HomeActionsLambda(
  private val host: HomeFragment,
  private val kind: Int,
) : Function1<Any?, Unit> {
  public override fun invoke(value: Any?) {
    when (kind) {
      0 -> {
        // The value is ignored here.
        ViewBindingUtils.handleHomeClick(host, host.defaultData, host.settingsData)
      }
      // Page tap: the CMS web view flag picks an external web page or the in-app page.
      1 -> {
        val value = value as Value
        // Only a flag that converts to 1 opens the web view; 0 or null fall through.
        val enable =
          host.defaultData.theme?.app_settings?.cms_settings?.enable_web_view_interface_bool?.toInt()
        // A missing setting falls back to the in-app page.
        if (enable == 1) {
          val f = ExternalWebFragment()
          val b = Bundle()
          b.putString("url", value.link)
          b.putString("pageId", value.id.toString())
          b.putString("pageTitle", value.title.rendered)
          f.arguments = b
          host.addFragment(f)
          return
        }
        val f = BookmarkListFragment()
        val b = Bundle()
        b.putString("pageId", value.id.toString())
        b.putString("pageTitle", value.title.rendered)
        b.putBoolean("from_home_screen", true)
        f.arguments = b
        host.addFragment(f)
      }
      // Post tap: a null flag and any value other than 1 both open the in-app post with the same
      // arguments.
      2 -> {
        val value = value as Value
        val enable =
          host.defaultData.theme?.app_settings?.post_settings?.enable_web_view_interface_bool
        if (enable == null) {
          val f = BookmarkListFragment()
          val b = Bundle()
          b.putString("postId", value.id.toString())
          b.putString("postTitle", value.title.rendered)
          b.putBoolean("fromPost", true)
          b.putBoolean("from_home_screen", true)
          f.arguments = b
          host.addFragment(f)
          return
        }
        val webViewFlag =
          host.defaultData.theme?.app_settings?.post_settings?.enable_web_view_interface_bool
        if (webViewFlag == null) return
        // For example, a flag of 0 skips this branch and opens [BookmarkListFragment] with
        // fromPost true.
        if (webViewFlag == 1) {
          val f = ExternalWebFragment()
          val b = Bundle()
          b.putString("url", value.link)
          b.putString("postId", value.id.toString())
          b.putString("postTitle", value.title.rendered)
          f.arguments = b
          host.addFragment(f)
          return
        }
        val f = BookmarkListFragment()
        val b = Bundle()
        b.putString("postId", value.id.toString())
        b.putString("postTitle", value.title.rendered)
        b.putBoolean("fromPost", true)
        b.putBoolean("from_home_screen", true)
        f.arguments = b
        host.addFragment(f)
      }
      3 -> {
        // Kinds 3 to 7 and the else branch all show the string value as a short toast.
        android.widget.Toast.makeText(host.requireContext(), value as String, android.widget.Toast.LENGTH_SHORT).show()
      }
      4 -> {
        android.widget.Toast.makeText(host.requireContext(), value as String, android.widget.Toast.LENGTH_SHORT).show()
      }
      5 -> {
        android.widget.Toast.makeText(host.requireContext(), value as String, android.widget.Toast.LENGTH_SHORT).show()
      }
      6 -> {
        android.widget.Toast.makeText(host.requireContext(), value as String, android.widget.Toast.LENGTH_SHORT).show()
      }
      7 -> {
        android.widget.Toast.makeText(host.requireContext(), value as String, android.widget.Toast.LENGTH_SHORT).show()
      }
      8 -> {
        // Success opens the positive result; any other value, null or Loading included, hides the
        // bar and opens the negative result.
        if (value is Resource.Success<*>) {
          host.openOrderResult(true)
        } else {
          host.getBinding().progressBar.visibility = android.view.View.GONE
          host.openOrderResult(false)
        }
      }
      9 -> {
        // The value is the count passed on to the cart badge.
        host.updateCartBadge(value as Int)
      }
      10 -> {
        @Suppress("UNCHECKED_CAST")
        val successPair = value as Pair<Boolean, *>
        // A true first element refreshes the four adapters; a null adapter is skipped by ?.
        if (successPair.first) {
          host.categoryAdapter?.notifyDataSetChanged()
          host.reviewAdapter?.notifyDataSetChanged()
          host.productAdapter?.notifyDataSetChanged()
          host.productAdapter2?.notifyDataSetChanged()
        } else {
          // A false first element refreshes nothing and writes an error log instead.
          SentryLogcatAdapter.e(HomeFragment::class.java.name, "363Home")
        }
      }
      11 -> {
        // Reloads only while the timeout image is shown; the value is ignored.
        if (host.getBinding().ivTimeout.visibility == android.view.View.VISIBLE) {
          host.loadContent()
        }
      }
      // Purchase step: after the request result, the Play billing flow starts for
      // host.productDetails.
      12 -> {
        val result = value as Resource<*>?
        host.getBinding().progressBar.visibility = android.view.View.GONE
        if (result is Resource.Success<*>) {
          // Throws if productDetails was not set before this callback runs.
          val productDetails = host.productDetails!!
          val billingClient = (host.getApp() as BaseApplication).getBillingClient()

          host.apiUrl = UUID.randomUUID().toString()

          host.getBinding().progressBar.visibility = android.view.View.VISIBLE

          // Buy with the first subscription offer, if there is one
          val offerToken = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: ""

          val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
          productParams.setProductDetails(productDetails)
          productParams.setOfferToken(offerToken)
          val productList = listOf(productParams.build())

          val builder = BillingFlowParams.newBuilder()
          builder.setProductDetailsParamsList(ArrayList(productList))
          builder.setObfuscatedAccountId(host.apiUrl)
          val flowParams = builder.build()
          billingClient.launchBillingFlow(host.requireActivity(), flowParams)
        } else if (result is Resource.Failure<*>) {
          // Loading gets no branch and only has its bar hidden.
          host.openOrderResult(false)
        }
      }
      else -> {
        android.widget.Toast.makeText(host.requireContext(), value as String, android.widget.Toast.LENGTH_SHORT).show()
      }
    }
  }
}
