/*
 * Handles a Pusher channel event that carries an admin token and ends the login wait. The event
 * data is parsed with Gson into PusherResponse, and a missing token becomes the empty string. The
 * listener then disconnects, stores the token in API.AMSAdminToken and in private shared
 * preferences, opens AuthActivity and takes the service out of the foreground. Any exception is
 * printed and ends the handler, so a parse failure leaves the stored token unchanged.
 */
package listeners2

import android.content.Context
import android.content.Intent

import app.fennetro.android.network.API
import app.fennetro.android.network.models.pusherResponse.PusherResponse
import app.fennetro.android.services.LoginService
import app.fennetro.android.ui.activities.AuthActivity

import com.google.gson.Gson
import com.pusher.client.Pusher
import com.pusher.client.channel.PusherEvent
import com.pusher.client.channel.SubscriptionEventListener

import io.sentry.android.core.SentryLogcatAdapter

class AdminTokenListener(
   val pusher : Pusher,
    val loginService: LoginService,
) : SubscriptionEventListener {
    override fun onEvent(pusherEvent: PusherEvent) {
        val s = pusherEvent.data.toString()
        try {
            val pusherResponse =
                Gson().fromJson(
                    s,
                    PusherResponse::class.java
                )
            val token = pusherResponse?.token?.accessToken ?:""
            // Logs only whether a token came, never the token itself.
            SentryLogcatAdapter.e("Pusher Response ----- ", if (token.isEmpty()) "no token" else "token received")

            // Disconnecting first stops further events from reaching this listener.
            pusher.disconnect()

            //setting access token to global prop
            val intent = Intent(loginService.applicationContext, AuthActivity::class.java)
            API.AMSAdminToken = pusherResponse?.token?.accessToken ?:""
            val token_ = API.AMSAdminToken
            val sharedPreferences = loginService.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putString("admin_token",  token_)
            editor.apply()
            // NEW_TASK is needed because the start comes from a service context, not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            loginService.startActivity(intent)
            // Passing true also removes the foreground notification.
            loginService.stopForeground(true)

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }
}
