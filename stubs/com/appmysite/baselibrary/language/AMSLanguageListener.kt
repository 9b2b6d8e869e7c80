// Stands in for the maker's library: what the language screen asks of its host.
package com.appmysite.baselibrary.language

import com.appmysite.baselibrary.titlebar.AMSTitleBar

interface AMSLanguageListener {
    fun onLeftButtonClicked(leftButton: AMSTitleBar.LeftButtonType)

    /** A language was tapped; the host calls [onLanguageChangeConfirm] to keep it or [onBottomSheetDismiss] to drop it. */
    fun onLanguageSelected(
        languageName: String,
        languageCode: String,
        languageTitle: String,
        onBottomSheetDismiss: () -> Unit,
        onLanguageChangeConfirm: () -> Unit
    )
}
