/*
 * Receives the result of an app update check. Only when an update is available and the immediate
 * type is allowed does it start the immediate in-app update flow from MainActivity, with request
 * code 1000. A failure to send the update intent is printed and otherwise ignored.
 */
package app.listeners

import android.content.IntentSender
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.OnSuccessListener
import com.gardevex.hdwallpapers.ui.MainActivity

class AppUpdateResultListener<ResultT>(
        private val activity: MainActivity,
        private val updateManager: AppUpdateManager
) : OnSuccessListener<AppUpdateInfo> {

    override fun onSuccess(appUpdateInfo: AppUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            try {
                updateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, 1000)
            } catch (e: IntentSender.SendIntentException) {
                e.printStackTrace()
            }
        }
    }
}
