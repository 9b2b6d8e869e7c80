/*
 * Invoking it copies the shared IntRef's current element into countLiveData.
 */
package app.fennetro.posts

import kotlin.jvm.internal.Ref

class PublishCountContinuation(
    private val owner: CartViewModel, private val count: Ref.IntRef
) {
    operator fun invoke() {
        owner.countLiveData.value = count.element
    }
}
