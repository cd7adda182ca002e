/*
 * Click handler that hides the CustomizeActivity editor and then dismisses the given dialog,
 * adding no sticker.
 */
package app.listeners

import android.app.Dialog
import android.view.View
import com.gardevex.hdwallpapers.ui.CustomizeActivity

class DismissActivityClickListener(
    private val activity: CustomizeActivity,
    private val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.setEditorVisible(false)
        dialog.dismiss()
    }
}
