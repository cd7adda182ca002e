/*
 * Handles a tap by asking for permission to write external storage. Only once it is granted does
 * it call downloadVideo on the adapter with the captured row index and file name; a denial
 * triggers nothing, as only onGranted is overridden.
 */
package app.wallpaper.adapter

import android.Manifest
import android.view.View

import com.nabinbhandari.android.permissions.PermissionHandler
import com.nabinbhandari.android.permissions.Permissions

class DownloadPermissionClickListener(val adapter: PreviewAdapter, val position: Int, val fileName: String) : View.OnClickListener {
    override fun onClick(v: View) {
        Permissions.check(adapter.context,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            null,
            null,
            object : PermissionHandler() {
                override fun onGranted() {
                    adapter.downloadVideo(position, fileName)
                }
            })
    }
}
