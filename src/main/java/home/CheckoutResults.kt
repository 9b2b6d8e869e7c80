/*
 * Reads a Resource the way the checkout screens want it: a three-way status, the success value, or
 * the failure's error message. Each of these is null when it does not apply. The file also holds
 * toast, snackbar and loader helpers.
 */
package home

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.fennetro.android.R
import app.fennetro.android.network.Resource
import com.google.android.material.snackbar.Snackbar

/** A store answer's state, as the checkout screens read it from a Resource. */
enum class Status { LOADING, SUCCESS, ERROR }

/**
 * Null, and anything that is not Success or Failure, counts as LOADING.
 */
val Resource<*>?.status get() = when (this) { is Resource.Success -> Status.SUCCESS; is Resource.Failure -> Status.ERROR; else -> Status.LOADING }
val Resource<*>?.data get() = (this as? Resource.Success)?.value
val Resource<*>?.message get() = (this as? Resource.Failure)?.errorBody?.message

fun Context.showToast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

fun Context.showErrorSnackbar(view: View, message: Any?) = Snackbar.make(view, message.toString(), Snackbar.LENGTH_SHORT).show()

/** Shows or hides the screen's progress bar. */
fun Fragment.showLoader(message: String?, cancelable: Boolean, show: Boolean, kind: Int) {
    // Looks up progress_bar in this fragment's view; if there is no view or no such child, the
    // call does nothing.
    view?.findViewById<View>(R.id.progress_bar)?.visibility = if (show) View.VISIBLE else View.GONE
}
