// Stands in for the maker's UI library: shares whether the device is online.
package com.appmysite.baselibrary.utils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class NetworkViewModel : ViewModel() {
    val networkConnection = MutableLiveData<Boolean>()

    fun changestatus(connected: Boolean) {
        networkConnection.value = connected
    }
}
