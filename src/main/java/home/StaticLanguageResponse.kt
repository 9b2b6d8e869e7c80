/*
 * Calls each observer once, synchronously, with an empty string. The observer is not kept, so it
 * gets no later value.
 */
package home

import androidx.lifecycle.Observer

/** Screens wait here for the static labels' language; the labels are loaded, so each observer runs at once. */
object StaticLanguageResponse {
    fun addObserver(observer: Observer<String>) = observer.onChanged("")
}
