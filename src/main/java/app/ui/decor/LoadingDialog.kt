package app.ui.decor

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.WindowManager
import android.widget.TextView
import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R

class LoadingDialog {
    /**
     * One shared dialog. Each show closes the one before and replaces it, so none is left behind
     * when dismiss closes the latest one. Calling dismiss before any show throws.
     */
    lateinit var dialog: Dialog

    fun dismiss() {
        dialog.dismiss()
    }

    fun show(context: Context, text: String) {
        if (::dialog.isInitialized) dialog.dismiss()
        dialog = Dialog(context)
        dialog.setContentView(R.layout.dialog_loading)
        dialog.setCancelable(false)
        // Empty text keeps the layout's default label.
        if (text.isNotEmpty()) {
            val textView = dialog.findViewById<TextView>(R.id.loading_text)
            textView.text = text
        }
        val params = WindowManager.LayoutParams()
        params.copyFrom(dialog.window!!.attributes)
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window!!.attributes = params
        }
        // The context must be an Activity, or the cast throws. If the activity is finishing or
        // destroyed, the dialog is never shown.
        if ((context as Activity).isFinishing || context.isDestroyed) return
        dialog.show()
    }
}
