/*
 * A bottom sheet asking to confirm a language change, an account deletion or a logout. The
 * "bottom_sheet_screen" argument picks the question and the two action kinds, and each button runs
 * a BottomSheetClickAction for this sheet with its kind; the opening screen sets listener,
 * reachable under either property name.
 */
package home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.fennetro.android.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** What a confirmation sheet tells its screen. */
interface BottomSheetListener {
    fun onPositiveButtonClick()
    /**
     * Empty by default, so a screen only has to handle the confirm.
     */
    fun onNegativeButtonClick() {}
}

typealias DeleteBottomSheet = BottomSheetCommonFragment2

/** The confirmation sheet of a language change, an account deletion or a logout, as the "bottom_sheet_screen" argument says. */
class BottomSheetCommonFragment2 : BottomSheetDialogFragment() {
    var listener: BottomSheetListener? = null
    /**
     * Delegates to listener, so setting either name sets the same listener.
     */
    var bottomSheetItemListener: BottomSheetListener? by this::listener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            setContent {
                // An unknown or missing screen value leaves the sheet empty; language and logout
                // confirm with the same kind, 11, and differ only in question and cancel kind.
                when (arguments?.getString("bottom_sheet_screen")) {
                    "language" -> Popup(R.string.change_language_ask, 7, 11)
                    "delete" -> Popup(R.string.delete_account_ask, 1, 2)
                    "logout" -> Popup(R.string.logout_ask, 4, 11)
                }
            }
        }

    /** A question with cancel and confirm; the kinds are BottomSheetClickAction's. */
    @Composable
    private fun Popup(question: Int, cancel: Int, confirm: Int) {
        Column(Modifier.fillMaxWidth().padding(24.dp)) {
            Text(stringResource(question))
            Row(Modifier.fillMaxWidth().padding(top = 16.dp), horizontalArrangement = Arrangement.End) {
                // Cancel is the text button and confirm the filled one, both aligned to the end of
                // the row.
                TextButton(BottomSheetClickAction(this@BottomSheetCommonFragment2, cancel)) { Text(stringResource(R.string.cancel)) }
                Button(BottomSheetClickAction(this@BottomSheetCommonFragment2, confirm)) { Text(stringResource(R.string.confirm)) }
            }
        }
    }
}
