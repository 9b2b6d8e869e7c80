// Stands in for the maker's UI library: short messages to the user.
package com.appmysite.baselibrary.utils

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar

object AMSMessageUtils {
    fun showSimpleOkDialog(activity: Activity?, message: String) {
        if (activity == null) return
        AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

    fun showMessageError(activity: Activity?, message: String) {
        if (activity != null) Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    fun showSimpleSnackbar(activity: Activity?, message: String) {
        val view = activity?.findViewById<View>(android.R.id.content) ?: return
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show()
    }
}
