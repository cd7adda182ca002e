/*
 * Dismisses the given dialog when the bound view is clicked.
 */
package app.listeners

import android.app.Dialog
import android.view.View

class DialogDismissListener (private val dialog : Dialog): View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss();
    }
}
