/*
 * Downloads the image at url, decodes it and passes it to activity.setCustomWallpaper along with
 * target. Its Boolean result picks a success or a retry toast. The bitmap is recycled afterwards,
 * and the shared loading dialog is closed on the main dispatcher whether or not anything failed.
 * Toasts are wrapped in withContext(Dispatchers.Main) because the work itself runs on a background
 * dispatcher.
 */
package app.listeners

import android.graphics.BitmapFactory
import android.widget.Toast
import com.gardevex.hdwallpapers.ui.PreviewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL

class SetWallpaperCoroutine(private val activity: PreviewActivity, private val url: URL, private val target: Int) {
    suspend operator fun invoke() {

        try {
            // This is a blocking network read, so invoke must be called off the main thread.
            val bitmap =
                url.openConnection().getInputStream().use { BitmapFactory.decodeStream(it) }
            
            if (
                activity.setCustomWallpaper(
                    bitmap,
                    target
                )
            ) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        this@SetWallpaperCoroutine.activity,
                        "Wallpaper set Successfully",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        this@SetWallpaperCoroutine.activity,
                        "Unable to set wallpaper, Please Try Again.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            try {
                // Recycling frees the pixel memory once the wallpaper call has returned. Its own
                // catch keeps a recycle error from reaching the outer catch.
                bitmap.recycle()
            } catch (e: java.lang.Exception) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        this@SetWallpaperCoroutine.activity,
                        "Some Error Occurred.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } catch (e: java.lang.Exception) {
            // This covers network, decode and setCustomWallpaper failures. No result toast is
            // shown before the error toast.
            withContext(Dispatchers.Main) {
                Toast.makeText(
                    this@SetWallpaperCoroutine.activity,
                    "Some Error Occurred.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        // This runs after every path above, so the loading dialog is always closed.
        withContext(Dispatchers.Main) {
            val wallpaperDone = WallpaperDoneCoroutine()
            wallpaperDone()
        }
    }
}
