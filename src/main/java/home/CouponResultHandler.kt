/*
 * Handles the result of a coupon lookup for the shipping fragment, changing the fragment's coupon
 * lists and the shared cart view model. On success it rebuilds one priced entry per cart product
 * and checks each coupon's minimum and maximum against the subtotal. Coupons that pass are applied
 * through applyCoupon, and an individual-use coupon replaces the rest. If no product ends up
 * holding a coupon, the newest code is removed and reported. Otherwise the saving for the newest
 * coupon is computed, stored, and added to the running discount total before
 * HomeActivity.onCouponsApplied is called.
 */
package home

import android.view.View
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.cart.CouponModelElement
import app.fennetro.android.network.models.cart.CouponsAppliedProduct
import app.fennetro.android.ui.activities.HomeActivity
import app.fennetro.helpers.AppConfig
import app.fennetro.helpers.ShopHelper
import io.sentry.android.core.SentryLogcatAdapter
import java.util.Locale

class CouponResultHandler(private val fragment: ShippingFragment2) : (Resource<*>) -> Unit {
    override fun invoke(res: Resource<*>) {
        with(fragment) {
            // These run first, so every outcome, including the early return below, leaves the
            // apply button usable and the spinner hidden.
            binding.btnApplyCoupon.isEnabled = true
            binding.progressBar.visibility = View.GONE
            when (res) {
                is Resource.Success<*> -> {
                    // An empty list means no such code exists, and nothing else is changed.
                    if ((res.value as List<CouponModelElement>).isEmpty()) {
                        showMessage("Invalid coupon code.")
                        return
                    }
                    // All returned coupons are appended, but only the first one's code is
                    // recorded, and that code must be non-null.
                    coupons.addAll(res.value as List<CouponModelElement>)
                    couponCodes.add((res.value as List<CouponModelElement>)[0].code!!)
                    val settings = ApiData.getInstance().getSettingsData(requireContext())
                    val currencySymbol = AppConfig.defaultData?.currency_symbol ?: ""

                    // appliedProducts is rebuilt from the stored cart on each success, so earlier
                    // per-product coupon state is discarded and restored only through the coupons
                    // processed below.
                    appliedProducts.clear()
                    val cartProducts = ApiData.getInstance().getCartProducts(requireContext())
                    for (cp in cartProducts) {
                        val apiPrice = cp.price
                        var oldPrice2 = ""
                        // Only digits and dots are kept, so symbols and other separators drop out:
                        // for example "$1,250.50" becomes "1250.50".
                        for (c in apiPrice) {
                            if (c.isDigit() || c == '.') oldPrice2 = oldPrice2 + c
                        }
                        val oldPrice = cp.oldPrice
                        val oldPrice1 = StringBuilder()
                        for (c in oldPrice) {
                            if (c.isDigit() || c == '.') {
                                oldPrice1.append(c)
                            }
                        }
                        // A product with no value counts as not on sale here, but building the
                        // entry below requires value to be non-null.
                        val onSale = cp.value?.on_sale ?: false
                        var basePrice = 0.0
                        // visible ends up false only for an on-sale product whose current price
                        // holds no digits.
                        var visible = false
                        if (onSale) {
                            // A sale item without a current price falls back to its old price
                            if (oldPrice2.length == 0) {
                                basePrice = cp.quantity.toDouble() * ShopHelper.parsePrice(
                                    oldPrice1.toString(),
                                    settings,
                                    currencySymbol
                                )
                                visible = false
                            } else {
                                basePrice = cp.quantity.toDouble() * ShopHelper.parsePrice(
                                    oldPrice2,
                                    settings,
                                    currencySymbol
                                )
                                visible = true
                            }
                        } else {
                            // The base price is quantity times the parsed unit price: for example,
                            // quantity 3 at 12.50 gives 37.5.
                            basePrice = cp.quantity.toDouble() * ShopHelper.parsePrice(
                                oldPrice2,
                                settings,
                                currencySymbol
                            )
                            visible = true
                        }
                        // One entry per cart product, in cart order, carrying the line base price
                        // that discounts are later taken from.
                        val model = CouponsAppliedProduct(
                            cp.value!!,
                            cp.quantity.toInt(),
                            basePrice,
                            visible
                        )
                        appliedProducts.add(model)
                    }
                    // The loop runs over a copy, since coupons can be replaced by a shorter filtered
                    // list below.
                    for (currentItem in coupons.toList()) {
                        // Coupons with a null or empty discount_type are skipped entirely: they
                        // are not checked, applied or removed.
                        val type = currentItem.discount_type
                        if (!type.isNullOrEmpty()) {
                            // An empty limit ("") counts as no limit.
                            val maxAmount = currentItem.maximum_amount?.toDoubleOrNull()
                            val minAmount =currentItem.minimum_amount?.toDoubleOrNull()
                            // The cases are checked in order. With no limits the coupon passes.
                            // With a minimum alone it passes when subtotal ≥ minimum and is
                            // dropped otherwise. With a maximum alone it needs subtotal ≤ maximum,
                            // and with both it needs minimum ≤ subtotal ≤ maximum. For example,
                            // min 50 and max 200 with a subtotal of 40 drops the coupon and moves
                            // on.
                            when {
                                maxAmount == null && minAmount == null -> {}
                                minAmount != null && minAmount <= subtotal && maxAmount == null -> {}
                                minAmount != null && maxAmount == null -> {
                                    // Removal rebuilds coupons as a filtered copy, dropping every
                                    // coupon that shares this code, duplicates included.
                                    coupons = ArrayList(coupons.filter { it.code != currentItem.code })
                                    showMessage("Your subtotal is lower than the minimum required amount or higher than the maximum required amount.")
                                    continue
                                }

                                (minAmount == null) -> {
                                    // maxAmount is non-null here because the both-null case
                                    // matched earlier.
                                    if (maxAmount!! >= subtotal) {
                                    } else {
                                        coupons =
                                            ArrayList(coupons.filter { it.code != currentItem.code })
                                        showMessage("Your subtotal is lower than the minimum required amount or higher than the maximum required amount.")
                                        continue
                                    }
                                }

                                else -> {
                                    if (minAmount <= subtotal && subtotal <= maxAmount!!) {
                                    } else {
                                        coupons =
                                            ArrayList(coupons.filter { it.code != currentItem.code })
                                        showMessage("Your subtotal is lower than the minimum required amount or higher than the maximum required amount.")
                                        continue
                                    }
                                }
                            }

                            // An individual-use coupon among others replaces the whole list, earlier
                            // applications are dropped and only it is applied; alone, it is applied.
                            if (currentItem.individual_use == true)
                                if (coupons.size > 1) {
                                    coupons.clear()
                                    coupons.add(currentItem)
                                    appliedProducts.forEach {
                                        it.removeAllCoupons()
                                    }
                                    applyCoupon(
                                        currentItem,
                                        type
                                    )
                                    // After this break, coupons later in the list are neither
                                    // checked nor applied.
                                    break
                                } else {
                                    SentryLogcatAdapter.e(
                                        "IndividualUseCase",
                                        "Only one coupon code this one"
                                    )
                                    applyCoupon(
                                        currentItem,
                                        type
                                    )
                                }
                            else
                                applyCoupon(
                                    currentItem,
                                    type
                                )
                        }
                    }
                    // If no product holds any coupon after the loop, the newest code is treated as
                    // not applying to this cart.
                    if (appliedProducts.filter { it.coupons.size > 0 }
                            .isEmpty()) {
                        // couponCodes always has an element here, because a code was added at the
                        // top of this branch.
                        val items = couponCodes.last()
                        if (items.isNotEmpty()) {
                            // The code may already be gone from coupons if a limit check removed
                            // it; then only the message and the product reset happen.
                            val position = coupons.indexOfFirst { it.code == items }
                            if (position >= 0)
                                removeCouponAt(position, items)
                            val upper = items.uppercase(Locale.ROOT)
                            showMessage("$upper is not applicable for item(s) in this cart")
                            appliedProducts.forEach {
                                it.removeAllCoupons()
                            }
                            adapter?.notifyDataSetChanged()
                        }
                    } else {
                        var totalItem = 0.0
                        var oldTotal = 0.0
                        // Counts the product entries that hold a fixed_cart coupon whose code
                        // matches the newest coupon.
                        val fixedCartSize = appliedProducts.sumOf { applied ->
                            applied.coupons.filter { it.type == "fixed_cart" && it.code == coupons.last().code }.size
                        }
                        // For a fixed_cart coupon (the most recent one) the saving is the coupon
                        // amount itself; the amount must be non-null or this throws.
                        if (fixedCartSize > 0) {
                            for (item in appliedProducts) {
                                oldTotal = oldTotal + item.basePrice
                            }
                            totalItem = coupons.last().amount?.toDouble()!!
                            refreshTotals()
                        } else {
                            refreshTotals()
                            for (item in appliedProducts) {
                                if (item.coupons.size > 0) {
                                    for (val1 in item.coupons) {
                                        if (val1.code == coupons.last().code) {
                                            // Only products whose discountedPrice is still 0.0 get
                                            // a fresh discount; the others add their whole base
                                            // price to the saving.
                                            if (item.discountedPrice == 0.0) {
                                                when (val1.type) {
                                                    "fixed_cart" -> {
                                                        SentryLogcatAdapter.e("Coupon Type: ", val1.type)
                                                    }

                                                    "percent" -> {
                                                        // For a percent coupon, basePrice 80 with amount
                                                        // "25" gives discountedPrice 80 − 0.25 × 80 = 60,
                                                        // which adds 20 to totalItem.
                                                        item.discountedPrice = item.basePrice - ((val1.amount.toDouble() / 100) * item.basePrice)
                                                        totalItem =
                                                            totalItem + (item.basePrice - item.discountedPrice)
                                                        // The coupon entry's amount is overwritten with the
                                                        // running saving rounded to two decimals, so it
                                                        // holds the total so far, not the original
                                                        // percentage.
                                                        val1.amount = java.lang.String.valueOf(
                                                            String.format(
                                                                Locale.ENGLISH,
                                                                "%.2f",
                                                                totalItem.toFloat()
                                                            ).toFloat()
                                                        )
                                                    }

                                                    "fixed_product" -> {
                                                        // For a fixed-product coupon, basePrice 30 with
                                                        // amount "5" gives discountedPrice 25 and adds 5;
                                                        // the amount is again replaced by the running total.
                                                        item.discountedPrice = item.basePrice - val1.amount.toDouble()
                                                        totalItem =
                                                            totalItem + (item.basePrice - item.discountedPrice)
                                                        totalItem.also { val1.amount = it.toString() }
                                                    }

                                                    else -> {
                                                        SentryLogcatAdapter.e("--------->", "Logic is wrong")
                                                    }
                                                }
                                            } else {
                                                totalItem = totalItem + item.basePrice
                                                SentryLogcatAdapter.e("---------->>>", totalItem.toString())
                                                totalItem.also { val1.amount = it.toString() }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // couponAmounts and youSaved record the saving under the newest coupon,
                        // which the limit or individual-use steps may have changed from the code
                        // just entered.
                        if (coupons.size > 0) {
                            couponAmounts[coupons.last().code!!] = totalItem
                        }
                        coupons.lastOrNull()?.apply {
                            youSaved = totalItem
                        }
                        // Merges into the shared applied list without duplicates by equality; an
                        // empty list takes all of them at once.
                        if (cartViewModel.appliedCoupons.isNotEmpty()) {
                            for (item in coupons) {
                                if (!cartViewModel.appliedCoupons.contains(item)) {
                                    cartViewModel.appliedCoupons.add(item)
                                }
                            }
                        } else {
                            cartViewModel.appliedCoupons.addAll(coupons)
                        }
                        cartViewModel.couponsData.value = coupons
                        // Each success appends its saving rounded to two decimals: for example
                        // 19.996 is stored as 20.0.
                        amounts.add(
                            String.format(
                                Locale.ENGLISH,
                                "%.2f",
                                totalItem.toFloat()
                            ).toFloat()
                        )
                        // With one recorded amount, it is added to the discount total already in
                        // the view model; with more than one, the sum of all amounts replaces that
                        // total. For example, an existing 10 and a first amount of 5 give 15,
                        // while amounts 5 and 7 give 12.
                        var discSum = 0f
                        val total = (cartViewModel.discountTotal.value ?: 0f).toFloat()
                        amounts.forEach {
                            discSum += it.toFloat()
                        }
                        if (amounts.size > 1) {
                            cartViewModel.discountTotal.value = discSum
                        } else {
                            cartViewModel.discountTotal.value =
                                discSum + total
                        }
                        (requireActivity() as HomeActivity).onCouponsApplied(this)
                        // The activity is called with this fragment only after the view model
                        // holds the new coupons, and the adapter is refreshed last.
                        adapter?.notifyDataSetChanged()
                    }
                }

                is Resource.Failure<*> -> {
                    // A failure leaves every list and the view model unchanged; only the button
                    // and progress bar were reset.
                    showMessage(res.errorBody?.message ?: "Invalid coupon code.")
                }
                else -> {}
            }
        }
    }
}
