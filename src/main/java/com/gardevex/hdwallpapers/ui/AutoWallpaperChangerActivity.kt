package com.gardevex.hdwallpapers.ui

import app.model.Wallpaper
import app.ui.binding.RecyclerLayoutBinding
import app.wallpaper.adapter.WallpaperAdapter
import premium.ui.PremiumActivity

class AutoWallpaperChangerActivity : PremiumActivity() {
    lateinit var binding: RecyclerLayoutBinding
    lateinit var wallpaperAdapter: WallpaperAdapter
    val wallpaperList = ArrayList<Wallpaper>()
    @JvmField val selectedWallpapers = ArrayList<Wallpaper>()

    companion object {
        @JvmField val wallpaperPaths = ArrayList<String>()
    }
}
