/*
 * Closes the search results screen by sending a click through the activity's back-press
 * dispatcher.
 */
package app.listeners

import android.view.View
import com.gardevex.hdwallpapers.ui.SearchResultActivity

class BackClickListener(private val activity: SearchResultActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
