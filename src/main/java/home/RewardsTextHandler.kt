package home

import android.widget.Toast
import app.fennetro.android.databinding.FragmentRewardsComposeBinding

/**
 * Maneja textos según el modo: toast, título del amsTitleBar o mensaje del fragmento.
 */
class RewardsTextHandler(private val fragment: RewardsFragment, private val mode: Int) : Function1<String, Unit> {
    /**
     * Modes 0, 1, 3 and 4 show a toast only while the fragment is attached, so requireContext
     * cannot throw; mode 2 sets the title bar; any other mode shows the error message.
     */
    override fun invoke(error: String) {
        when (mode) {
            0 -> {
                // Mostrar toast con el texto
                if (fragment.isAdded()) {
                    Toast.makeText(fragment.requireContext(), error, Toast.LENGTH_SHORT).show()
                }
            }
            1 -> {
                // Mostrar toast con el texto
                if (fragment.isAdded()) {
                    Toast.makeText(fragment.requireContext(), error, Toast.LENGTH_SHORT).show()
                }
            }
            2 -> {
                // Actualizar título del amsTitleBar
                (fragment.binding as FragmentRewardsComposeBinding).amsTitleBar.setTitleBarHeading(error)
            }
            3 -> {
                // Mostrar toast con el texto
                if (fragment.isAdded()) {
                    Toast.makeText(fragment.requireContext(), error, Toast.LENGTH_SHORT).show()
                }
            }
            4 -> {
                // Mostrar toast con el texto
                if (fragment.isAdded()) {
                    Toast.makeText(fragment.requireContext(), error, Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                // Mostrar error message
                fragment.showErrorMessage(error)
            }
        }
    }
}
