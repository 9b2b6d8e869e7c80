/*
 * Exposes Semaphores.createSegment as a Function2 through one shared instance, for callers that
 * expect a function value.
 */
package sync

import kotlin.jvm.internal.FunctionReferenceImpl

class SegmentCreatorRef(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), Function2<Any?, Any?, Any?> {

    /**
     * p1 must be a Number and becomes the Long segment id. p2 is the previous segment or null, and
     * the third argument is fixed at 0.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val longValue = (p1 as Number).toLong()
        val previous = p2 as SemaphoreSegment?
        Semaphores.segmentSize
        return SemaphoreSegment(longValue, previous, 0)
    }

    companion object {
        @JvmField
        val instance = SegmentCreatorRef(
            2, Semaphores::class.java, "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1
        )
    }
}
