/*
 * Shows the payment-method step: a shimmer placeholder, then the gateways returned for the saved
 * shipping method. onViewCreated wires the title-bar and list listeners, builds the gateway URL,
 * starts the request and observes the result. A success fills methods and shows the list if any
 * are kept; a failure shows the no-internet view. Tapping an item stores the matching method and
 * opens the payments screen, or shakes the checkout button when no method has matched.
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
import androidx.viewbinding.ViewBinding
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentPaymentMethodBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.payments.PaymentMethodResponse
import com.appmysite.baselibrary.payments.AMSPaymentsListener
import com.appmysite.baselibrary.payments.AMSPaymentsValue
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import app.database.schema.BaseFragment
import viewmodel.PaymentMethodRepository
import app.fennetro.posts.PostActionViewModel

class PaymentMethodFragment :
    BaseFragment<PostActionViewModel, FragmentPaymentMethodBinding, PaymentMethodRepository>(), AMSTitleBarListener, AMSPaymentsListener {
    /**
     * Filled from the success response; onItemClicked looks items up here by id.
     */
    val methods = ArrayList<PaymentMethodResponse>()
    /**
     * Never cleared, so it outlives later clicks that match nothing.
     */
    private var selectedMethod: PaymentMethodResponse? = null
    /**
     * These title-bar callbacks only forward to the interface defaults.
     */
    override fun onSearchBarClicked() {
        super<AMSTitleBarListener>.onSearchBarClicked()
    }

    override fun onSearchFinished(text: String) {
        super<AMSTitleBarListener>.onSearchFinished(text)
    }

    override fun onRightButtonClick(rightButtonType: AMSTitleBar.RightButtonType) {
        super<AMSTitleBarListener>.onRightButtonClick(rightButtonType)
    }

    override fun onSearchClearClicked() {
        super<AMSTitleBarListener>.onSearchClearClicked()
    }

    @Composable
    fun ShowShimmerView()
    {
        Box(
            modifier = Modifier.background(AMSThemeColorUtils.shimmerBackColor)
        ) {
            val sampleList = mutableStateListOf<Int>()

            // Add items to the list
            sampleList.addAll(listOf(48, 125, 41, 209, 115))
            LazyColumn(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
                content =
                    ShimmerLazyContent(
                        sampleList,
                        AMSThemeColorUtils.shimmerColor,
                        AMSThemeColorUtils.shimmerBackColorBox,
                        0,
                    )
            )
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.amsTitleBar.setTitleBarListener(this)
        binding.amsTitleBar.setTitleBarStaticHeading(
            binding.amsTitleBar.resources.getString(R.string.payment_method)
        )
        binding.paymentRoot.setBackgroundColor(AMSThemeColorUtils.defaultBackgroundColor.toArgb())
        binding.shimmerView!!.visibility = View.VISIBLE
        binding.shimmerView.setContent {
            ShowShimmerView()
        }
        binding.paymentMethodsComposeView.setListener(this)
        // The !! throws when stored defaults lack the payment-gateway URL, so those defaults must
        // be loaded before this screen opens.
        val apiUrl = ApiData.getInstance().getDefaultData(
            requireContext()).api_version_info?.api_ams_wc_get_payment_gateways?.apiUrl!!
        val shippingMethod = ApiData.getInstance().getShippingMethod(requireContext())
        // With method_id "flat_rate" and id 3 this gives "shipping_method=flat_rate:3"; a null
        // shipping method gives "shipping_method=null:null".
        val method_id = "shipping_method="+shippingMethod?.method_id+":"+shippingMethod?.id

        viewModel.checkPaymentMethods(apiUrl+"?"+method_id)
        // Only Success and Failure change the views; other Resource states are ignored.
        viewModel.result.observe(viewLifecycleOwner) {
                if(it is Resource.Success<*>){
                    // PaymentMethodsHandler keeps every method and lists the enabled ones.
                    PaymentMethodsHandler(this)(it)
                    if (methods.size > 0) {
                        onReady()
                    }
                }else if(it is Resource.Failure<*>){
                    onRefresh()
                }
        }

    }
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        return FragmentPaymentMethodBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<PostActionViewModel> = PostActionViewModel::class.java

    override fun getRepository(): PaymentMethodRepository {
        return PaymentMethodRepository(remoteDataSource.buildApi(
            ApiInterface::class.java))
    }

    override fun getApp(): Application = requireActivity().application

    /**
     * If several methods share the id, the last match is kept.
     */
    override fun onItemClicked(item: AMSPaymentsValue) {
        methods.forEach {
            if(it.id == item.id){
                selectedMethod = it
            }
        }

        if(selectedMethod!=null){
            // The choice is stored in ApiData before PaymentsFragment is added.
            ApiData.getInstance().setPaymentMethod(requireContext(), selectedMethod!!)
            val fr = (PaymentsFragment())
            addFragment(fr)
        }else{
            val slide = AnimationUtils.loadAnimation(requireContext(), R.anim.shake)
            binding.btnCheckout.startAnimation(slide)
        }
    }

    /**
     * The back button is routed through the activity's back dispatcher.
     */
    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun onReady() {
        binding.ivNoInternet.visibility = View.GONE
        binding.paymentMethodsComposeView.visibility = View.VISIBLE
    }

    override fun onRefresh() {
        binding.ivNoInternet.visibility = View.VISIBLE
        binding.paymentMethodsComposeView.visibility = View.GONE
    }
}
