package com.gardevex.hdwallpapers.ui

import app.model.Wallpaper
import app.ui.binding.SwipeListBinding
import app.wallpaper.adapter.WallpaperAdapter
import premium.ui.PremiumActivity

class CategoriesActivity : PremiumActivity() {
    lateinit var binding: SwipeListBinding
    val arrayList = ArrayList<Wallpaper>()
    lateinit var adapter: WallpaperAdapter

    fun loadCategories(refresh: Boolean) {
    }
}
