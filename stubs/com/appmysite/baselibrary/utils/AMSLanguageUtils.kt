// Stands in for the maker's UI library: text translation. There is no translation model here, so every text comes back as given, at once.
package com.appmysite.baselibrary.utils

import android.content.Context

object AMSLanguageUtils {
    interface AMSLanguageCallback {
        fun onComplete(text: String)
        fun onError(text: String)
    }

    interface AMSLanguageStaticCallback {
        fun onComplete(text: String)
        fun onError(text: String)
    }

    private var context: Context? = null
    private var sourceLanguage = "en"
    private val downloaded = mutableSetOf<String>()

    fun init(context: Context) { this.context = context.applicationContext }
    fun setSourceLanguage(language: String) { sourceLanguage = language }
    fun setDownloadedLanguage(code: String) { downloaded.add(code) }

    fun downloadLanguageModel(text: String?, callback: (String) -> Any?) { callback(text.orEmpty()) }
    fun downloadLanguageModel(text: String?, callback: AMSLanguageCallback) = callback.onComplete(text.orEmpty())
    fun downloadLanguageStaticModel(text: String?, callback: (String) -> Any?) { callback(text.orEmpty()) }
    fun downloadLanguageStaticModel(text: String?, callback: AMSLanguageStaticCallback) = callback.onComplete(text.orEmpty())
    fun downloadLanguageModelWithSourceString(text: String?, source: String, callback: (String) -> Any?) { callback(text.orEmpty()) }
    fun downloadLanguageModelIfNeeded(text: String, callback: (String) -> Any?) { callback(text) }

    /** Hands back whether a language was identified (never, without a model) and the source language. */
    fun identifyLanguage(text: String?, callback: (Pair<Boolean, String>) -> Any?) { callback(Pair(false, sourceLanguage)) }

    fun isLanguageAlreadyDownloaded(code: String, callback: (Boolean) -> Any?) {
        callback(code == sourceLanguage || code in downloaded)
    }

    fun downloadExplicitly(code: String, callback: (Boolean) -> Any?) {
        downloaded.add(code)
        callback(true)
    }

    /** The app's string for resId, or text when not initialised. */
    fun getText(text: String, resId: Int): String = context?.getString(resId) ?: text
}
