/*
 * Acts as a restart callback for the common bottom sheet, re-running one of five popups picked by
 * kind with the held flags and bit 0 set.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Restarts the chosen popup with the stored flags, marked as forced to recompose.
class UpdateFlagsDispatchLambda(
    private val target: BottomSheetCommonFragment2,
    private val flags: Int,
    private val kind: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Kinds 0 to 3 pick delete account, exit, language change and logout; every other value,
        // negatives included, shows the notification popup.
        when (kind) {
            0 -> BottomSheetCommonFragment2.displayDeleteAccount(target, composer, updateChangedFlags(flags or 1))
            1 -> BottomSheetCommonFragment2.displayExitPopup(target, composer, updateChangedFlags(flags or 1))
            2 -> BottomSheetCommonFragment2.displayLanguageChangePopup(target, composer, updateChangedFlags(flags or 1))
            3 -> BottomSheetCommonFragment2.displayLogout(target, composer, updateChangedFlags(flags or 1))
            else -> BottomSheetCommonFragment2.displayNotificationPopup(target, composer, updateChangedFlags(flags or 1))
        }
    }
}
