/*
 * Wraps the outcome of a remote call: a success with its value, a failure with a network flag, an
 * optional code and error body, or loading.
 */
package app.fennetro.android.network

import app.fennetro.android.network.response.ErrorBody

sealed class Resource<out T> {
    data class Success<out T>(val value: T) : Resource<T>()

    class Failure<out T>(networkException: Boolean, code: Int?, errorMessage: ErrorBody?) : Resource<T>() {
        val isNetworkError = networkException
        val errorCode = code
        val errorBody = errorMessage
    }

    class Loading<out T> : Resource<T>()
}
