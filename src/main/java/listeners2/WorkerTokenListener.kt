/*
 * Worker-side handler for the Pusher token event. It parses the event into PusherResponse and
 * disconnects, then saves the access token, or "" when none came, to API.AMSAdminToken and through
 * PreferenceWriter. Finally it starts AuthActivity from the supplied context with the FromStartUp
 * extra set to false. An exception at any step is printed, and the steps after it are skipped.
 */
package listeners2

import android.content.Context
import android.os.Bundle

import app.fennetro.android.network.API
import app.fennetro.android.network.models.pusherResponse.PusherResponse
import app.fennetro.android.services.LoginWorkerClass
import app.fennetro.android.ui.activities.AuthActivity

import app.fennetro.helpers.PreferenceWriter

import com.google.gson.Gson
import com.pusher.client.Pusher
import com.pusher.client.channel.PusherEvent
import com.pusher.client.channel.SubscriptionEventListener

import android.content.Intent

class WorkerTokenListener(
   val pusher : Pusher,
    val loginWorker: LoginWorkerClass,
    val context: Context,
) : SubscriptionEventListener {

    override fun onEvent(pusherEvent: PusherEvent) {
        val s = pusherEvent.data.toString()
        try {
            val pusherResponse =
                Gson().fromJson(
                    s,
                    PusherResponse::class.java
                )


            //disconnect pusher service
            pusher.disconnect()


            val intent = Intent(loginWorker.applicationContext, AuthActivity::class.java)
            val bundle = Bundle()
            // false tells AuthActivity that this launch did not come from app startup.
            bundle.putBoolean("FromStartUp", false)
            intent.putExtras(bundle)

            //saving the admin token
            API.AMSAdminToken = pusherResponse?.token?.accessToken ?:""

            //Shared Preference Writer initialization and putString method call
            PreferenceWriter(loginWorker.applicationContext).putString("admin_token",  API.AMSAdminToken)

            // CLEAR_TOP drops activities above an existing AuthActivity; NEW_TASK lets a
            // non-Activity context start it.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

}
