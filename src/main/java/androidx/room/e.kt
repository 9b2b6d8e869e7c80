package androidx.room

import android.widget.EditText
import android.widget.TextView

import com.google.android.material.textfield.TextInputLayout

import home.CheckoutAdditionalFieldsFragment

/**
 * Runnable that stores a receiver and two arguments and runs one call chosen by c; each branch
 * casts d, e and f to its own types, so a mismatched kind throws ClassCastException when run.
 */
public class e : Runnable {
    @JvmField
    public val c: Int
    @JvmField
    public val d: Any?
    @JvmField
    public val e: Any?
    @JvmField
    public val f: Any?

    public constructor(receiver: Any?, value: Any?, kind: Int, extra: Any?) {
        this.d = receiver
        this.e = value
        this.c = kind
        this.f = extra
    }

    // c selects which captured call runs.
    public override fun run() {
        when (this.c) {
            12 -> {
                CheckoutAdditionalFieldsFragment.applyFontToViews(this.e as TextInputLayout)
                CheckoutAdditionalFieldsFragment.applyFontToViews(this.f as EditText)
            }

            else -> {
                CheckoutAdditionalFieldsFragment.applyFontToViews(this.e as TextView)
                CheckoutAdditionalFieldsFragment.applyFontToViews(this.f as EditText)
            }
        }

    }
}
