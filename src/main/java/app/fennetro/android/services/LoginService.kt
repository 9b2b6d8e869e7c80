/*
 * Keeps a foreground service listening on a per-device Pusher channel for the login event; the
 * event's listener takes the admin token. start() tries the service first. If Android refuses a
 * foreground service at that moment, it enqueues LoginWorkerClass, which makes the same
 * subscription from WorkManager. Both paths use newPusher and channel, so they reach the same
 * server and the same channel name.
 */
package app.fennetro.android.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.fennetro.android.R
import app.fennetro.android.network.API
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.connection.ConnectionState
import listeners2.AdminTokenListener
import listeners2.PusherConnectionListener

/** Waits in the foreground for the admin token the portal sends over Pusher once the preview is signed in (AdminTokenListener). */
class LoginService : Service() {
    /**
     * The service is only started, never bound, so binding returns null.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The channel has to exist before a notification names it; creating a channel that already
        // exists again does no harm.
        getSystemService(NotificationManager::class.java)
            .createNotificationChannel(NotificationChannel(CHANNEL, getString(R.string.sign_in), NotificationManager.IMPORTANCE_LOW))
        // startForeground has to follow startForegroundService promptly, or the system stops the
        // service; 1 is this service's notification id.
        startForeground(1, NotificationCompat.Builder(this, CHANNEL).setSmallIcon(R.drawable.ic_ams).setContentTitle(getString(R.string.sign_in)).build())
        val pusher = newPusher()
        // The listener receives every connection state change; the worker passes 1 where this
        // passes 0.
        pusher.connect(PusherConnectionListener(pusher, 0), ConnectionState.ALL)
        pusher.subscribe(channel(this)).bind(EVENT, AdminTokenListener(pusher, this))
        // If the system kills the service, it is not restarted; only a new start call brings it
        // back.
        return START_NOT_STICKY
    }

    companion object {
        private const val CHANNEL = "preview_login"
        const val EVENT = "login"

        /** Pusher's own servers, or the host, port and key of the settings pusher.host, pusher.port and pusher.key (the stand-in) when set. */
        fun newPusher(): Pusher {
            val options = PusherOptions()
            // Port and plain non-TLS websocket apply only when pusher.host is set, and the port
            // defaults to 80; otherwise PusherOptions keeps its defaults.
            System.getProperty("pusher.host")?.let { options.setHost(it).setWsPort(System.getProperty("pusher.port", "80").toInt()).setUseTLS(false) }
            // The key comes from pusher.key when that is set, and from API.LOGIN_PUSHER_KEY
            // otherwise.
            return Pusher(System.getProperty("pusher.key", API.LOGIN_PUSHER_KEY), options)
        }

        /** This device's channel: the portal's sign-in page was opened with its device id. */
        fun channel(context: Context) = "login-" + Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

        /** The foreground service, or the worker where a foreground service may not start now. */
        fun start(context: Context) {
            try {
                ContextCompat.startForegroundService(context, Intent(context, LoginService::class.java))
            } catch (e: IllegalStateException) {
                // startForegroundService throws IllegalStateException when the app may not start a
                // foreground service right now, for example from the background on newer Android.
                // The worker then makes the subscription instead.
                WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(LoginWorkerClass::class.java))
            }
        }
    }
}
