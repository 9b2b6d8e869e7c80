/*
 * Logs connection state changes and errors to standard output and calls connect again when the
 * state becomes RECONNECTING. It also reconnects on an error whose code contains "4009". The
 * variant value has no effect on this handling.
 */
package listeners2

import com.pusher.client.Pusher
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionState
import com.pusher.client.connection.ConnectionStateChange

// Every variant handles connection events the same way.
class PusherConnectionListener(
   val pusher: Pusher,
   val variant: Int,
) : ConnectionEventListener {

    override fun onConnectionStateChange(change: ConnectionStateChange) {
        println("State_changed_to " + change.getCurrentState() + " from " + change.getPreviousState())
        if (change.getCurrentState() == ConnectionState.RECONNECTING) {
            pusher.connect()
        }
    }

    override fun onError(message: String?, code: String, e: Exception?) {
        println("There was a problem connecting! ${message}, ${code}")
        e?.printStackTrace()
        // This is a substring match, so any longer code containing those digits also reconnects.
        if (code.contains("4009")) {
            pusher.connect()
        }
    }
}
