// Stands in for the maker's library: the texts and rules of the change-password screen.
package com.appmysite.baselibrary.changePassword

class AMSChangePasswordValue {
    var listener: AMSChangePasswordListener? = null
    var titleBarHeading = ""
    var oldPasswordLabel = ""
    var oldPasswordError = ""
    var newPasswordLabel = ""
    var newPasswordEmptyError = ""
    var invalidPasswordLength = ""
    var sameCurrentNewPasswordError = ""
    var reenterNewPasswordLabel = ""
    var reenterNewPasswordEmptyError = ""
    var passwordNotMatchingError = ""
    var continueBtnText = ""
    /** Fewest characters a new password may have; 0 or less checks no length. */
    var passwordCharacterLimit = 0
}
