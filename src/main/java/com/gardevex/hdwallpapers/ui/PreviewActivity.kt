package com.gardevex.hdwallpapers.ui

import android.app.Dialog
import app.model.Wallpaper
import app.ui.binding.PreviewLayoutBinding
import app.wallpaper.adapter.PreviewAdapter
import premium.ui.PremiumActivity

class PreviewActivity : PremiumActivity() {
    lateinit var binding: PreviewLayoutBinding
    lateinit var adapter: PreviewAdapter
    lateinit var planSelector: Dialog
    val pages = ArrayList<Wallpaper>()
    @JvmField var currentPosition = 0
    var mode = "static"

    fun setWallpaper(which: Int) {
    }

    fun setWallpaperOnBoth() {
    }

    fun onImageSaved(path: String) {
    }
}
