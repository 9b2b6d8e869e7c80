/*
 * Sends one String to a place in ProfileFragmentCompose chosen by type: 0 shows it as a short
 * toast, 1 puts it before API.APP_CODE_VERSION in the version label, and any other type stores it
 * as the settings title.
 */
package home

import app.fennetro.android.databinding.FragmentProfileComposeBinding
import app.fennetro.android.network.API

class ProfileCallback(private val fragment: ProfileFragmentCompose, private val type: Int) : Function1<String, Unit> {
    override fun invoke(value: String) {
        when (type) {
             0 -> {
                android.widget.Toast.makeText(
                    fragment.requireContext(),
                    value,
                    android.widget.Toast.LENGTH_SHORT
                )
                    .show()
                }
            // Example: value V gives the label text V, one space, then the code version.
            1 -> {
                (fragment.binding as FragmentProfileComposeBinding).tvVersionName.setText("$value ${API.APP_CODE_VERSION}")
            }
            else -> {
                fragment.settingsTitle = value
            }
        }
    }
}
