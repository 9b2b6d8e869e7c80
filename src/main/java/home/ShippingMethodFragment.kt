/*
 * Runs the shipping-method step of checkout. It shows a shimmer placeholder, then reacts to three
 * LiveData streams of the activity-scoped CartViewModel through ShippingMethodCallback instances
 * with selectors 2, 3 and 4. A tap on a list entry is matched by id against shippingMethods, and
 * the match is saved in ApiData. The fragment then moves to a payment screen chosen from the order
 * total and the checkout settings. shippingMethods and total must be filled before a tap arrives,
 * because both the lookup and the free-order check read them.
 */
package home

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentShippingMethodBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.models.shipping.ShippingMethodResponse
import app.fennetro.android.network.models.userProfile.Shipping
import app.database.schema.BaseFragment
import com.appmysite.baselibrary.shipping.AMSShippingListComposeValue
import com.appmysite.baselibrary.shipping.AMSShippingListener
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import app.fennetro.helpers.AppConfig
import viewmodel.AccountRepository
import app.fennetro.posts.CartViewModel
import app.fennetro.posts.ShippingViewModel

class ShippingMethodFragment : BaseFragment<ShippingViewModel, FragmentShippingMethodBinding, AccountRepository>(), AMSTitleBarListener, AMSShippingListener {
    /**
     * Scoped to the activity, so this fragment sees the same cart state as the other screens in
     * that activity.
     */
    val cartViewModel: CartViewModel by activityViewModels()
    /**
     * Only its comparison with zero is used here, to find orders where nothing has to be paid.
     */
    var total: Float = 0f
    val shippingMethodList = ArrayList<AMSShippingListComposeValue>()
    val selectedItems = ArrayList<app.fennetro.android.network.models.order.ProductItems>()
    /**
     * Holds the server responses that tapped items are matched against by id.
     */
    val shippingMethods = ArrayList<ShippingMethodResponse>()
    /**
     * Stays set between taps. A later tap whose id matches nothing keeps the earlier choice,
     * because the loop only assigns on a match.
     */
    var selectedShippingMethod: ShippingMethodResponse? = null
    var shipping: Shipping? = null
    @Composable
    fun showShimmerView() {
        val items = mutableStateListOf<Int>()
        // These three values are the only entries handed to shimmerEffect, so the placeholder has
        // three items.
        val shimmerItems = listOf(165, 133, 126)
        items.addAll(shimmerItems)
        Box(
            modifier = Modifier.background(AMSThemeColorUtils.getShimmerBackColor())
        ) {
            LazyColumn(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
                content = {
                    shimmerEffect(
                        items = items,
                        shimmerColor = AMSThemeColorUtils.getShimmerColor(),
                        shimmerBackgroundColor = AMSThemeColorUtils.getShimmerBackColorBox()
                    )
                }
            )
        }
    }

    override fun getApp(): Application = requireActivity().application

    override fun getViewModelClass(): Class<ShippingViewModel> = ShippingViewModel::class.java

    override fun getRepository(): AccountRepository {
            // The repository's API is built from remoteDataSource, which the base class supplies.
            val api: ApiInterface = remoteDataSource.buildApi(ApiInterface::class.java)
            return AccountRepository(api)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentShippingMethodBinding {
        // The false flag leaves attaching the view to the container to the fragment machinery.
        return FragmentShippingMethodBinding.inflate(inflater, container, false)
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        // The title bar's left button acts exactly like the system back action.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun onItemClicked(item: AMSShippingListComposeValue) {
        // The loop does not stop at the first match, so with duplicate ids the last matching
        // response wins.
        shippingMethods.forEach { shippingMethodResponse ->
            if (item.id == shippingMethodResponse.id) {
                selectedShippingMethod = shippingMethodResponse
            }
        }
        // Null here means no tap has matched any known method yet, so the checkout button shakes
        // and no navigation happens.
        if (selectedShippingMethod == null) {
            val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.shake)
            binding.btnCheckout.startAnimation(animation)
        } else {
            ApiData.getInstance().setShippingMethod(requireContext(), selectedShippingMethod!!)
            // Both !! throw if cost or tax is null. For example, cost 5 and tax 0.5 give a
            // shippingTotal of 5.5.
            val shippingCost = selectedShippingMethod?.cost?.toFloat()!!
            val shippingTax = selectedShippingMethod?.tax?.toFloat()!!
            val shippingTotal = shippingCost + shippingTax
            // Nothing to pay: go straight to the order screen as processing
            if (total == 0.0f && shippingTotal == 0.0f) {
                val fragment = PaymentsFragment()
                val bundleStatus = Bundle()
                // Only this free-order path passes an order status. The PaymentsFragment opened
                // further down gets no arguments.
                bundleStatus.putString("order_status", "processing")
                fragment.arguments = bundleStatus
                addFragment(fragment)
            } else {
                // Only the value 1 opens the method chooser. Any other value, including a null
                // from a missing setting, goes straight to PaymentsFragment.
                if (AppConfig.defaultData?.theme?.app_settings?.checkout_settings?.show_payment_methods_screen_bool == 1) {
                    addFragment(PaymentMethodFragment())
                } else {
                    addFragment(PaymentsFragment())
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.amsTitleBar.setTitleBarListener(this)
        // The title is set later, when the translation callback returns, so the bar may first show
        // no title.
        AMSLanguageUtils.downloadLanguageStaticModel(binding.amsTitleBar.resources.getString(R.string.chkt_title_payment)) { languageTranslationsData ->
            binding.amsTitleBar.setTitle(languageTranslationsData)
        }
        binding.shippingRoot.setBackgroundColor(AMSThemeColorUtils.getDefaultBackgroundColor().toArgb())
        // The shimmer is made visible before any data arrives. Its content is the Compose
        // placeholder defined above.
        binding.shimmerView.visibility = View.VISIBLE
        binding.shimmerView.setContent {
            showShimmerView()
        }
        // Each observer is tied to viewLifecycleOwner, so it stops receiving updates when this
        // view is destroyed. The selector tells each callback which stream it is handling.
        cartViewModel.cartResponse.observe(viewLifecycleOwner, Observer(ShippingMethodCallback(this, 2)))
        cartViewModel.isLoading.observe(viewLifecycleOwner, Observer(ShippingMethodCallback(this, 3)))
        cartViewModel.shippingMethodsResponse.observe(viewLifecycleOwner, Observer(ShippingMethodCallback(this, 4)))
        // Registering this fragment as the listener is what routes list taps to onItemClicked.
        binding.shippingMethodsComposeView.setListener(this)
    }

    /**
     * The no-internet image and the method list are always toggled as a pair, and onRefresh
     * reverses this state.
     */
    override fun onReady() {
        binding.ivNoInternet.visibility = View.GONE
        binding.shippingMethodsComposeView.visibility = View.VISIBLE
    }

    override fun onRefresh() {
        binding.ivNoInternet.visibility = View.VISIBLE
        binding.shippingMethodsComposeView.visibility = View.GONE
    }

}
