/*
 * Click listener whose only action is to dismiss the dialog it was given.
 */
package app.listeners

import android.app.Dialog
import android.view.View

class DialogDismissClickListener(
        private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
