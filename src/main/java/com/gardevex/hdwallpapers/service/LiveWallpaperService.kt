/*
 * Live wallpaper that cycles through a list of image files, drawing one image per frame at an
 * interval read from shared preferences. Each engine copies the paths from
 * AutoWallpaperChangerActivity.wallpaperPaths once, when it is built. drawTask then renders the
 * image at currentIndex and reposts itself on the main-looper handler while the wallpaper is
 * visible. Visibility changes and surface destruction start or cancel that loop, and a double tap,
 * when enabled in preferences, redraws at once and restarts the delay. The surface size from
 * onSurfaceChanged sets the bounds the image is laid out to.
 */
package com.gardevex.hdwallpapers.service

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Handler
import android.provider.MediaStore
import android.service.wallpaper.WallpaperService
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.View
import android.widget.ImageView

import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R
import com.gardevex.hdwallpapers.ui.AutoWallpaperChangerActivity
import com.gardevex.hdwallpapers.utils.MyWallpaperView

import java.io.File
import java.io.IOException

class LiveWallpaperService : WallpaperService() {
    override fun onCreateEngine(): Engine {
        // Each engine instance gets its own handler, path list and index.
        return WallpaperEngine()
    }

    inner class WallpaperEngine : Engine() {
        /**
         * Stays zero until onSurfaceChanged, so a frame drawn before then lays the view out at 0
         * by 0.
         */
        var width = 0
        var height = 0
        /**
         * Index of the next image to draw; drawFrame keeps it within 0 to size-1 while the list is
         * non-empty.
         */
        var currentIndex = 0
        /**
         * Posts to the main looper, so drawTask runs on the main thread.
         */
        private val handler = Handler(mainLooper)
        private val paint = Paint()
        private var visible = true
        private val drawTask: Runnable = object : Runnable {
            override fun run() {
                val holder = surfaceHolder
                var c: Canvas? = null
                try {
                    // lockCanvas can return null when the surface is not ready; the frame is then
                    // skipped, but the task still reschedules itself below.
                    c = holder.lockCanvas()
                    if (c != null) {
                        c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                        drawFrame(c)
                    }
                } finally {
                    // Done in finally so the canvas is released even if drawFrame throws.
                    if (c != null) surfaceHolder.unlockCanvasAndPost(c)
                }
                // Removing this task before reposting keeps at most one copy pending, even when a
                // double tap or a visibility change has already posted it.
                handler.removeCallbacks(this)
                if (visible) {
                    val sharedPreferences=this@LiveWallpaperService.getSharedPreferences("HDWallpapers", Context.MODE_PRIVATE)
                    val interval = sharedPreferences.getString("prefTimeInterval", "")
                    // Default of 600000 ms (10 minutes), kept for an empty or unrecognised
                    // preference value.
                    var finalInterval = 600000
                    if (interval != null) {
                        when (interval) {
                            "10 Minutes" -> {
                                finalInterval = 600000
                            }
                            "30 Minutes" -> {
                                finalInterval = 1800000
                            }
                            "1 Hour" -> {
                                // Example: "1 Hour" is 60 × 60 × 1000 = 3600000 ms.
                                finalInterval = 3600000
                            }
                            "2 Hours" -> {
                                finalInterval = 7200000
                            }
                            "4 Hours" -> {
                                finalInterval = 14400000
                            }

                        }
                    }
                    handler.postDelayed(this, finalInterval.toLong())
                }
            }
        }
        private val gestureDetector: GestureDetector
        private val wallpapers = ArrayList<String>()
        @SuppressLint("InflateParams")
        fun drawFrame(c: Canvas) {
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val layout: View = inflater.inflate(R.layout.temp_layout_for_wallpaper, null)
            val image = layout.findViewById<MyWallpaperView>(R.id.wallpaper_view)
            image.visibility = View.VISIBLE
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            // The inflated view is never attached to a window, so it has to be laid out by hand;
            // without this it keeps a zero size and draws nothing.
            image.layout(0, 0, width, height)



            // With no paths, only the cleared canvas is posted.
            if(wallpapers.size>0) {
                try {
                    // Decodes the whole file again on every frame.
                    val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, Uri.fromFile(File(wallpapers[currentIndex])))
                    image.setImageBitmap(bitmap)

                    image.draw(c)
                    // The bitmap is not kept after drawing, so its pixel memory is released right
                    // away.
                    bitmap.recycle()
                } catch (e: IOException) {
                    // A file deleted or moved since it was chosen is skipped for this frame.
                    e.printStackTrace()
                }

                // Wraps around: with three paths the index runs 0, 1, 2, 0.
                if(currentIndex==wallpapers.size-1)
                {
                    currentIndex = 0
                }
                else {
                    currentIndex++

                }
                // With randomize on (settings), the next image is any of them instead.
                if (getSharedPreferences("HDWallpapers", Context.MODE_PRIVATE).getBoolean("prefRandomize", false)) {
                    // The random pick may land on the image just shown.
                    currentIndex = wallpapers.indices.random()
                }
            }


        }

        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            // Stored for drawFrame, which lays the view out to this size.
            this.width = width
            this.height = height
            super.onSurfaceChanged(holder, format, width, height)
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
            // Clearing the flag stops a drawTask that is already running from posting itself
            // again.
            visible = false
            handler.removeCallbacks(drawTask)
        }

        override fun onTouchEvent(event: MotionEvent) {
            // Only the double tap is handled by the listener below.
            gestureDetector.onTouchEvent(event)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            this.visible = visible
            if (visible) {
                // Draws at once; the task then schedules the next frame itself.
                handler.post(drawTask)
            } else {
                handler.removeCallbacks(drawTask)
            }
        }

        init {
            paint.isAntiAlias = true
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 5f
            Color.parseColor("#000000")
            gestureDetector = GestureDetector(object : GestureDetector.SimpleOnGestureListener() {
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    super.onDoubleTap(e)
                    val sharedPreferences=this@LiveWallpaperService.getSharedPreferences("HDWallpapers", Context.MODE_PRIVATE)
                    // With the preference off, false is returned and the normal cycle goes on
                    // untouched.
                    return if (sharedPreferences.getBoolean("prefDoubleTapEnable", false)) {
                        // Removing and posting again draws now and restarts the interval countdown
                        // from this moment.
                        handler.removeCallbacks(drawTask)
                        handler.post(drawTask)
                        true
                    } else {
                        false
                    }
                }
            })
            wallpapers.clear()
            // A copy taken once: later changes to wallpaperPaths reach only engines created after
            // them.
            wallpapers.addAll(AutoWallpaperChangerActivity.wallpaperPaths)
            // The first frame is posted here; visible starts true, so that frame schedules the
            // next one.
            handler.post(drawTask)
        }
    }
}
