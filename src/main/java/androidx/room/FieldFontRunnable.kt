/*
 * When run, hands a label view and then its input field to
 * CheckoutAdditionalFieldsFragment.applyFontToViews, and the stored kind decides which view type
 * the label is cast to.
 */
package androidx.room

import android.widget.EditText
import android.widget.TextView

import com.google.android.material.textfield.TextInputLayout

import home.CheckoutAdditionalFieldsFragment

/**
 * Runnable that stores a receiver and two arguments and runs one call chosen by c; each branch
 * casts label and input to its own types, so a mismatched kind throws ClassCastException when run.
 */
public class FieldFontRunnable : Runnable {
    @JvmField
    public val kind: Int
    @JvmField
    public val receiver: Any?
    @JvmField
    public val label: Any?
    @JvmField
    public val input: Any?

    public constructor(receiver: Any?, value: Any?, kind: Int, extra: Any?) {
        this.receiver = receiver
        // Argument order differs from field order: value becomes label and extra becomes input.
        this.label = value
        this.kind = kind
        this.input = extra
    }

    // kind selects which captured call runs.
    public override fun run() {
        when (this.kind) {
            // Kind 12 treats the label as a material TextInputLayout, and any other kind as a
            // plain TextView; the input is an EditText either way.
            12 -> {
                CheckoutAdditionalFieldsFragment.applyFontToViews(this.label as TextInputLayout)
                CheckoutAdditionalFieldsFragment.applyFontToViews(this.input as EditText)
            }

            else -> {
                CheckoutAdditionalFieldsFragment.applyFontToViews(this.label as TextView)
                CheckoutAdditionalFieldsFragment.applyFontToViews(this.input as EditText)
            }
        }

    }
}
