/*
 * Binds wallpapers to full-size pages in one of two modes chosen by type: "static" shows the large
 * image, while "live" maps each video URL to a file in the app-specific external Movies directory.
 * An existing file gives a preview with a play icon; otherwise a download icon's tap passes a
 * permission check to downloadVideo, which streams the file off the main thread and then rebinds
 * the row so it finds the file. setLiveWallpaper records the path and opens the system live
 * wallpaper chooser.
 */
package app.wallpaper.adapter

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView

import androidx.recyclerview.widget.RecyclerView

import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R
import com.gardevex.hdwallpapers.MApplication
import com.gardevex.hdwallpapers.service.VideoLiveWallpaper

import app.model.Wallpaper
import app.ui.decor.LoadingDialog
import app.ui.decor.PreferenceStore

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import app.listeners.PreviewClickListener
import com.gardevex.hdwallpapers.ui.PreviewActivity

class PreviewAdapter(val context: Context, private val wallpaperList: List<Wallpaper>, val type: String) : RecyclerView.Adapter<PreviewAdapter.PreviewViewHolder>() {

    /**
     * Can be null when external storage is unavailable; every file lookup goes through videoFile,
     * which handles that case.
     */
    var videoDirectory = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
    override fun getItemCount() = wallpaperList.size

    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {
        val wallpaper = wallpaperList[position]

        // Any type other than "static" or "live" binds nothing, so the page keeps its inflated or
        // previously bound content.
        if (type == "static") {
            holder.videoView.visibility = View.GONE
            holder.loadingBar.visibility = View.GONE
            holder.imageView.visibility = View.VISIBLE
            val options = RequestOptions().placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_warning)
            Glide.with(context).load(wallpaper.largeImageUrl).centerCrop().apply(options).into(holder.imageView)
            // In static mode the adapter's context must be a PreviewActivity, or this cast throws.
            holder.itemView.setOnClickListener(PreviewClickListener(context as PreviewActivity))
        } else if (type == "live") {
            // substringAfter keeps what follows the videos prefix, so a URL ending in that prefix
            // plus sea.mp4 gives sea.mp4; a URL without the prefix is returned whole.
            val fileName = wallpaper.largeImageUrl.substringAfter("https://cdn.example/videos/")
            val file = videoFile(fileName)
            if (file != null && file.exists()) {
                // The path is stored on the shared Wallpaper object and is never cleared here, so
                // once set it keeps the row in play mode on later binds.
                wallpaper.videoPath = file.absolutePath
            } else {
                Log.i("custom_test", "onBindViewHolder: file not exist ->  ${file?.absolutePath}")
            }
            // An empty path means no downloaded file: show the preview with a download icon and
            // route the tap to the permission check.
            if (wallpaper.videoPath.isEmpty()) {
                holder.videoView.visibility = View.GONE
                holder.imageView.visibility = View.VISIBLE
                holder.loadingBar.visibility = View.GONE

                holder.playIcon.visibility = View.GONE
                holder.downloadIcon.visibility = View.VISIBLE

                val options = RequestOptions().placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_warning)
                Glide.with(context).load(wallpaper.previewUrl).centerCrop().apply(options).into(holder.imageView)
                holder.itemView.setOnClickListener(DownloadPermissionClickListener(this, position, fileName))
            } else {
                // Downloaded: the same preview is shown, but the play icon replaces the download
                // icon and the tap goes to VideoPlayClickListener with the stored path.
                holder.videoView.visibility = View.GONE
                holder.imageView.visibility = View.VISIBLE
                holder.loadingBar.visibility = View.GONE

                holder.playIcon.visibility = View.VISIBLE
                holder.downloadIcon.visibility = View.GONE

                val options = RequestOptions().placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_warning)
                Glide.with(context).load(wallpaper.previewUrl).centerCrop().apply(options).into(holder.imageView)
                holder.itemView.setOnClickListener(VideoPlayClickListener(holder, wallpaper.videoPath))
                Log.i("custom_test", "onBindViewHolder: not empty => ${wallpaper.largeImageUrl}")
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.preview_view_pager_item, null, false)
        itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return PreviewViewHolder(itemView)
    }

    /**
     * Call on the main thread, as the dialog is shown directly; the network and file work then
     * runs on Dispatchers.IO.
     */
    fun downloadVideo(position: Int, fileName: String) {
        val loadingDialog = LoadingDialog()
        loadingDialog.show(context, "Downloading Wallpaper.")
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val url = URL(wallpaperList[position].largeImageUrl)
                Log.i("TAG", "pathTest url: $url")
                val conection = url.openConnection()
                conection.connect()
                // getting file length
                val lenghtOfFile = conection.getContentLength().toLong()

                // Output stream to write file
                val input = BufferedInputStream(conection.getInputStream())
                // The file is opened in append mode. A name that escapes the video directory
                // throws here and lands in the catch block, where videoFile returns null again, so
                // nothing is deleted.
                val OUTPUT = FileOutputStream(videoFile(fileName) ?: throw IOException("Invalid file name: $fileName"), true)

                val data = ByteArray(1024)

                var total = 0.toLong()

                var count = 0
                while (input.read(data).also({ count = it }) != -1) {
                    total += count.toLong();
                    // The percentage is the bytes so far times 100 over the reported length; for
                    // example, 512000 of 2048000 bytes logs 25.
                    Log.d("VideoProg", "   ${(total * 100 / lenghtOfFile).toInt()} %");

                    // writing data to file
                    OUTPUT.write(data, 0, count);
                }

                // flushing output
                OUTPUT.flush();

                // closing streams
                OUTPUT.close();
                input.close();
                // UI work goes back to Main: notifyItemChanged rebinds the row, which now finds
                // the file and switches to play mode.
                withContext(Dispatchers.Main) {
                    notifyItemChanged(position)
                    loadingDialog.dismiss()
                }
            } catch (e: Exception) {
                Log.i("custom_tag", "error while downloading video: ", e)

                withContext(Dispatchers.Main) {
                    loadingDialog.dismiss()
                }
                // Removes the partially downloaded file and its media store entry
                val file = videoFile(fileName)
                Log.i("file", file?.path.toString())
                try {
                    if (file != null && file.exists()) {
                        val isDeleted = file.delete()
                        val filePath = file.absolutePath
                        try {
                            // The file is deleted first, so the scan runs on its former path; if
                            // the scan reports a uri, MediaScanDeleteListener removes that media
                            // store row.
                            MediaScannerConnection.scanFile(
                                context,
                                arrayOf(filePath), null,
                                MediaScanDeleteListener(context)
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        Log.i("file", isDeleted.toString())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }

    }

    /**
     * Checks the file by name like onBindViewHolder does, but saves the Wallpaper's videoPath,
     * which is filled only when the row was bound after the download.
     */
    fun setLiveWallpaper(position: Int) {
        val fileName = wallpaperList[position].largeImageUrl.substringAfter("https://cdn.example/videos/")
        val file = videoFile(fileName)

        if (file != null && file.exists()) {
            val preferenceStore = PreferenceStore()
            preferenceStore.putString(context, "wallpaperPath", wallpaperList[position].videoPath)
            Log.i("TAG", "pathTest: " + wallpaperList[position].videoPath)
            val wallpaperManager = WallpaperManager.getInstance(MApplication.appContext)
            try {
                wallpaperManager.clear()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // The path is saved before the chooser starts, and the intent names VideoLiveWallpaper
            // as the component to preview.
            val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
            intent.putExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                ComponentName(context, VideoLiveWallpaper::class.java)
            )
            context.startActivity(intent)
        } else {
            Toast.makeText(context, "Download Wallpaper First", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Resolves a name inside the video directory and rejects escapes. Canonical paths undo .. and
     * links, and the trailing separator blocks a bare prefix match, so ../Movies2/a.mp4 resolves
     * beside the directory and returns null. Any IOException also gives null.
     */
    private fun videoFile(fileName: String): File? {
        val file = File(videoDirectory, fileName)
        return try {
            val base = (videoDirectory ?: File("")).canonicalPath
            if (file.canonicalPath.startsWith(base + File.separator)) file else null
        } catch (e: IOException) {
            null
        }
    }

    /**
     * All six ids must exist in preview_view_pager_item with these view types, or building the
     * holder throws.
     */
    class PreviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView = itemView.findViewById(R.id.preview_view_pager_iv) as ImageView
        val videoView = itemView.findViewById(R.id.preview_view_pager_vv) as VideoView
        val playIcon = itemView.findViewById(R.id.video_play_icon) as ImageView
        val downloadIcon = itemView.findViewById(R.id.video_download_icon) as ImageView
        val loadingBar = itemView.findViewById(R.id.loading) as ProgressBar
        val adIcon = itemView.findViewById(R.id.ad_icon) as TextView
    }
}
