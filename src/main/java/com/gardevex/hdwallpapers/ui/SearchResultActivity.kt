package com.gardevex.hdwallpapers.ui

import app.model.Wallpaper
import app.ui.binding.ListPanelBinding
import app.wallpaper.adapter.WallpaperAdapter
import premium.ui.PremiumActivity

class SearchResultActivity : PremiumActivity() {
    lateinit var binding: ListPanelBinding
    lateinit var wallpaperAdapter: WallpaperAdapter
    val wallpapers = ArrayList<Wallpaper>()
}
