/*
 * Reference to Semaphores.createSegment, used as a two-argument function through the shared
 * instance.
 */
package sync

import kotlin.jvm.internal.FunctionReferenceImpl

class SegmentCreator(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), Function2<Any?, Any?, Any?> {

    /**
     * Converts any Number id to Long and builds a segment after the given previous one, which may
     * be null; the third argument is always 0.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val longValue = (p1 as Number).toLong()
        val previous = p2 as SemaphoreSegment?
        Semaphores.segmentSize
        return SemaphoreSegment(longValue, previous, 0)
    }

    companion object {
        @JvmField
        val instance = SegmentCreator(
            2, Semaphores::class.java, "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1
        )
    }
}
