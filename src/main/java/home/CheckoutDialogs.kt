/*
 * One click listener for dialog buttons; every kind simply dismisses the dialog it was built with.
 */
package home

import android.app.AlertDialog
import android.view.View

/** Closes the dialog its button sits in. */
class DialogDismissListener(private val dialog: AlertDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) = dialog.dismiss()
}
