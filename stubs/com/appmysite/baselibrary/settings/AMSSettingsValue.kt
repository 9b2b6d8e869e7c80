// Stands in for the maker's library: which rows the settings screen shows, and their texts.
package com.appmysite.baselibrary.settings

import com.appmysite.baselibrary.titlebar.AMSTitleBar

class AMSSettingsValue {
    var settingsListener: AMSSettingsListener? = null
    var titleBarLeftButton = AMSTitleBar.LeftButtonType.BACK
    var titleHeading = ""
    var notificationsEnabled = false
    var notificationsToggleChecked = false
    var notificationsLabel = ""
    var pushNotificationsLabel = ""
    var languageEnabled = false
    var languageLabel = ""
    var languageText = ""
    var showCurrency = false
    var currencyLabel = ""
    var currencyValue = ""
    var isAppearanceEnabled = false
    var offlineModeEnabled = false
    var offlineModeToggleChecked = false
    var offlineModeLabel = ""
    var chatEnabled = false
    var chatLabel = ""
    var multisiteEnabled = false
    var mergeAppLabel = ""
    var mergeAppName = ""
    var isTncEnabled = false
    var tncLabel = ""
    var version = ""
}
