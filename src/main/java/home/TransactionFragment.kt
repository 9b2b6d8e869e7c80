/*
 * Shows the outcome of a transaction, with the is_success argument choosing the success or failure
 * icon and labels. On success it also clears locally saved billing and shipping data, empties the
 * cart and asks the activity-scoped view models to reload the cart. Labels are set from string
 * resources and also passed to AMSLanguageUtils with TransactionLabelSetter or ViewTextCallback
 * indices. After that, theme colours and optional dynamic typefaces are applied, and two click
 * targets navigate home or to the order status screen.
 */
package home

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.activityViewModels
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentTransactionBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.database.schema.BackPressHandler
import app.database.schema.BaseFragment
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import viewmodel.DashboardRepository
import ui.ViewTextCallback
import app.fennetro.posts.CartViewModel
import app.fennetro.posts.DashboardViewModel
import app.fennetro.posts.DashboardViewModel2

class TransactionFragment : BaseFragment<DashboardViewModel2, FragmentTransactionBinding, DashboardRepository>() {

    /**
     * activityViewModels shares these instances with the host activity, so the cart reload below
     * reaches other fragments that use them.
     */
    private val primaryViewModel: CartViewModel by activityViewModels()
    private val secondaryViewModel: DashboardViewModel by activityViewModels()

    /**
     * Read once when the fragment is constructed, so later changes to the theme utilities do not
     * affect these fields.
     */
    private val backgroundColor = AMSThemeColorUtils.defaultBackgroundColor
    private val primaryColor = AMSThemeColorUtils.transPrimaryColor
    private val secondaryColor = AMSThemeColorUtils.transSecondaryColor
    private val secondary2Color = AMSThemeColorUtils.transSecondary2Color

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registering with this fragment as lifecycle owner ties the callback to the fragment's
        // lifecycle. BackPressHandler receives index 15.
        activity?.onBackPressedDispatcher?.addCallback(this, BackPressHandler(this, 15))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Get the is_success and show_order flag from arguments
        val isSuccess = arguments?.getBoolean("is_success")
        // Defaults to true when the key is absent, so the action button is hidden only when
        // show_order is explicitly false.
        val showOrderButton = if (arguments?.containsKey("show_order") == true) arguments?.getBoolean("show_order") == true else true

        // Bundle.getBoolean returns false for a missing key, so arguments without is_success show
        // the failure state.
        if (isSuccess!!) {
            // Clear billing and shipping data only on successful transaction
            requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                .edit()
                .remove("local_billing_data")
                .apply()

            // Clear shipping data
            requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                .edit()
                .remove("local_shipping_data")
                .apply()

            // Show success state
            binding.ivTransactionStatus.setImageResource(R.drawable.ims_tick)
            // Set from resources directly, so the label has text whatever the language callback
            // does.
            binding.tvMessage.text = resources.getString(R.string.app_successMessage)
            AMSLanguageUtils.downloadLanguageStaticModel(
                resources.getString(R.string.app_successMessage),
                TransactionLabelSetter(this, 3)
            )

            binding.tvTransactionLabel.text = resources.getString(R.string.app_successfullyPlaced)
            AMSLanguageUtils.downloadLanguageStaticModel(
                resources.getString(R.string.app_successfullyPlaced),
                TransactionLabelSetter(this, 4)
            )

            // Clear cart data only on successful transaction
            ApiData.getInstance().emptyCartData(requireContext())
            // Both activity-scoped view models are asked to reload the cart after emptyCartData
            // has been called.
            secondaryViewModel.getCartCount()
            primaryViewModel.getCartData()
        } else {
            // Show failed state
            binding.ivTransactionStatus.setImageResource(R.drawable.ims_failed)
            binding.tvMessage.text = resources.getString(R.string.app_failedMessage)
            AMSLanguageUtils.downloadLanguageStaticModel(
                resources.getString(R.string.app_failedMessage),
                TransactionLabelSetter(this, 1)
            )

            binding.tvTransactionLabel.text =
                resources.getString(R.string.app_transactionFailedCaps)
            AMSLanguageUtils.downloadLanguageStaticModel(
                resources.getString(R.string.app_transactionFailedCaps),
                TransactionLabelSetter(this, 2)
            )
        }

        // Colours are applied in both outcomes, after the success or failure branch.
        binding.transRoot.setBackgroundColor(backgroundColor.toArgb())
        binding.tvHome.setTextColor(secondaryColor.toArgb())
        binding.tvMessage.setTextColor(secondary2Color.toArgb())
        binding.tvTransactionLabel.setTextColor(primaryColor.toArgb())

        // Apply dynamic fonts using AMSFontUtils
        val amsFontUtils = AMSFontUtils
        // Typefaces change only when dynamic fonts are enabled, and a null heading or paragraph
        // typeface leaves those views on their layout font.
        if (amsFontUtils.hasDynamicFonts) {
            amsFontUtils.currentHeadingTypeface?.let { headingTypeface ->
                binding.tvTransactionLabel.typeface = headingTypeface
            }
            amsFontUtils.currentParagraphTypeface?.let { paragraphTypeface ->
                binding.tvMessage.typeface = paragraphTypeface
                binding.tvHome.typeface = paragraphTypeface
            }
        }

        // Set up Continue Shopping button
        binding.btnAction.apply {
            // Inside apply, this is btnAction, so ViewTextCallback receives the button with index
            // 5.
            AMSLanguageUtils.downloadLanguageStaticModel(
                resources.getString(R.string.app_continueShopping),
                ViewTextCallback(this, 5)
            )
            setOnClickListener {
                // Called with no arguments, unlike the order status link, which passes a
                // destination, a flag and a title.
                homeNavigate()
            }
        }

        binding.tvHome.text = getString(R.string.app_orderStatus)

        AMSLanguageUtils.downloadLanguageStaticModel(
            getString(R.string.app_orderStatus),
            TransactionLabelSetter(this, 0)
        )

        binding.tvHome.setOnClickListener {
            homeNavigate(R.id.order_status_dest, false, getString(R.string.app_orderStatus))
        }

        if (!showOrderButton) {
            // Only btnAction is hidden, and the order status link stays visible.
            binding.btnAction.visibility = View.GONE
        }
    }

    /**
     * Does nothing here; the BackPressHandler registered in onCreate is the back callback this
     * fragment adds.
     */
    override fun onBackNavigation() {
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTransactionBinding {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return FragmentTransactionBinding.inflate(inflater, container, false)
    }

    override fun getBaseRepository(): DashboardRepository {
        // Builds the repository on an ApiInterface created by the base class's remoteDataSource.
        return DashboardRepository(remoteDataSource.buildApi(ApiInterface::class.java))
    }

    override fun getViewModelClass(): Class<DashboardViewModel2> {
        return  DashboardViewModel2::class.java
    }

    override fun getApp(): Application {
        return requireActivity().application
    }
}
