/*
 * Captures the edited frame layout as a bitmap, stores it in CustomizeActivity's shared
 * wallpaperBitmap, and passes it with mode to setCustomWallpaper. On the main thread it then shows
 * a success or failure toast and finishes the activity either way.
 */
package app.listeners

import android.graphics.Bitmap
import android.widget.Toast
import com.gardevex.hdwallpapers.ui.CustomizeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WallpaperSetCoroutine(
        private val activity: CustomizeActivity,
        private val mode: Int
) {
    suspend fun run() {

        val tBitmap: Bitmap

        // Render the edited layout into a bitmap
        val frameLayout = activity.binding.frameLayout
        // The drawing cache is enabled and built before drawingCache is read, and it is disabled
        // again once the bitmap has been created from it.
        frameLayout.isDrawingCacheEnabled = true
        frameLayout.buildDrawingCache(true)
        tBitmap = Bitmap.createBitmap(frameLayout.drawingCache)
        frameLayout.isDrawingCacheEnabled = false

        CustomizeActivity.wallpaperBitmap = tBitmap

        if (activity.setCustomWallpaper(tBitmap, mode)) {
            withContext(Dispatchers.Main) {
                Toast.makeText(
                        activity,
                        "Wallpaper set Successfully",
                        Toast.LENGTH_SHORT
                ).show()
                activity.finish()
            }
        } else {
            withContext(Dispatchers.Main) {
                Toast.makeText(
                        activity,
                        "Unable to set wallpaper, Please Try Again.",
                        Toast.LENGTH_SHORT
                ).show()
                activity.finish()
            }
        }
    }
}
