/*
 * Handles the result of a password change. Any non-null result hides the progress bar, then a
 * toast shows a translated message: the fixed success string, or the server's error message on
 * failure.
 */
package home

import android.view.View
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentChangePasswordComposeBinding
import app.fennetro.android.network.Resource
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.AMSLanguageUtils

class ChangePasswordResultHandler2(
    private val fragment: ChangePasswordFragment2
) : Function1<Resource<CommonResponse>?, Unit> {
    override fun invoke(it: Resource<CommonResponse>?) {
        it?.let {
            (fragment.binding as FragmentChangePasswordComposeBinding).progressBar.visibility =
                View.GONE
            // Loading and any other state end here with the spinner already hidden and no message.
            when (it) {
                is Resource.Success -> {
                    AMSLanguageUtils.downloadLanguageStaticModel(
                        fragment.getString(R.string.password_has_changed),
                        ShowToastCallback(fragment, 0)
                    )
                    // After a successful change the title bar's left button becomes BACK.
                    fragment.setLeftButton2(AMSTitleBar.LeftButtonType.BACK, fragment)
                }

                is Resource.Failure -> {
                    AMSLanguageUtils.downloadLanguageModel(
                        it.errorBody?.message.toString(),
                        ShowToastCallback(fragment, 1)
                    )
                }

                else -> {}
            }
        }
    }
}
