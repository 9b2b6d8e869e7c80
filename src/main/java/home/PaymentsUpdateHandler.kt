/*
 * Callback that appends a received coupon list to couponLines for kind 0, or otherwise sets the
 * payments title bar's other text from a string.
 */
package home

import app.fennetro.android.databinding.FragmentPaymentsBinding

class PaymentsUpdateHandler(private val         owner:PaymentsFragment,private val kind:Int):(Any?)-> Unit {
    override fun invoke(p1: Any?) {
        when(kind){
            0->{
                val list=p1 as List<CouponLine>
                owner.couponLines.addAll(list)
            }
            else->{
                (owner.binding as FragmentPaymentsBinding).amsTitleBar.setOtherText(p1 as String)
            }
        }
    }
}
