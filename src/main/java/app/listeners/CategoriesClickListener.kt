/*
 * Sends a click on any view it is bound to into the categories screen's back dispatcher.
 */
package app.listeners

import android.view.View
import com.gardevex.hdwallpapers.ui.CategoriesActivity

class CategoriesClickListener(private val activity : CategoriesActivity) :View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
