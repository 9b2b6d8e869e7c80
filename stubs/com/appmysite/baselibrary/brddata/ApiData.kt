// Stands in for the maker's UI library: its log of failed API calls.
package com.appmysite.baselibrary.brddata

import android.util.Log

class ApiData private constructor() {
    fun addLog(code: String?, url: String?, message: String?, response: String?, request: Any?) {
        Log.e("ApiData", "code=$code url=$url message=$message response=$response request=$request")
    }

    companion object {
        private val instance = ApiData()

        @JvmStatic
        fun getInstance() = instance
    }
}
