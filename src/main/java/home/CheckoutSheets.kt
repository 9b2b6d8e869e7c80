/*
 * Two bottom sheets used by the checkout flow: one hosts the checkout screen as a child fragment,
 * and the other only forwards and then closes.
 */
package home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.fennetro.android.ui.activities.HomeActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Sign in or sign up from the checkout form: the login screen in a sheet, with this sheet's arguments. */
class LoginSignUpSheet : BottomSheetDialogFragment() {
    /**
     * The container gets a generated id so that the child fragment can be added into it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply { id = View.generateViewId() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Adding only when savedInstanceState is null avoids a second copy after recreation,
        // because the child fragment manager restores the first one.
        if (savedInstanceState == null) childFragmentManager.beginTransaction().add(view.id, CheckoutFragment().apply { arguments = this@LoginSignUpSheet.arguments }).commit()
    }
}

/** After the checkout fields are saved on the profile (post_id: the customer), the cart's checkout goes on to the shipping method. */
class PostCommentSheet : BottomSheetDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This sheet never shows itself. With HOME_CART set it pushes the shipping-method screen
        // on the HomeActivity (the cast throws in any other activity). It then dismisses with
        // state loss allowed, so the call works even while state is being saved.
        if (arguments?.getBoolean(HOME_CART) == true) (requireActivity() as HomeActivity).addFragment(ShippingMethodFragment(), true)
        dismissAllowingStateLoss()
    }
}
