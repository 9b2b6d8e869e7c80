package sync

import kotlin.jvm.internal.Lambda

// Cancellation callback of a lock request; id selects which handler body runs.
class CancelHandler(
    @JvmField val mutex: MutexImpl,
    @JvmField val continuation: OwnerContinuation,
    @JvmField val id: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Runs when the lock request is cancelled. The id is fixed at construction, so one instance
     * always runs the same body.
     */
    override fun invoke(p1: Any?): Any? {
        when (id) {
            0 -> {
                val owner = continuation.owner
                mutex.unlock(owner)
            }
            else -> {
                // Record the waiting owner as the holder before releasing the lock for it.
                val owner = continuation.owner
                MutexImpl.ownerUpdater.set(mutex, owner)
                mutex.unlock(continuation.owner)
            }
        }
        return Unit
    }
}
