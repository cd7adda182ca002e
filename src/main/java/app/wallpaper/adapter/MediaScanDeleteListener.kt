package app.wallpaper.adapter

import android.content.ContentResolver
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri

class MediaScanDeleteListener(val context: Context) : MediaScannerConnection.OnScanCompletedListener {
    /**
     * Removes the media store entry for a scanned path whose file was deleted.
     */
    override fun onScanCompleted(path: String?, uri: Uri?) {
        val res: ContentResolver = context.contentResolver
        // The scan reports no uri when the file is not indexed
        if (uri != null) {
            res.delete(uri, null, null)
        }
    }
}
