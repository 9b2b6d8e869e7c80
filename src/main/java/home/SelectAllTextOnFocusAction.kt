/*
 * When the mandatory flag is set, this suspending action collapses the edit field's selection to
 * the end of its text; otherwise the field is left unchanged.
 */
package home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

class SelectAllTextOnFocusAction(
    val isReviewMandatoryState: MutableState<Boolean>,
    val editTextFieldValueState: MutableState<TextFieldValue>,
) {
    suspend operator fun invoke() {
        val isReviewMandatory = isReviewMandatoryState
        if (isReviewMandatory.value) {
            // Move the cursor to the end of the text
            val editTextValue = editTextFieldValueState
            // copy keeps the text and changes only the selection, so for "hello" the cursor lands
            // at 5.
            editTextValue.value = editTextValue.value.copy(
                selection = TextRange(editTextValue.value.text.length)
            )
        }
    }
}
