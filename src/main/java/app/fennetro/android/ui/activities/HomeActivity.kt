/*
 * Runs the main screen. One container holds a stack of fragments tracked in screens: the first is
 * a tab screen, and each later one is a sub-screen added on top that hides the one beneath.
 * Choosing a tab calls replaceFragment, which empties the stack and adds a fresh tab screen.
 * addFragment and removeFragment push and pop, and many alias methods route to these few. A
 * CartViewModel count drives the cart tab's badge and is refreshed on create and after every pop.
 * A NetworkViewModel flag follows the connectivity callbacks.
 */
package app.fennetro.android.ui.activities

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.fennetro.android.R
import app.fennetro.android.base.BaseActivity
import app.fennetro.android.databinding.ActivityHomeBinding
import app.fennetro.helpers.ShopHelper
import app.fennetro.posts.CartViewModel
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.NetworkViewModel
import com.appmysite.baselibrary.viewFragment.OnSubFragmentVisibleListener
import fragments.HomeFragment
import home.BookmarkListFragment
import home.CartFragment
import home.ExternalWebFragment
import home.ProductDetailsFragment
import home.ProfileFragmentCompose
import home.SettingsFragment
import home.SideMenuFragment
import home.MyOrdersFragment
import home.WishListFragment

/** The home host: a tab screen from the bottom bar with sub-screens stacked over it, and the side menu. */
open class HomeActivity : BaseActivity() {
    lateinit var mBinding: ActivityHomeBinding
    /**
     * Tag given to every sub-screen that addFragment adds; tab screens get no tag.
     */
    val subViewFragmentTag = "sub_view"
    /**
     * Kept as Lazy, so callers reach the instance through value.
     */
    val networkViewModel: Lazy<NetworkViewModel> = viewModels()
    private val cartViewModel: CartViewModel by viewModels()
    /**
     * The visible stack in order, bottom first. The fragment manager's back stack is not used, so
     * this list alone decides what a pop shows.
     */
    private val screens = ArrayList<Fragment>()
    /**
     * The order sets item ids 0 to 4, and tabScreen and the badge rely on them: 1 is the cart and
     * 0 is home.
     */
    private val tabs = listOf(R.string.lbl_home to R.drawable.ic_logo, R.string.lbl_cart_deafult to R.drawable.ams_ic_cart,
        R.string.wishlist to R.drawable.ic_fav_empty, R.string.lbl_profile to R.drawable.menu_man, R.string.settings_heading to R.drawable.settings_edit)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // The language comes from the stored selected_language_code, the same preferences file
        // AppConfig uses.
        applyLanguage(getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getString("selected_language_code", "") ?: "")
        tabs.forEachIndexed { i, (title, icon) -> mBinding.bottomNavigation.menu.add(0, i, i, title).setIcon(icon) }
        // Returning true keeps the tapped item selected; every new selection builds a new screen.
        mBinding.bottomNavigation.setOnItemSelectedListener { replaceFragment(tabScreen(it.itemId), true); true }
        // Tapping the current tab pops its sub-screens but keeps the tab screen itself.
        mBinding.bottomNavigation.setOnItemReselectedListener { clearBackStack() }
        supportFragmentManager.beginTransaction().replace(R.id.side_menu_container, SideMenuFragment()).commit()
        // After recreation the fragment manager has already re-added the old home_container
        // fragments. Tracking them lets the next replaceFragment remove them, instead of leaving
        // them stacked under the new screen.
        screens.addAll(supportFragmentManager.fragments.filter { it.id == R.id.home_container })
        // Runs after screens is seeded, so the start screen replaces any restored ones; the
        // notification's screen then goes on top of it.
        openStartScreen()
        openNotification()
        // Badge 1 belongs to the cart tab and hides at zero; a count of 3 shows 3.
        cartViewModel.countLiveData.observe(this) { count ->
            mBinding.bottomNavigation.getOrCreateBadge(1).apply {
                isVisible = count > 0
                number = count
            }
        }
        // Asks for a first count, so the badge is right before any pop happens.
        refreshCartCount()
    }

    /** The item a push notification names (MainActivity keeps its extras): a product, post or page, or a web address. */
    private fun openNotification() {
        // The flag is cleared before use, so the item opens only once and not again when the
        // activity is recreated.
        if (!ShopHelper.isFromNotification) return
        ShopHelper.isFromNotification = false
        val item = ShopHelper.notificationHandler
        // An unknown type falls back to the web address, and an empty address opens nothing; a
        // product id that is not a number becomes 0.
        val screen = when (item.item_type) {
            "product" -> ProductDetailsFragment().apply { arguments = bundleOf("product_id" to (item.item_id.toLongOrNull() ?: 0L)) }
            "post" -> BookmarkListFragment().apply { arguments = bundleOf("postId" to item.item_id, "postTitle" to item.item_title) }
            "page" -> BookmarkListFragment().apply { arguments = bundleOf("pageId" to item.item_id, "pageTitle" to item.item_title) }
            else -> if (item.web_view_url.isEmpty()) null else ExternalWebFragment().apply { arguments = bundleOf("url" to item.web_view_url) }
        }
        // Added over the start screen, so Back from it returns to that screen.
        screen?.let { addFragment(it, true) }
    }

    /**
     * CheckoutActivity overrides this to open the cart instead.
     */
    protected open fun openStartScreen() = setBottomNavSelection(0)

    /**
     * An index outside 1 to 4 gives the home screen; every tab screen gets fromBottom=true so it
     * knows it came from the bar.
     */
    private fun tabScreen(index: Int): Fragment =
        when (index) { 1 -> CartFragment(); 2 -> WishListFragment(); 3 -> ProfileFragmentCompose(); 4 -> SettingsFragment(); else -> HomeFragment() }
            .apply { arguments = bundleOf("fromBottom" to true) }

    /** Opens the tab's screen anew, also when it is the tab selected (a tap on that tab only closes its sub-screens). */
    fun setBottomNavSelection(index: Int) {
        // A different index goes through the bar, so the highlight moves and the selection
        // listener builds the screen; the current index is replaced here directly.
        if (index == mBinding.bottomNavigation.selectedItemId) replaceFragment(tabScreen(index), true)
        else mBinding.bottomNavigation.selectedItemId = index
    }

    /** Makes the fragment the only screen, as a tab screen. */
    fun replaceFragment(fragment: Fragment, addToStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
        // Every tracked screen, sub-screens included, is removed in the same transaction that adds
        // the new one.
        screens.forEach { transaction.remove(it) }
        screens.clear()
        screens.add(fragment)
        transaction.add(R.id.home_container, fragment).commitAllowingStateLoss()
        // A new tab screen always asks for the bar; CheckoutActivity's override turns that into
        // GONE.
        setBottomBarVisibility(View.VISIBLE)
    }

    /** Puts the fragment over the current screen, which is hidden until it closes. */
    fun addFragment(fragment: Fragment, addToStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
        // Only the top screen needs hiding, since the ones below were hidden when they were
        // covered.
        screens.lastOrNull()?.let { transaction.hide(it) }
        screens.add(fragment)
        // The fragment is tracked before the commit, so a removeFragment right after it still
        // finds it.
        transaction.add(R.id.home_container, fragment, subViewFragmentTag).commitAllowingStateLoss()
        // Opening a sub-screen also closes the side menu if it is open.
        closeSideMenu()
    }

    fun openFragment(fragment: Fragment, addToStack: Boolean) = addFragment(fragment, addToStack)

    /** Closes the fragment and shows the screen below, which is told it shows again. */
    fun removeFragment(fragment: Fragment) {
        // A fragment that is not tracked, such as one already removed, is ignored, so a second
        // call does nothing.
        if (!screens.remove(fragment)) return
        val below = screens.lastOrNull()
        val transaction = supportFragmentManager.beginTransaction().remove(fragment)
        below?.let { transaction.show(it) }
        transaction.commitAllowingStateLoss()
        (below as? OnSubFragmentVisibleListener)?.onVisibleAgain()
        // Every pop recounts the cart, since the closed screen may have changed it.
        refreshCartCount()
    }

    fun popFragment(fragment: Fragment) = removeFragment(fragment)
    fun finishFragment(fragment: Fragment) = removeFragment(fragment)
    fun closeFragment(fragment: Fragment) = removeFragment(fragment)
    fun navigateFrom(fragment: Fragment) = removeFragment(fragment)

    /** The coupon sheet closes and the cart shows the coupons applied. */
    fun onCouponsApplied(dialog: DialogFragment) {
        dialog.dismissAllowingStateLoss()
        // Every CartFragment the manager holds refreshes its coupons, not only the visible one.
        supportFragmentManager.fragments.filterIsInstance<CartFragment>().forEach { it.showAppliedCoupons() }
    }

    /** After an order: the orders, over the first screen. */
    fun navigateToOrders(args: Bundle) {
        // Clears down to the tab screen first, so Back from the orders lands there.
        clearBackStack()
        addFragment(MyOrdersFragment().apply { arguments = args }, true)
    }

    /** The home tab's button: its click goes back to the home screen. */
    open val item_hunts: View get() = View(this).apply { setOnClickListener { clearBackStack(); setBottomNavSelection(0) } }
    fun onProfileUpdated(fragment: Fragment) = removeFragment(fragment)
    fun onLoginComplete(fragment: Fragment) = removeFragment(fragment)

    fun clearBackStack() {
        // Pops from the top one screen at a time, so each screen below is shown and notified in
        // turn; the tab screen at index 0 stays.
        while (screens.size > 1) removeFragment(screens.last())
    }

    /** Back on a tab screen: other tabs go to the home tab, the home tab leaves the app. */
    fun handleBottomBack() {
        if (mBinding.bottomNavigation.selectedItemId != 0) setBottomNavSelection(0) else finish()
    }

    fun setLeftButton(leftButton: AMSTitleBar.LeftButtonType, fragment: Fragment) {
        // Any left button other than MENU acts as Back through the dispatcher.
        if (leftButton == AMSTitleBar.LeftButtonType.MENU) mBinding.drawerLayout.openDrawer(GravityCompat.START)
        else onBackPressedDispatcher.onBackPressed()
    }

    /**
     * The side menu is always enabled in this activity.
     */
    fun isSideMenuEnabled() = true
    fun isMenuEnabled() = isSideMenuEnabled()

    fun closeSideMenu() = mBinding.drawerLayout.closeDrawers()
    fun prepareForHome() = closeSideMenu()
    fun prepareForNavigation() = closeSideMenu()
    fun prepareNavigation() = closeSideMenu()
    /**
     * Closes the drawer first, then pops every sub-screen.
     */
    fun resetNavigation() {
        closeSideMenu()
        clearBackStack()
    }

    open fun setBottomBarVisibility(visibility: Int) {
        mBinding.bottomNavigation.visibility = visibility
    }

    /**
     * A resumed sub-screen hides the bar and a stopped one shows it again; in CheckoutActivity
     * both calls keep it hidden.
     */
    fun onFragmentResumed() = setBottomBarVisibility(View.GONE)
    fun onFragmentStopped() = setBottomBarVisibility(View.VISIBLE)

    /** The cart tab's badge shows the sum of the stored cart's quantities, which the cart's view model counts. */
    fun refreshCartCount() = cartViewModel.syncCart(this)

    fun updateCartCount() = refreshCartCount()
    fun refreshCartBadge() = refreshCartCount()
    fun refreshBottomBar() = refreshCartCount()
    fun refreshNavigation() = refreshCartCount()
    fun refreshHome() = refreshCartCount()
    fun refreshState() = refreshCartCount()

    /**
     * This and onConnectionAvailable set the shared flag to true and onConnectionLost sets it to
     * false, so observers of networkConnection see each change.
     */
    fun onNetworkRestored() {
        networkViewModel.value.networkConnection.value = true
    }

    override fun onConnectionAvailable() {
        networkViewModel.value.networkConnection.value = true
    }

    override fun onConnectionLost() {
        networkViewModel.value.networkConnection.value = false
    }
}

/** HomeActivity's screen container. */
class HomeContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * The view's context has to be a HomeActivity, or the cast throws ClassCastException; the call
     * clears every sub-screen down to the tab screen.
     */
    fun removeAllSubViewFragment(tag: String) = (context as HomeActivity).clearBackStack()
}
