/*
 * One-argument callback that routes an incoming value to a UI action chosen by id. Each branch
 * casts the stored target to the type it needs. Most branches set a String argument as text or a
 * hint on a view, show it in a short toast, or pass a Boolean on to a target function. Others
 * react to connectivity, rebuild a coupon list, hide gallery views, launch a posts load or feed
 * filter tabs. Every branch except 7 returns Unit, and a target or argument of the wrong type
 * throws ClassCastException.
 */
package sync

import android.widget.CheckBox
import android.widget.Toast

import app.fennetro.android.base.BaseActivity
import app.fennetro.android.databinding.FragmentGalleryBinding
import app.fennetro.android.databinding.FragmentProductFilterComposeBinding
import app.fennetro.android.databinding.LayoutCustomFieldTextareaBinding
import app.fennetro.android.network.models.cart.CouponModelElement
import app.fennetro.android.network.models.shipping.Coupons

import app.database.schema.BaseFragment

import com.appmysite.baselibrary.payments.AMSPaymentsComposeValue
import com.appmysite.baselibrary.shipping.AMSShippingComposeValue
import com.appmysite.baselibrary.utils.CommonUtils

import androidx.fragment.app.Fragment

import home.ProductFilterFragment
import home.ViewModelOwnerFragment

import holders.CategoryGridHolder
import holders.CategoryHolder
import holders.GridPostHolder
import holders.LoadPostsTask
import holders.PageHolder
import holders.PostsLoader
import holders.RecentBlogHolder
import holders.TextHolder

import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch

// Single-argument callback; id selects which handler body runs on target.
class UiResultHandler(@JvmField val target: Any?, @JvmField val id: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * The secondary constructor fixes id 7, so invoke ignores its argument and calls the wrapped
     * no-argument function.
     */
    constructor(function: Function0<*>) : this(function, 7)

    /**
     * The result is Unit for the side-effect branches. Branch 7 returns the value its call
     * produces.
     */
    override fun invoke(p1: Any?): Any? {
        return when (id) {
            2 -> {
                val message = p1 as String
                // 0 is Toast.LENGTH_SHORT, and the target must be a BaseActivity to serve as the
                // context.
                Toast.makeText(target as BaseActivity, message, 0).show()
                Unit
            }
            3 -> {
                // A null status is ignored entirely.
                val connected = p1 as Boolean?
                if (connected != null) {
                    val fragment = target as BaseFragment<*, *, *>
                    // Both calls need the fragment to be added and monitorNetwork to be set. Then
                    // true calls onNetworkConnected and false calls onNetworkDisconnected; any
                    // other state does nothing.
                    if (connected && fragment.isAdded && fragment.monitorNetwork) {
                        CommonUtils.showLogsError("------- Network monitor")
                        fragment.onNetworkConnected()
                    } else if (fragment.isAdded && fragment.monitorNetwork) {
                        fragment.onNetworkDisconnected()
                    }
                }
                Unit
            }
            7 -> (target as Function0<*>).invoke()
            8 -> {
                (target as (Any?) -> Any?).invoke(true)
                Unit
            }
            10 -> {
                val text = p1 as String
                (target as TextHolder).textView.setText(text)
                Unit
            }
            11 -> {
                val text = p1 as String
                (target as CategoryHolder).binding.tvCategory.setText(text)
                Unit
            }
            12 -> {
                val text = p1 as String
                (target as CategoryGridHolder).binding.tvCategory.setText(text)
                Unit
            }
            13 -> {
                val text = p1 as String
                (target as PageHolder).binding.tvPageName.setText(text)
                Unit
            }
            14 -> {
                val loader = target as PostsLoader
                // The argument is ignored. Each call launches a new coroutine running a
                // LoadPostsTask in the loader's scope.
                loader.scope.launch(block = LoadPostsTask(loader, null))
                Unit
            }
            15 -> {
                val text = p1 as String
                (target as GridPostHolder).binding.tvGridPostDescription.setText(text)
                Unit
            }
            16 -> {
                val text = p1 as String
                (target as RecentBlogHolder).binding.tvRecentBlogTitle.setText(text)
                Unit
            }
            17 -> {
                val value = p1 as String
                (target as LayoutCustomFieldTextareaBinding).etValue.setHint(value)
                Unit
            }
            18 -> {
                val couponList = p1 as ArrayList<*>
                val coupons = target as ArrayList<Any?>
                // The target list is cleared first, so after each call it holds exactly one
                // Coupons per incoming element. An empty input leaves it empty.
                coupons.clear()
                val size = couponList.size
                for (i in 0 until size) {
                    val coupon = Coupons()
                    // Each element must be a CouponModelElement. A null amount or code throws
                    // NullPointerException at !!, after earlier coupons have already been added.
                    val amount = (couponList[i] as CouponModelElement).amount
                    coupon.amount = amount!!
                    val code = (couponList[i] as CouponModelElement).code
                    coupon.code = code!!
                    coupons.add(coupon)
                }
                Unit
            }
            19 -> {
                val text = p1 as String
                (target as CheckBox).setText(text)
                Unit
            }
            20 -> {
                // Only false hides anything; true leaves the views as they are and does not show
                // them again.
                if (!(p1 as Boolean)) {
                    val fragment = target as ViewModelOwnerFragment
                    val rvAllProductImages = (fragment.binding() as FragmentGalleryBinding).rvAllProductImages
                    // 8 is View.GONE, so the image list and the tab layout also stop taking up
                    // space.
                    rvAllProductImages.setVisibility(8)
                    val tabLayout = (fragment.binding() as FragmentGalleryBinding).tabLayout
                    tabLayout.setVisibility(8)
                }
                Unit
            }
            21 -> {
                val message = p1 as String
                // The fragment must be attached, because requireContext throws
                // IllegalStateException otherwise.
                Toast.makeText((target as Fragment).requireContext(), message, 0).show()
                Unit
            }
            23 -> {
                val translation = p1 as String
                (target as AMSPaymentsComposeValue).setText(translation)
                Unit
            }
            24 -> {
                (target as (Boolean) -> Any?).invoke(p1 as Boolean)
                Unit
            }
            25 -> {
                (target as (Boolean) -> Any?).invoke(p1 as Boolean)
                Unit
            }
            26 -> {
                val tabList = p1 as List<*>?
                val filterComposeView = ((target as ProductFilterFragment).binding() as FragmentProductFilterComposeBinding).filterComposeView
                // The tab list must be non-null, and the second argument is always a fresh empty
                // list.
                filterComposeView.loadData(tabList!!, ArrayList())
                Unit
            }
            27 -> {
                (target as (Boolean) -> Any?).invoke(p1 as Boolean)
                Unit
            }
            28 -> {
                (target as (Boolean) -> Any?).invoke(p1 as Boolean)
                Unit
            }
            else -> {
                // Any id not listed above, such as 22, reaches this branch, so its target must be
                // an AMSShippingComposeValue.
                val translation = p1 as String
                (target as AMSShippingComposeValue).setText(translation)
                Unit
            }
        }
    }
}
