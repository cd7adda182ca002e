package com.gardevex.hdwallpapers.ui

import android.graphics.Bitmap
import app.ui.binding.CropLayoutBinding
import com.isseiaoki.simplecropview.callback.LoadCallback
import premium.ui.PremiumActivity

class AdjustActivity : PremiumActivity() {
    lateinit var binding: CropLayoutBinding
    lateinit var cropCallback: LoadCallback

    fun resetCropView() {
    }

    fun saveBitmap(bitmap: Bitmap, kind: Int) {
    }

    fun getFileName(): String {
        return "crop.png"
    }

    companion object {
        @JvmField var swapAspect = false
        @JvmField var ratioWidth = 9
        @JvmField var ratioHeight = 16
        @JvmField var image: String? = null
    }
}
