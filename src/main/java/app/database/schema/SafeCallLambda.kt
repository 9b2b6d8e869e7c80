/*
 * Runs a suspending call and wraps its outcome in a Resource: a returned value becomes Success,
 * and any thrown Throwable is logged and then becomes a Failure classified by exception type.
 */
package app.database.schema

import android.util.Log
import app.fennetro.android.network.Resource
import app.fennetro.android.network.response.ErrorBody
import com.google.gson.Gson
import io.sentry.android.core.SentryLogcatAdapter
import java.net.SocketTimeoutException
import retrofit2.HttpException

suspend fun <T> safeCall(call: suspend () -> T): Resource<T> {
    return try {
        Resource.Success(call.invoke())
    } catch (e: Throwable) {
        e.printStackTrace()
        Log.d("Some tag", Log.getStackTraceString(e.cause))
        when (e) {
            is HttpException -> {
                // The error body is parsed as JSON into ErrorBody. If the body is missing, the !!
                // throws and, like malformed JSON, lands in the catch below, giving a Failure that
                // keeps the HTTP code with a null message.
                try {
                    val message =
                        Gson().fromJson(e.response()?.errorBody()!!.charStream(), ErrorBody::class.java)

                    Resource.Failure(
                        networkException = false,
                        code = e.code(),
                        errorMessage = message
                    )
                } catch (parseError: Exception) {
                    SentryLogcatAdapter.e("----->", e.toString())
                    Resource.Failure(
                        networkException = false,
                        code = e.code(),
                        errorMessage = null
                    )
                }
            }
            is SocketTimeoutException -> {
                // A timeout is the only case flagged as a network exception, and it carries
                // neither a code nor a message.
                Resource.Failure(
                    networkException = true,
                    code = null,
                    errorMessage = null
                )
            }
            else -> {
                SentryLogcatAdapter.e("BaseRepository------>", e.toString())
                Resource.Failure(
                    networkException = false,
                    code = null,
                    errorMessage = null
                )
            }
        }
    }
}
