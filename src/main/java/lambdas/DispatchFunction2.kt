/*
 * Routes a two-argument callback to one of four bodies chosen by index, casting target to the
 * fragment type that body expects. Index 1 passes a selected shipping item to a ShippingFragment2.
 * Index 3 removes a cart coupon and recomputes the discount shown, or opens coupon entry. Indexes
 * 5 and 9 add or remove a post id in the stored bookmark list, then push that list to the view
 * model and UI before handing off to the fragment's onBookmarkClicked. Other indexes do nothing.
 */
package lambdas

import android.text.Html
import android.view.View
import app.fennetro.android.databinding.FragmentCartBinding
import app.fennetro.android.databinding.FragmentPostComposeListBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.models.cart.CouponModelElement
import com.appmysite.baselibrary.custompost.AMSPostListComposeView
import com.appmysite.baselibrary.utils.AMSViewUtils
import home.BookmarkFragment
import fragments.BookmarkListFragment
import fragments.BookmarkSource
import home.CartFragment
import home.ShippingFragment2
import app.fennetro.helpers.ShopHelper
import io.sentry.android.core.SentryLogcatAdapter
import java.util.ArrayList
import kotlin.jvm.internal.Lambda
import viewmodels.BookmarkListViewModel
import viewmodels.BookmarkViewModel

/**
 * Two-argument callback whose body is chosen by [index]; [target] is the owner the body acts on.
 */
class DispatchFunction2(@JvmField val target: Any, @JvmField val index: Int) :
    Lambda<Any>(2),
    Function2<Any?, Any?, Any> {

    /**
     * Every path returns Unit; a p1, p2 or target of the wrong type makes the casts throw
     * ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (index) {
            1 -> {
                val item = p1 as String
                // p2 may be any Number and is truncated to Int, so 2.9 becomes position 2.
                val position = (p2 as Number).toInt()
                (target as ShippingFragment2).onItemSelected(position, item)
            }

            3 -> {
                val coupon = p1 as CouponModelElement
                val isRemove = p2 as Boolean
                val fragment = target as CartFragment
                // When p2 is false the coupon argument is unused and only a click on the
                // apply-coupon card is simulated.
                if (isRemove) {
                    fragment.couponState().appliedCoupons.remove(coupon)
                    // With no coupons left, the applied list is hidden and the apply card shown
                    // again, after the ivCouponDiscount click is simulated.
                    if (fragment.couponState().appliedCoupons.size > 0) {
                        fragment.appliedAdapter.notifyDataSetChanged()
                    } else {
                        (fragment.binding as FragmentCartBinding).ivCouponDiscount.performClick()
                        (fragment.binding as FragmentCartBinding).rvAppliedCoupons.visibility = View.GONE
                        (fragment.binding as FragmentCartBinding).cvApplyCoupon.visibility = View.VISIBLE
                    }
                    // Total discount of the coupons still applied
                    var discount = 0.0
                    // Sums what is left after removal, e.g. coupons of 5 and 2.5 give a discount
                    // of 7.5, shown as "-" plus the formatted price.
                    for (applied in fragment.couponState().appliedCoupons) {
                        // If the last coupon was just removed, the loop does not run and the label
                        // shows "-" plus the formatted 0.0.
                        discount += applied.youSaved
                    }
                    (fragment.binding as FragmentCartBinding).tvCouponDiscountAmount.text = Html.fromHtml(
                        "-" + ShopHelper.formatPrice(
                            discount.toString(),
                            fragment.settingsData,
                            AMSViewUtils.asHtmlString2(fragment.defaultData.currency_symbol)
                        ),
                        63
                    )
                    // Totals are refreshed only after the discount label has been rewritten.
                    fragment.updateCartTotals()
                } else {
                    (fragment.binding as FragmentCartBinding).cvApplyCoupon.performClick()
                }
            }

            5 -> {
                val postId = p1 as String
                val isAdd = p2 as Boolean
                SentryLogcatAdapter.e("BookMarkReSync", "Details: Received bookmark completion for $postId (action: $isAdd)")
                val fragment = target as BookmarkListFragment
                SentryLogcatAdapter.e("BookMarkReSync", "Details: Executing bookmark action for $postId (add: $isAdd)")
                // The stored list is copied into a new ArrayList, so the edits below change only
                // this copy until it is saved.
                val bookmarks = ArrayList(ApiData.getInstance().getBookmarkData(fragment.requireContext()))
                if (isAdd) {
                    // toLong throws NumberFormatException for a non-numeric id; the contains check
                    // keeps each id at most once.
                    if (!bookmarks.contains(postId.toLong())) {
                        bookmarks.add(postId.toLong())
                    }
                } else {
                    // Removes one matching id; nothing happens if the id is not stored.
                    bookmarks.remove(postId.toLong())
                }
                // The list is saved first, so the view model and UI below receive the same list
                // that was stored.
                ApiData.getInstance().setBookmarkData(fragment.requireContext(), bookmarks)
                (fragment.viewModel() as BookmarkListViewModel).bookmarkList = bookmarks
                AMSPostListComposeView.triggerBookmarkUpdate(bookmarks)
                // The fragment's handler runs last, tagged as coming from DETAILS.
                fragment.onBookmarkClicked(postId, isAdd, BookmarkSource.DETAILS)
            }

            // Same list update as index 5, but for a BookmarkFragment, whose post view is
            // refreshed directly.
            9 -> {
                val postId = p1 as String
                val isAdd = p2 as Boolean
                SentryLogcatAdapter.e("BookMarkReSync", "PostCompose: Received bookmark completion for $postId (action: $isAdd)")
                val fragment = target as BookmarkFragment
                SentryLogcatAdapter.e("BookMarkReSync", "PostCompose: Executing bookmark action for $postId (add: $isAdd)")
                SentryLogcatAdapter.e("BookMarkReSync", "PostCompose: Updating UI immediately for instant feedback")
                val bookmarks = ArrayList(ApiData.getInstance().getBookmarkData(fragment.requireContext()))
                if (isAdd) {
                    if (!bookmarks.contains(postId.toLong())) {
                        bookmarks.add(postId.toLong())
                    }
                } else {
                    bookmarks.remove(postId.toLong())
                }
                ApiData.getInstance().setBookmarkData(fragment.requireContext(), bookmarks)
                (fragment.viewModel() as BookmarkViewModel).bookmarkList = bookmarks
                (fragment.binding as FragmentPostComposeListBinding).postView.refreshAdapterData(bookmarks)
                SentryLogcatAdapter.e("BookMarkReSync", "PostCompose: UI updated immediately - bookmark list size: ${bookmarks.size}")
                SentryLogcatAdapter.e("BookMarkReSync", "PostCompose: Calling onBookmarkClicked for API logic")
                // Runs after the UI refresh, tagged as coming from POST_COMPOSE.
                fragment.onBookmarkClicked(postId, isAdd, BookmarkSource.POST_COMPOSE)
            }

        }
        return Unit
    }
}
