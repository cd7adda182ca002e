package app.listeners

import android.view.View
import com.gardevex.hdwallpapers.ui.PreviewActivity

/**
 * Opens the activity's planSelector whenever the bound view is clicked.
 */
class PreviewClickListener(private val activity: PreviewActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.planSelector.show()
    }
}
