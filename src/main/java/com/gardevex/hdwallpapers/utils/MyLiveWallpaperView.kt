/*
 * Wraps VideoView and changes nothing about it: it logs a fixed message when built, and every
 * override just calls VideoView.
 */
package com.gardevex.hdwallpapers.utils

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.Log
import android.widget.VideoView

class MyLiveWallpaperView : VideoView {

    /**
     * Passes 0 as the default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        0
    )

    init {
        Log.i("custom_test", "downloadSelectedWallpapers: 1 size in service")
    }

    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
    }

    override fun setVideoPath(path: String?) {
        super.setVideoPath(path)
    }

}
