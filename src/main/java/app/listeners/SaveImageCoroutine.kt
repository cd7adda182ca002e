package app.listeners

import android.widget.Toast
import com.gardevex.hdwallpapers.ui.PreviewActivity

/**
 * Shows the "Image Saved" toast; callers launch it on the main dispatcher.
 */
class SaveImageCoroutine(private val activity: PreviewActivity) {
    suspend operator fun invoke() {
        Toast.makeText(activity, "Image Saved", Toast.LENGTH_SHORT).show()
    }
}
