/*
 * Walks a list of steps one at a time. Each task either runs the step after its own index or, at
 * the last index, reports completion with the default data. The starter first calls
 * requireActivity and then runs the same check.
 */
package home

import app.fennetro.android.network.models.defaultData.DefaultData

class SequentialTask(
    val activityProvider: ActivityProvider,
    val currentStep: Int,
    private val steps: ArrayList<Any?>,
    private val defaultData: DefaultData
) :
    () -> Unit {

    override fun invoke() {
        // With three steps, index 2 completes and index 0 runs step 1.
        if (currentStep == steps.size - 1) {
            // All steps are done
            activityProvider.onAllStepsCompleted(defaultData)
        } else {
            // Run the next step
            activityProvider.runStep(currentStep + 1, steps, defaultData)
        }
    }
}

class SequentialTaskStarter(
    val activityProvider: ActivityProvider,
    val currentStep: Int,
    private val steps: ArrayList<Any?>,
    private val defaultData: DefaultData
) :
    () -> Unit {

    override fun invoke() {
        // Requires an attached activity before continuing with the steps
        activityProvider.requireActivity()
        SequentialTask(activityProvider, currentStep, steps, defaultData).invoke()
    }
}
