/*
 * Downloads every wallpaper selected on the auto-changer screen, one after another, and saves each
 * as a PNG in the app's external pictures directory. Each written file's path is appended to the
 * shared AutoWallpaperChangerActivity.wallpaperPaths list. Afterwards, on the main thread, it
 * dismisses the loading dialog and clears the current wallpaper. It then opens the system
 * live-wallpaper screen preset to LiveWallpaperService.
 */
package app.listeners

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.util.Log
import premium.ui.PremiumActivity
import com.gardevex.hdwallpapers.service.LiveWallpaperService
import com.gardevex.hdwallpapers.ui.AutoWallpaperChangerActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadWallpapersJob(private val activity : AutoWallpaperChangerActivity) {

    suspend fun run() {
        activity.run {
            activity.selectedWallpapers.forEach {
                // save the bitmap as a PNG in the app's pictures folder
                val context: Activity = activity
                // A fresh UUID per wallpaper keeps file names from colliding across items and
                // runs.
                val fileName = UUID.randomUUID().toString() + ".png"
                val file = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName)
                // Stays null unless both download and write succeed: with three selected
                // wallpapers where one download fails, only two paths are added.
                var imagePath: String? = null
                try {
                    // A wallpaper that cannot be downloaded is skipped, like one that cannot be written.
                    val bitmap = URL(it.largeImageUrl).openConnection().getInputStream().use { input -> BitmapFactory.decodeStream(input) }
                    // The inner catch covers writing, including a body that did not decode, and
                    // the outer one covers the download. Both only log, so a failure moves on to
                    // the next wallpaper.
                    try {
                        val stream = FileOutputStream(file)
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                        stream.close()
                        // Only a written file goes to wallpaperPaths.
                        imagePath = file.absolutePath
                    } catch (e: Exception) {
                        Log.i("custom_test", "downloadImageFromUrl: cancell")
                        e.printStackTrace()
                    }
                } catch (e: Exception) {
                    Log.i("custom_test", "downloadImageFromUrl: cancel")
                    e.printStackTrace()
                }
                // wallpaperPaths is shared through AutoWallpaperChangerActivity, so paths from earlier
                // runs stay in it.
                imagePath?.let { imagePath1 ->
                    AutoWallpaperChangerActivity.wallpaperPaths.add(
                        imagePath1
                    )
                }
                Log.i(
                    "custom_test",
                    "downloadSelectedWallpapers: size while download,  ${AutoWallpaperChangerActivity.wallpaperPaths.size}"
                )
            }
            withContext(Dispatchers.Main) {
                PremiumActivity.loadingDialog.dismiss()
                val activity1: Activity = activity
                val myWallpaperManager = WallpaperManager.getInstance(activity.applicationContext);

                try {
                    // Clearing can throw IOException; it is logged and the live-wallpaper screen
                    // still opens.
                    myWallpaperManager.clear()
                } catch ( e :IOException){
                    e.printStackTrace()
                }

                // The component extra makes the system open the preview for this app's
                // LiveWallpaperService rather than the general picker.
                val intent: Intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                intent.putExtra(
                    WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    ComponentName(activity1, LiveWallpaperService::class.java)
                )
                activity1.startActivity(intent)
            }
        }
    }
}
