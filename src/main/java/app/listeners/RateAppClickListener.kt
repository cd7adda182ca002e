/*
 * Click handler that opens this app's store listing through an ACTION_VIEW intent built from the
 * package name. It shows a toast if starting that intent throws, and dismisses the dialog in
 * either case.
 */
package app.listeners

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.gardevex.hdwallpapers.ui.MainActivity

class RateAppClickListener(
        private val activity: MainActivity,
        private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        try {
            activity.startActivity(
                    Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)
                    )
            )
        } catch (e: Exception) {
            Toast.makeText(
                    activity,
                    "Link is down",
                    Toast.LENGTH_SHORT
            ).show()
        }
        // Placed after the try/catch so the dialog closes whether or not the listing opened.
        dialog.dismiss()
    }
}
