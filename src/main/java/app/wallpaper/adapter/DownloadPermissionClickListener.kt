package app.wallpaper.adapter

import android.Manifest
import android.view.View

import r.g.a.a.a
import r.g.a.a.b

class DownloadPermissionClickListener(val adapter: PreviewAdapter, val position: Int, val fileName: String) : View.OnClickListener {
    override fun onClick(v: View) {
        // Requests WRITE_EXTERNAL_STORAGE. The download for this row and file name starts only
        // from the callback below.
        b.a(adapter.context,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            null,
            null,
            object : a {
                override fun b() {
                    adapter.downloadVideo(position, fileName)
                }
            })
    }
}
