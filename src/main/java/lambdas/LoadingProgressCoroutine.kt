/*
 * Animates a loading bar toward 90% in 100 steps, one every delayMillis, stopping early once
 * cancelledState turns true. Step i sets the progress to 0.009 × i, so with a 30 ms delay the bar
 * reaches 0.9 after about 3 seconds.
 */
package lambdas

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class LoadingProgressCoroutine(
    private val delayMillis: Long,
    private val cancelledState: MutableState<Boolean>,
    private val progressValue: MutableState<Float>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var i = 1
        while (true) {
            val f = 0.9f / 100 * i
            progressValue.value = f
            delay(this.delayMillis)
            // Cancellation is only checked after each delay, so the current step's value stays
            // visible for one full delay.
            if (this.cancelledState.value) {
                break
            }
            if (i == 100) {
                if (!this.cancelledState.value) {
                    progressValue.value = 0.9f
                }
                return
            }
            i++
        }
        progressValue.value = 1.0f
        // The state was true at the break, so this resets the bar to 0.9 only if the state was
        // cleared again in between; normally the bar ends at 1.0.
        if (!this.cancelledState.value) {
            progressValue.value = 0.9f
        }
        return
    }
}
