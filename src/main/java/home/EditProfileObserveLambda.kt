/*
 * Draws the edit profile screen unless Compose lets it skip.
 */
package home

import androidx.compose.runtime.Composer

class EditProfileObserveLambda(
    private val screen: EditProfileFragmentCompose,
    private val kind: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            // Only a masked value of 2, e.g. changed 2 with 0xb, lets a skipping composer skip;
            // changed 3 masks to 3 and redraws the screen with flags 8.
            0 -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                EditProfileFragmentCompose.createUi(screen, composer, 8)
            }
            else -> if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                EditProfileFragmentCompose.createUi(screen, composer, 8)
            }
        }
    }
}
