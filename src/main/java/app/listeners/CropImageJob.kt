/*
 * Downloads an image from a URL, saves it as a PNG in the app's private files directory, and loads
 * it into the adjust screen's crop view through a FileProvider content URI, using the activity's
 * cropCallback. An IOException is logged and shown as a toast on the main thread. The loading
 * dialog held by PremiumActivity is then dismissed on the main thread, after success or an
 * IOException. The caller's dispatcher runs the blocking download and write.
 */
package app.listeners

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.core.content.FileProvider
import premium.ui.PremiumActivity
import com.isseiaoki.simplecropview.CropImageView
import com.gardevex.hdwallpapers.ui.AdjustActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CropImageJob(val activity: AdjustActivity, val url: URL) {

    suspend fun run() {
        try {

            // A body that is not an image decodes to null: that fails like an unreadable one.
            val bitmap = url.openConnection().getInputStream().use { BitmapFactory.decodeStream(it) }
                ?: throw IOException("Not an image: $url")
            // The name comes from activity.getFileName(), and FileOutputStream truncates an
            // existing file with that name, so each run overwrites it.
            val file = File(activity.applicationInfo.dataDir + "/files", activity.getFileName())
            val filename = file
            FileOutputStream(filename).use { out ->
                bitmap.compress(
                    Bitmap.CompressFormat.PNG,
                    100,
                    out
                ) // PNG is a lossless format, the compression factor (100) is ignored
            }

            val uri: Uri?
            uri =
                try {
                    var context = activity

                    val authority =
                        "com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.fileprovider"

                    FileProvider.getUriForFile(context, authority, file)

                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            // load the saved image into the crop view in the background
            val cropImageView: CropImageView = activity.binding.cropImageView
            cropImageView.loadAsync(uri, activity.cropCallback)
            Log.i(
                "TAG",
                "showSetAsDialog: $uri"
            )


        } catch (e: IOException) {
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                Toast.makeText(activity, "Some Error Occured", Toast.LENGTH_SHORT)
                    .show()
            }
        }

        withContext(Dispatchers.Main) {
            PremiumActivity.loadingDialog.dismiss()

        }
    }
}
