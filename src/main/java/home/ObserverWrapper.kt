/*
 * Adapts a handler into a LiveData observer and drops null values, so the handler only receives a
 * non-null Resource.
 */
package home

import androidx.lifecycle.Observer
import app.fennetro.android.network.Resource

/** Hands each store answer, once there is one, to the given handler. */
class ObserverWrapper(private val handler: (Resource<*>) -> Unit) : Observer<Resource<*>?> {
    override fun onChanged(value: Resource<*>?) {
        value?.let(handler)
    }
}
