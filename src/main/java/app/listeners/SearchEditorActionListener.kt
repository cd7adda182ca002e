/*
 * Handles the keyboard's search action on a MainActivity text field. It logs the click, and when
 * the text is non-empty and the network is available, it runs performSearch with that text and
 * then clears the field.
 */
package app.listeners

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import com.gardevex.hdwallpapers.ui.MainActivity

class SearchEditorActionListener(
        private val activity: MainActivity
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.logItemSelected("Search click from keyboard")
            val textVal = v.text
            if (textVal.isNotEmpty()) {
                if (activity.isNetworkAvailable()) {
                    activity.performSearch(textVal.toString())
                    v.setText("")
                } else {
                    Toast.makeText(
                            activity,
                            "You are not connected to internet.",
                            Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                // Empty text shows an inline error on the field instead of a toast, and no search
                // is run.
                v.error = "Search Text Must not be Empty."
            }
        }
        // Every action is reported as handled, including actions other than search, which are
        // otherwise ignored here.
        return true
    }
}
