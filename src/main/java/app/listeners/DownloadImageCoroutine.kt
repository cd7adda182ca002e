/*
 * Downloads the image at url, decodes it to a bitmap, then asks for storage read and write
 * permissions before saving it as a PNG. Once both are granted, the file goes into the app's own
 * Pictures directory on API levels above Q, or into an HDWallpapers folder at the external storage
 * root otherwise. The saved path is then handed to activity.onImageSaved. A download or decode
 * failure shows an error toast, and either way the shared loading dialog is closed on the main
 * dispatcher at the end.
 */
package app.listeners

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Environment
import android.util.Log
import android.widget.Toast
import com.nabinbhandari.android.permissions.PermissionHandler
import com.nabinbhandari.android.permissions.Permissions
import com.gardevex.hdwallpapers.ui.PreviewActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.net.URL
import java.util.UUID

class DownloadImageCoroutine(private val activity: PreviewActivity, private val url: String) {
    /**
     * The dialog is closed as soon as Permissions.check returns. When the permission has to be
     * asked first, that happens before onGranted writes the file.
     */
    suspend operator fun invoke() {
        try {
            // This is a blocking network read, so the caller must run it off the main thread. If
            // the data cannot be decoded the bitmap is null, and the compress call later throws
            // into its surrounding catch.
            val bitmap =
                URL(url).openConnection().getInputStream().use { BitmapFactory.decodeStream(it) }
            val permissions = arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            try {
                // Only onGranted is overridden here, so nothing in this class saves the image
                // unless both permissions are granted.
                Permissions.check(
                    activity,
                    permissions,
                    null,
                    null,
                    object : PermissionHandler() {
                        override fun onGranted() {
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                // A random UUID name means repeated saves of the same url never
                                // overwrite an earlier file.
                                val imagename = UUID.randomUUID().toString() + ".png"
                                var fos: OutputStream? = null
                                val file =
                                    File(
                                        activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                                        imagename
                                    )
                                try {
                                    val path = file.absolutePath
                                    try {
                                        fos = FileOutputStream(file)
                                        // PNG is lossless, so the quality value of 100 has no
                                        // effect on the output.
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                                        // onGranted runs on this IO thread when the permission is
                                        // already held, and a toast needs the main thread.
                                        activity.runOnUiThread {
                                            Toast.makeText(activity, "Image Saved", Toast.LENGTH_SHORT)
                                                .show()
                                        }
                                        // The stream is closed before the path is reported, so
                                        // onImageSaved receives a fully written file.
                                        fos.close()
                                        activity.onImageSaved(path)
                                    } catch (e: Exception) {
                                        Log.i("custom_test", "downloadImageFromUrl: cancell")
                                        e.printStackTrace()
                                    }
                                } catch (e: Exception) {
                                    Log.i("custom_test", "downloadImageFromUrl: cancel")
                                    e.printStackTrace()
                                }

                            } else {
                                val imagename = UUID.randomUUID().toString() + ".png"
                                var fos: OutputStream? = null
                                // The leading slash in the child name is harmless because File
                                // joins it under the storage root path.
                                val folder = File(Environment.getExternalStorageDirectory().path, "/HDWallpapers")
                                // mkdir is tried first and mkdirs only if the folder still does
                                // not exist.
                                if (!folder.exists()) {
                                    Log.i("custom_test", "downloadImageFromUrl: create1")
                                    folder.mkdir()
                                }
                                if (!folder.exists()) {
                                    Log.i("custom_test", "downloadImageFromUrl: create2")
                                    folder.mkdirs()
                                }
                                // If both attempts fail, this only logs. The FileOutputStream
                                // below then throws and is caught at the inner catch.
                                if (!folder.exists()) {
                                    Log.i(
                                        "custom_test",
                                        "downloadImageFromUrl: unable to create directory"
                                    )
                                }

                                try {

                                    val path = File(folder.absolutePath, imagename).path
                                    try {
                                        fos = FileOutputStream(path)
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                                        Log.i("custom_test", "downloadImageFromUrl: done $path")
                                        // The toast goes through SaveImageCoroutine in a new Main
                                        // scope because Toast needs the main thread. It is
                                        // fire-and-forget, so it can show after onImageSaved runs.
                                        SaveImageCoroutine(activity).let {
                                            CoroutineScope(Dispatchers.Main).launch {
                                                it()
                                            }
                                        }
                                        fos.close()
                                        activity.onImageSaved(path)
                                    } catch (e: Exception) {
                                        Log.i("custom_test", "downloadImageFromUrl: cancell")
                                        e.printStackTrace()
                                    }
                                } catch (e: Exception) {
                                    Log.i("custom_test", "downloadImageFromUrl: cancel")
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                )
            } catch (e: Exception) {

            }
            // Not recycled: when the permission has to be asked, onGranted runs later and still
            // compresses this bitmap.
        } catch (e: Exception) {
            // Reached when the download, the decode or the permission setup throws outside
            // onGranted's own catches.
            withContext(Dispatchers.Main) {
                Toast.makeText(activity, "Some Error Occured", Toast.LENGTH_SHORT).show()
            }
        }
        // This runs after both the success path and the error path.
        withContext(Dispatchers.Main) {
            val downloadDone = DownloadDoneCoroutine()
            downloadDone()
        }
    }

}
