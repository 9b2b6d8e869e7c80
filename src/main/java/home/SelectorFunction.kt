/*
 * A single function class whose behaviour is chosen by an index, exposed as thirteen shared
 * instances in the companion object for use as callbacks. Each index casts the argument and
 * returns either a derived value or Unit. Only index 0 changes state, and index 6 logs.
 */
package home

import app.fennetro.android.network.models.asyncDashboard.Attribute
import app.fennetro.android.network.models.asyncDashboard.Category
import app.fennetro.android.network.models.checkoutFields.MultipleOptionData
import app.fennetro.helpers.ShopHelper
import io.sentry.android.core.SentryLogcatAdapter

class SelectorFunction(private val index: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return when (index) {
            0 -> {
                // Writes the global ShopHelper.isEnabled flag, so every call through booleanSetter
                // affects app-wide state.
                ShopHelper.isEnabled = value as Boolean
                Unit
            }
            1 -> (value as MultipleOptionData).name
            2 -> {
                // Consumer branches only cast the argument and return Unit, so a wrongly typed
                // argument throws ClassCastException.
                value as ArrayList<*>
                Unit
            }
            3 -> (value as MultipleOptionData).name
            4 -> {
                value as Boolean
                Unit
            }
            5 -> {
                value as String
                Unit
            }
            6 -> {
                SentryLogcatAdapter.e(
                    "BookMarkReSync",
                    "PostCompose: API completed via onBookmarkClicked - success: " + (value as Boolean)
                )
                Unit
            }
            7 -> value as String
            8 -> {
                // Formats as name, colon, then default value, so Size and M give "Size: M".
                val attribute = value as Attribute
                "${attribute.name}: ${attribute.defaultSelectedValue}"
            }
            9 -> {
                value as Throwable
                Unit
            }
            10 -> {
                value as Throwable
                Unit
            }
            // Index 12 and any index above 11 fall through to the else branch and return the
            // category name.
            11 -> (value as Category).id.toString()
            else -> (value as Category).name
        }
    }

    companion object {
        /**
         * Instances are created once and shared, which works because a SelectorFunction holds no
         * state besides its index.
         */
        val booleanSetter: Function1<Any?, Any?> = SelectorFunction(0)
        val optionNameMapper: Function1<Any?, Any?> = SelectorFunction(1)
        val listConsumer: Function1<Any?, Any?> = SelectorFunction(2)
        val optionNameMapper2: Function1<Any?, Any?> = SelectorFunction(3)
        val booleanConsumer: Function1<Any?, Any?> = SelectorFunction(4)
        val stringConsumer: Function1<Any?, Any?> = SelectorFunction(5)
        val bookmarkLogger: Function1<Any?, Any?> = SelectorFunction(6)
        val stringIdentity: Function1<Any?, Any?> = SelectorFunction(7)
        val attributeFormatter: Function1<Any?, Any?> = SelectorFunction(8)
        val throwableConsumer: Function1<Any?, Any?> = SelectorFunction(9)
        val throwableConsumer2: Function1<Any?, Any?> = SelectorFunction(10)
        val categoryIdFormatter: Function1<Any?, Any?> = SelectorFunction(11)
        val categoryNameMapper: Function1<Any?, Any?> = SelectorFunction(12)
    }
}
