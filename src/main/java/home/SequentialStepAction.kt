/*
 * Deferred step in a sequence over a shared list, where invoking it moves from one index to the
 * next. The constructor used fixes the mode. The ActivityStepper constructor hands off to step
 * with the next index. The index-first DefaultDataFragment constructor either finishes the
 * sequence or runs the next step. The fragment-first constructor checks that the fragment has an
 * activity and then runs the index-first form for the same index.
 */
package home

import androidx.fragment.app.FragmentActivity
import app.fennetro.android.network.models.defaultData.DefaultData
import app.fennetro.helpers.ActivityStepper

class SequentialStepAction : Function0<Unit> {
    private val mode: Int
    private val target: Any?
    private val payload: Any?
    private val list: ArrayList<Any?>

    private val index: Int

    constructor(
        target: ActivityStepper,
        payload: FragmentActivity,
        list: ArrayList<Any?>,
        index: Int
    ) {
        this.mode = 2
        this.target = target
        this.payload = payload
        this.list = list
        this.index = index
    }

    constructor(
        index: Int,
        list: ArrayList<Any?>,
        target: DefaultDataFragment,
        payload: DefaultData
    ) {
        this.mode = 0
        this.index = index
        this.list = list
        this.target = target
        this.payload = payload
    }

    constructor(
        target: DefaultDataFragment,
        index: Int,
        list: ArrayList<Any?>,
        payload: DefaultData
    ) {
        this.mode = 1
        this.target = target
        this.index = index
        this.list = list
        this.payload = payload
    }

    override fun invoke() {
        when (this.mode) {
            1 -> {
                val fragment = this.target as DefaultDataFragment
                // requireActivity throws if the fragment is not attached to an activity, so a
                // detached fragment stops here.
                fragment.requireActivity()
                // Runs the current step right away
                SequentialStepAction(
                    this.index,
                    this.list,
                    fragment,
                    this.payload as DefaultData
                ).invoke()
            }

            0 -> {
                // Example: with three steps, index 2 finishes and index 0 runs step 1; with an
                // empty list, size - 1 is -1, so runStep is called.
                if (this.index == this.list.size - 1) {
                    DefaultDataFragment.finishSteps(
                        this.target as DefaultDataFragment,
                        this.payload as DefaultData
                    )
                } else {
                    DefaultDataFragment.runStep(
                        this.index + 1,
                        this.list,
                        this.target as DefaultDataFragment?,
                        this.payload as DefaultData?
                    )
                }
            }

            else -> (this.target as ActivityStepper).step(
                this.payload as FragmentActivity,
                this.list,
                this.index + 1
            )
        }
    }
}
