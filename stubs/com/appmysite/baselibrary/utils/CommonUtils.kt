// Stands in for the maker's UI library: logging, empty checks and snackbars.
package com.appmysite.baselibrary.utils

import android.content.Context
import android.util.Log
import android.view.View
import com.google.android.material.snackbar.Snackbar

object CommonUtils {
    private const val TAG = "AMS"

    fun showLogs(message: String) { Log.d(TAG, message) }
    fun showLogsError(message: String) { Log.e(TAG, message) }
    fun isEmptyString(text: String?) = text.isNullOrEmpty()

    fun customSnackBar(view: View, context: Context, message: String?, isShort: Boolean) {
        Snackbar.make(view, message.orEmpty(), if (isShort) Snackbar.LENGTH_SHORT else Snackbar.LENGTH_LONG).show()
    }
}
