/*
 * Click handler that dismisses the dialog, then finishes MainActivity and all activities below it
 * with the same affinity.
 */
package app.listeners

import android.app.Dialog
import android.view.View
import com.gardevex.hdwallpapers.ui.MainActivity

class ExitAppClickListener(
        private val activity: MainActivity,
        private val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
        activity.finishAffinity()
    }
}
