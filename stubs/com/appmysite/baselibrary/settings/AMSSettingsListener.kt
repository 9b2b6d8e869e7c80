// Stands in for the maker's library: the taps of the settings screen, handed to its host.
package com.appmysite.baselibrary.settings

import com.appmysite.baselibrary.titlebar.AMSTitleBar

interface AMSSettingsListener {
    fun onLeftButtonClicked(leftButton: AMSTitleBar.LeftButtonType)
    fun onPushNotificationClicked()
    fun onLanguageClicked()
    fun onAppearanceClicked()
    fun onOfflineModeClicked(isEnabled: Boolean)
    fun onChatClicked()
    fun onMultiSiteClicked()
    fun onTermsConditionsClicked()
    fun onDeleteAccountClicked()
}
