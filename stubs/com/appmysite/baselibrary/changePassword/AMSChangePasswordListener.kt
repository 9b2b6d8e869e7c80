// Stands in for the maker's library: what the change-password screen asks of its host.
package com.appmysite.baselibrary.changePassword

import com.appmysite.baselibrary.titlebar.AMSTitleBar

interface AMSChangePasswordListener {
    /** Called with the three fields once they pass the screen's checks. */
    fun performChangePassword(currentPassword: String, newPassword: String, reenterNewPassword: String)
    fun onTitleBarLeftButtonClick(buttonType: AMSTitleBar.LeftButtonType)
}
