/*
 * Handles the result of a Play in-app update check. It logs the availability details, then takes
 * one of two paths. When an update is available and the immediate type is allowed, it starts an
 * immediate update flow through the activity's launcher. In every other case it hands the default
 * data to the activity so start-up can go on.
 */
package home

import app.fennetro.android.network.models.defaultData.DefaultData
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

class AppUpdateCheckLambda(
    val appUpdateManager: AppUpdateManager,
    val activity: ActivityProvider,
    val defaultData: DefaultData
) : Function1<AppUpdateInfo, Unit> {
   override fun invoke(appUpdateInfo: AppUpdateInfo) {
      val message = "Update " + appUpdateInfo.updateAvailability()
      println(message)
      println("Update code " + appUpdateInfo.availableVersionCode())
      println("Update Allowed " + appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE))
      if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
         println("Update available")
         // Both conditions must hold, so an available update that only allows flexible installs
         // takes the else branch.
         appUpdateManager.startUpdateFlowForResult(
            appUpdateInfo,
            activity.updateLauncher,
            AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).setAllowAssetPackDeletion(true).build()
         )
      } else {
         println("No Update available")
         // Only this branch passes defaultData on; after the update flow starts, nothing here
         // continues with it.
         activity.proceedWithDefaultData(defaultData)
      }
   }
}
