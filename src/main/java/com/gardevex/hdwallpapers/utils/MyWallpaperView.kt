/*
 * An image view that hands every touch to a GestureDetector and shows a short toast for each tap
 * gesture it recognises. The init block builds the detector before any touch can arrive.
 * onTouchEvent returns the detector's result and does not call the superclass, so the ImageView's
 * normal click handling never runs.
 */
package com.gardevex.hdwallpapers.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView

class MyWallpaperView : AppCompatImageView {
    /**
     * Assigned in init, so it is non-null once construction ends; the !! in onTouchEvent relies on
     * that.
     */
    var gestureDetector: GestureDetector?

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    init {
        Log.i(
            "custom_test",
            "downloadSelectedWallpapers: 1 size in service,  ${null}"
        )
        gestureDetector = GestureDetector(context, GestureListener())
    }

    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Returns true only when the detector consumed the event, which decides whether later
        // events of the same gesture reach this view.
        return gestureDetector!!.onTouchEvent(event)
    }

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
    }

    internal inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Fires only after the detector has waited long enough to rule out a second tap, so it
         * never fires for either tap of a double tap.
         */
        override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
            // Handle the single tap confirmed event here
            Toast.makeText(context, "singleTap", Toast.LENGTH_SHORT).show()
            return true
        }

        override fun onDoubleTap(e: MotionEvent?): Boolean {
            // Handle the double tap event here
            Toast.makeText(context, "doubleTap", Toast.LENGTH_SHORT).show()
            return true
        }

        /**
         * Called for the down, move and up events inside the second tap, so one double tap can
         * show this toast several times.
         */
        override fun onDoubleTapEvent(e: MotionEvent?): Boolean {
            // Handle the double tap event here
            Toast.makeText(context, "doubleTapEvent", Toast.LENGTH_SHORT).show()
            return true
        }
    }
}
