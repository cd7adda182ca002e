/*
 * Runs one MediaPlayer per wallpaper engine, tied to the life of the surface. The player is
 * created and started when the surface appears, paused and resumed with visibility, and released
 * when the surface goes away. The video path is read from preferences each time a surface is
 * created.
 */
package com.gardevex.hdwallpapers.service

import android.media.MediaPlayer
import android.service.wallpaper.WallpaperService
import android.util.Log
import android.view.SurfaceHolder
import app.ui.decor.PreferenceStore

/**
 * Loops the video saved as "wallpaperPath" on the wallpaper's surface, muted.
 */
class VideoLiveWallpaper : WallpaperService() {
    override fun onCreateEngine(): Engine {
        return VideoEngine()
    }

    inner class VideoEngine : Engine() {
        var mediaPlayer: MediaPlayer? = null

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            val path = PreferenceStore().getString(this@VideoLiveWallpaper, "wallpaperPath")
            try {
                mediaPlayer = MediaPlayer().apply {
                    setSurface(holder.surface)
                    setDataSource(path)
                    isLooping = true
                    setVolume(0f, 0f)
                    // prepare is synchronous and blocks this callback until the source is ready.
                    // If any step throws, the assignment never happens and mediaPlayer keeps its
                    // earlier value.
                    prepare()
                    start()
                }
            } catch (e: Exception) {
                Log.i("custom_test", "video wallpaper: cannot play $path", e)
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            // The ?. calls do nothing while no player exists, as before a surface appears or after
            // a start fails.
            if (visible) mediaPlayer?.start() else mediaPlayer?.pause()
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
            mediaPlayer?.release()
            // Cleared so that visibility changes after the surface is gone touch no released
            // player.
            mediaPlayer = null
        }
    }
}
