/*
 * Saves the interval picked in the time interval dialog and then closes the dialog. The five radio
 * buttons are tested in order, and the first checked one stores its label through
 * SettingsActivity.saveTimeInterval.
 */
package app.listeners

import android.app.Dialog
import android.view.View
import app.ui.binding.TimeIntervalDialogBinding
import com.gardevex.hdwallpapers.ui.SettingsActivity

class TimeIntervalClickListener(
    private val activity: SettingsActivity,
    private val binding: TimeIntervalDialogBinding,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (binding.timeInterval1.isChecked) SettingsActivity.saveTimeInterval(
            activity,
            "10 Minutes"
        ) else if (binding.timeInterval2.isChecked) SettingsActivity.saveTimeInterval(
            activity,
            "30 Minutes"
        ) else if (binding.timeInterval3.isChecked) SettingsActivity.saveTimeInterval(
            activity,
            "1 Hour"
        ) else if (binding.timeInterval4.isChecked) SettingsActivity.saveTimeInterval(
            activity,
            "2 Hours"
        ) else if (binding.timeInterval5.isChecked) SettingsActivity.saveTimeInterval(
            activity,
            "4 Hours"
        )
        // If no button is checked, nothing is saved, but the dialog still closes.
        dialog.dismiss()
    }
}
