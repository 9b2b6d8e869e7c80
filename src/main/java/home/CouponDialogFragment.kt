/*
 * The dialog builds its own view model with a factory over a coupon repository and observes its
 * result. Each apply tap asks the store's coupons endpoint about the typed code, and the result
 * handler then drives the helpers here. The lists hold the applied coupons, their codes and the
 * cart lines they are checked against. The subtotal starts from the "total_price" argument.
 */
package home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.database.schema.RepositoryViewModelFactory
import app.fennetro.android.databinding.DialogCouponBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.RemoteDataSource
import app.fennetro.android.network.models.cart.CouponModelElement
import app.fennetro.android.network.models.cart.CouponsAppliedProduct
import app.fennetro.posts.ApplyCouponViewModel
import app.fennetro.posts.CartViewModel
import app.fennetro.posts.SimpleFetchJob
import viewmodel.CouponRepository

/** The coupon screen: checks a code with the store and applies it to the cart by its rules (CouponResultHandler). */
class CouponDialogFragment : DialogFragment() {
    lateinit var binding: DialogCouponBinding
    /**
     * Shared with the activity, so this dialog sees the same cart view model instance as the
     * activity's other screens.
     */
    val cartViewModel: CartViewModel by activityViewModels()
    var coupons = ArrayList<CouponModelElement>()
    val couponCodes = ArrayList<String>()
    val appliedProducts = ArrayList<CouponsAppliedProduct>()
    val couponAmounts = HashMap<String, Double>()
    val amounts = ArrayList<Float>()
    var adapter: RecyclerView.Adapter<*>? = null
    var subtotal = 0.0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogCouponBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, or no total_price, the subtotal is 0.0.
        subtotal = arguments?.getDouble("total_price") ?: 0.0
        val repository = CouponRepository(RemoteDataSource().buildApi(ApiInterface::class.java))
        // Scoped to this dialog, so a new dialog starts without the previous check's result.
        val viewModel = ViewModelProvider(this, RepositoryViewModelFactory(repository, requireActivity().application))[ApplyCouponViewModel::class.java]
        // Null results are skipped.
        viewModel.result.observe(viewLifecycleOwner) { it?.let(CouponResultHandler(this)) }
        binding.btnApplyCoupon.setOnClickListener {
            val code = binding.etCouponCode.text.toString().trim()
            // An empty or all-space code is ignored. Otherwise the button is disabled, the spinner
            // shown and the old message hidden before the request goes out.
            if (code.isEmpty()) return@setOnClickListener
            binding.btnApplyCoupon.isEnabled = false
            binding.progressBar.visibility = View.VISIBLE
            binding.tvCouponMessage.visibility = View.GONE
            val url = ApiData.getInstance().getDefaultData(requireContext()).api_version_info?.api_ams_wc_get_coupons?.apiUrl
            // The code is appended as typed; for example "SAVE10" gives "<url>?code=SAVE10". A
            // missing endpoint makes the url the text "null".
            viewModel.SimpleFetchJob("$url?code=$code")
        }
    }

    fun showMessage(message: String) {
        binding.tvCouponMessage.text = message
        binding.tvCouponMessage.visibility = View.VISIBLE
    }

    /** Attaches the coupon to every cart line it is checked against. */
    fun applyCoupon(coupon: CouponModelElement, type: String) {
        // Adds one CouponProperties to each line already in appliedProducts, using the coupon's
        // amount or "0" when it has none; an empty list changes nothing.
        appliedProducts.forEach { it.coupons.add(CouponsAppliedProduct.CouponProperties(coupon.code, type, coupon.amount ?: "0")) }
    }

    fun removeCouponAt(position: Int, code: String) {
        // position and code must refer to the same coupon. removeAt throws when position is out of
        // range, and the code list drops only its first match.
        coupons.removeAt(position)
        couponCodes.remove(code)
    }

    /** The subtotal the coupons are checked against: the cart lines' own prices. */
    fun refreshTotals() {
        // Replaces the argument's total with the sum of the lines' base prices; with no lines the
        // subtotal becomes 0.0.
        subtotal = appliedProducts.sumOf { it.basePrice }
    }

    fun onItemSelected(position: Int, item: String) {
        // Fills the code box with the picked suggestion, so the next apply sends it.
        binding.etCouponCode.setText(item)
    }
}
