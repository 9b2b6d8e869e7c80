/*
 * Maps an integer kind to a click response on sheet: some kinds only dismiss, some dismiss and
 * then notify the listener, and others notify without dismissing.
 */
package home

class BottomSheetClickAction(
    private val sheet: BottomSheetCommonFragment2,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0, 3, 6 -> sheet.dismiss()
            2, 11 -> {
                sheet.dismiss()
                sheet.listener?.onPositiveButtonClick()
            }

            // Kinds 5 and 8, like unlisted kinds, keep the sheet open.
            5, 8 -> sheet.listener?.onPositiveButtonClick()
            1, 4, 7, 9, 10, 12, 13 -> {
                sheet.dismiss()
                sheet.listener?.onNegativeButtonClick()
            }

            else -> sheet.listener?.onPositiveButtonClick()
        }
    }
}
