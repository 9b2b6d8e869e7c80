/*
 * Adapts a function-typed delegate into a LiveData Observer. kind records the delegate's concrete
 * type and picks the cast that each method applies before using it. onChanged,
 * getFunctionDelegate, equals and hashCode all switch on kind with the same mapping, and any value
 * other than 0 to 16 falls through to ShippingDetailsCallback. Equality and hash follow the
 * delegate alone, so two wrappers around the same delegate compare equal even when their kinds
 * differ.
 */
package app.database.schema

import sync.UiResultHandler
import androidx.lifecycle.Observer
import home.BillingDetailsResultHandler
import home.ChangePasswordResultHandler2
import home.EditProfileObserver
import home.ForgotPasswordResultObserver
import home.OrderDetailsUpdater
import home.PageListResultObserver
import home.ReviewsLoadHandler
import home.ShippingDetailsCallback
import home.SubmitReviewObserver
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * delegate and kind are fixed at construction. If kind names a type the delegate does not have,
 * the first call to any overridden method throws ClassCastException. Branches that cast to (Any?)
 * -> Any? check only that the delegate is a one-argument function.
 */
public class DelegatingObserver(
    val delegate: Function<*>, val kind: Int
) : Observer<Any?>, FunctionAdapter {
    /**
     * msg, which may be null, is passed on unchanged and the delegate's return value is discarded.
     * Example: BaseFragment registers DelegatingObserver(UiResultHandler(this, 3), 0), so each
     * networkConnection value goes to that handler through branch 0.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(msg: Any?) {
        when (kind) {
            0 -> (delegate as UiResultHandler)(msg)
            1 -> (delegate as (Any?) -> Any?)(msg)
            2 -> (delegate as (Any?) -> Any?)(msg)
            3 -> (delegate as BillingDetailsResultHandler)(msg)
            4 -> (delegate as (Any?) -> Any?)(msg)
            // The first cast checks the concrete type, and the second lets it be invoked as a
            // one-argument function.
            5 -> (delegate as ChangePasswordResultHandler2 as (Any?) -> Any?)(msg)
            6 -> (delegate as EditProfileObserver as (Any?) -> Any?)(msg)
            7 -> (delegate as (Any?) -> Any?)(msg)
            8 -> (delegate as ForgotPasswordResultObserver as (Any?) -> Any?)(msg)
            9 -> (delegate as UiResultHandler)(msg)
            10 -> (delegate as (Any?) -> Any?)(msg)
            11 -> (delegate as SubmitReviewObserver as (Any?) -> Any?)(msg)
            12 -> (delegate as OrderDetailsUpdater)(msg)
            13 -> (delegate as PageListResultObserver as (Any?) -> Any?)(msg)
            14 -> (delegate as (Any?) -> Any?)(msg)
            15 -> (delegate as UiResultHandler)(msg)
            16 -> (delegate as ReviewsLoadHandler as (Any?) -> Any?)(msg)
            else -> (delegate as ShippingDetailsCallback as (Any?) -> Any?)(msg)
        }
    }

    /**
     * Every branch returns delegate itself. The casts only verify its type for the given kind.
     */
    override fun getFunctionDelegate(): Function<*> {
        when (kind) {
            0 -> return (delegate as UiResultHandler)
            1 -> return (delegate as (Any?) -> Any?)
            2 -> return (delegate as (Any?) -> Any?)
            3 -> return (delegate as BillingDetailsResultHandler)
            4 -> return (delegate as (Any?) -> Any?)
            5 -> return (delegate as ChangePasswordResultHandler2)
            6 -> return (delegate as EditProfileObserver)
            7 -> return (delegate as (Any?) -> Any?)
            8 -> return (delegate as ForgotPasswordResultObserver)
            9 -> return (delegate as UiResultHandler)
            10 -> return (delegate as (Any?) -> Any?)
            11 -> return (delegate as SubmitReviewObserver)
            12 -> return (delegate as OrderDetailsUpdater)
            13 -> return (delegate as PageListResultObserver)
            14 -> return (delegate as (Any?) -> Any?)
            15 -> return (delegate as UiResultHandler)
            16 -> return (delegate as ReviewsLoadHandler)
            else -> return (delegate as ShippingDetailsCallback)
        }
    }

    /**
     * Example: a = DelegatingObserver(h, 0) and b = DelegatingObserver(h, 9), with h a
     * UiResultHandler. b is an Observer and a FunctionAdapter, b.getFunctionDelegate() returns h,
     * and h == h, so a.equals(b) is true. The comparison uses the delegate's own equals.
     */
    override fun equals(other: Any?): Boolean {
        when (kind) {
            0 -> {
                var result = false
                // Anything that is not both an Observer and a FunctionAdapter, including null or a
                // plain Observer, is never equal to this wrapper.
                if (other is Observer<*> && other is FunctionAdapter) {
                    result = (delegate as UiResultHandler) == other.getFunctionDelegate()
                }

                return result
            }

            1 -> {
                var result = false
                if (other is Observer<*> && other is FunctionAdapter) {
                    result = (delegate as (Any?) -> Any?) == other.getFunctionDelegate()
                }

                return result
            }

            2 -> {
                var result = false
                if (other is Observer<*> && other is FunctionAdapter) {
                    result = (delegate as (Any?) -> Any?) == other.getFunctionDelegate()
                }

                return result
            }

            3 -> {
                var result = false
                if (other is Observer<*> && other is FunctionAdapter) {
                    result = (delegate as BillingDetailsResultHandler) == other.getFunctionDelegate()
                }

                return result
            }

            4 -> {
                var result = false
                if (other is Observer<*> && other is FunctionAdapter) {
                    result = (delegate as (Any?) -> Any?) == other.getFunctionDelegate()
                }

                return result
            }

            5 -> {
                var result = false
                if (other is Observer<*> && other is FunctionAdapter) {
                    result = (delegate as ChangePasswordResultHandler2) == other.getFunctionDelegate()
                }

                return result
            }

            6 -> {
                var result = false
                if (other is Observer<*> && other is FunctionAdapter) {
                    result = (delegate as EditProfileObserver) == other.getFunctionDelegate()
                }

                return result
            }

            7 -> {
                var result = false
                if (other is Observer<*> && other is FunctionAdapter) {
                    result = (delegate as (Any?) -> Any?) == other.getFunctionDelegate()
                }

                return result
            }

            8 -> {
                var result = false
                if (other is Observer<*> && other is FunctionAdapter) {
                    result = (delegate as ForgotPasswordResultObserver) == other.getFunctionDelegate()
                }

                return result
            }

            9 -> {
                var result = false
                if (other is Observer<*> && other is FunctionAdapter) {
                    result = (delegate as UiResultHandler) == other.getFunctionDelegate()
                }

                return result
            }

            10 -> {
                var result = false
                if (other is Observer<*> && other is FunctionAdapter) {
                    result = (delegate as (Any?) -> Any?) == other.getFunctionDelegate()
                }

                return result
            }

            11 -> {
                var result = false
                if (other is Observer<*> && other is FunctionAdapter) {
                    result = (delegate as SubmitReviewObserver) == other.getFunctionDelegate()
                }

                return result
            }

            12 -> {
                var result = false
                if (other is Observer<*> && other is FunctionAdapter) {
                    result = (delegate as OrderDetailsUpdater) == other.getFunctionDelegate()
                }

                return result
            }

            13 -> {
                var result = false
                if (other is Observer<*> && other is FunctionAdapter) {
                    result = (delegate as PageListResultObserver) == other.getFunctionDelegate()
                }

                return result
            }

            14 -> {
                var result = false
                if (other is Observer<*> && other is FunctionAdapter) {
                    result = (delegate as (Any?) -> Any?) == other.getFunctionDelegate()
                }

                return result
            }

            15 -> {
                var result = false
                if (other is Observer<*> && other is FunctionAdapter) {
                    result = (delegate as UiResultHandler) == other.getFunctionDelegate()
                }

                return result
            }

            16 -> {
                var result = false
                if (other is Observer<*> && other is FunctionAdapter) {
                    result = (delegate as ReviewsLoadHandler) == other.getFunctionDelegate()
                }

                return result
            }

            else -> {
                var result = false
                if (other is Observer<*> && other is FunctionAdapter) {
                    result = (delegate as ShippingDetailsCallback) == other.getFunctionDelegate()
                }

                return result
            }
        }
    }

    /**
     * Returns the delegate's hash, so wrappers that are equal through the same delegate also hash
     * alike. An unmatched kind still throws from its cast before hashing.
     */
    override fun hashCode(): Int {
        when (kind) {
            0 -> return (delegate as UiResultHandler).hashCode()
            1 -> return (delegate as (Any?) -> Any?).hashCode()
            2 -> return (delegate as (Any?) -> Any?).hashCode()
            3 -> return (delegate as BillingDetailsResultHandler).hashCode()
            4 -> return (delegate as (Any?) -> Any?).hashCode()
            5 -> return (delegate as ChangePasswordResultHandler2).hashCode()
            6 -> return (delegate as EditProfileObserver).hashCode()
            7 -> return (delegate as (Any?) -> Any?).hashCode()
            8 -> return (delegate as ForgotPasswordResultObserver).hashCode()
            9 -> return (delegate as UiResultHandler).hashCode()
            10 -> return (delegate as (Any?) -> Any?).hashCode()
            11 -> return (delegate as SubmitReviewObserver).hashCode()
            12 -> return (delegate as OrderDetailsUpdater).hashCode()
            13 -> return (delegate as PageListResultObserver).hashCode()
            14 -> return (delegate as (Any?) -> Any?).hashCode()
            15 -> return (delegate as UiResultHandler).hashCode()
            16 -> return (delegate as ReviewsLoadHandler).hashCode()
            else -> return (delegate as ShippingDetailsCallback).hashCode()
        }
    }
}
