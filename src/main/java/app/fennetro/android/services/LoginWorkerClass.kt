/*
 * Makes LoginService's subscription inside a WorkManager worker. It uses the same server through
 * newPusher and the same device channel and event, and WorkerTokenListener handles the token.
 */
package app.fennetro.android.services

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.pusher.client.connection.ConnectionState
import listeners2.PusherConnectionListener
import listeners2.WorkerTokenListener

/** LoginService's work where no foreground service may run: subscribes for the admin token (WorkerTokenListener). */
class LoginWorkerClass(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        val pusher = LoginService.newPusher()
        pusher.connect(PusherConnectionListener(pusher, 1), ConnectionState.ALL)
        pusher.subscribe(LoginService.channel(applicationContext)).bind(LoginService.EVENT, WorkerTokenListener(pusher, this, applicationContext))
        // Success is reported as soon as the subscription is set up; doWork does not wait for the
        // token to arrive.
        return Result.success()
    }
}
