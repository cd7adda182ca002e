/*
 * Swaps a preview row over to video. The click hides the play icon and shows the spinner and the
 * video view. The prepared callback then hides the spinner and the image and starts looping
 * playback.
 */
package app.wallpaper.adapter

import android.view.View

/**
 * Plays a downloaded video in its row, looping, in place of the preview image.
 */
class VideoPlayClickListener(val holder: PreviewAdapter.PreviewViewHolder, val videoPath: String) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.playIcon.visibility = View.GONE
        holder.loadingBar.visibility = View.VISIBLE
        holder.videoView.visibility = View.VISIBLE
        holder.videoView.setOnPreparedListener { player ->
            player.isLooping = true
            holder.loadingBar.visibility = View.GONE
            holder.imageView.visibility = View.GONE
            holder.videoView.start()
        }
        // Set after the listener, so the prepared callback is already in place when preparation
        // begins.
        holder.videoView.setVideoPath(videoPath)
    }
}
