// Stands in for the maker's library: the heading and colours of the shipping methods list.
package com.appmysite.baselibrary.shipping

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class AMSShippingComposeValue {
    /** Shown as the list's heading; it may arrive (translated) after the list is shown. */
    internal var heading by mutableStateOf("")
    internal var buttonColor: Any? = null
    internal var textColor: Any? = null

    fun setText(text: String) {
        heading = text
    }

    fun setButtonColor(color: Any?) {
        buttonColor = color
    }

    fun setTextColor(color: Any?) {
        textColor = color
    }
}
