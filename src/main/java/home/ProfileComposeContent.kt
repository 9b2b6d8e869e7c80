/*
 * Composes the profile screen by calling ProfileFragmentCompose.createProfileView with the
 * fragment; both phase values lead to the same call, so phase has no effect on the output.
 */
package home

import androidx.compose.runtime.Composable

// ProfileFragmentCompose
class ProfileComposeContent(
    private val fragment: ProfileFragmentCompose,
    private val phase: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (phase) {
            0 -> {
                ProfileFragmentCompose.createProfileView(fragment)
            }
            else -> {
                ProfileFragmentCompose.createProfileView(fragment)
            }
        }
    }
}
