/*
 * Shows wallpapers in a three-column grid and keeps a set of the user's picks. The list fills
 * through WallpaperListObserver, which receives this activity, from the view model's
 * getWallpapers(0). A tap flips an item's membership in selectedWallpapers and redraws only that
 * cell. The back and done buttons share AutoChangerDownloadListener with kinds 0 and 1.
 */
package com.gardevex.hdwallpapers.ui

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import app.listeners.WallpaperListObserver
import app.model.Wallpaper
import app.ui.binding.AppBarBinding
import app.ui.binding.RecyclerLayoutBinding
import app.wallpaper.adapter.WallpaperAdapter
import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R
import premium.ui.PremiumActivity
import unnamed.AutoChangerDownloadListener

/**
 * Lists the latest wallpapers; a tap selects or unselects one, done downloads the selection for
 * LiveWallpaperService. Reached from MainActivity's drawer, so MainActivity's view model exists.
 */
class AutoWallpaperChangerActivity : PremiumActivity(), WallpaperAdapter.OnItemClickListener {
    lateinit var binding: RecyclerLayoutBinding
    lateinit var wallpaperAdapter: WallpaperAdapter
    val wallpaperList = ArrayList<Wallpaper>()
    @JvmField val selectedWallpapers = ArrayList<Wallpaper>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auto_wallpaper_changer)
        binding = RecyclerLayoutBinding(findViewById(R.id.auto_changer_root), AppBarBinding.bind(findViewById(R.id.app_bar)),
            findViewById(R.id.auto_changer_title), findViewById(R.id.auto_changer_rv))
        binding.appBar.headingText.setText(R.string.menu_auto_changer)
        binding.appBar.backButton.setOnClickListener(AutoChangerDownloadListener(0, this))
        binding.appBar.doneButton.setOnClickListener(AutoChangerDownloadListener(1, this))
        // The adapter holds the same wallpaperList object that onItemClick indexes, so adapter
        // positions match list indexes.
        wallpaperAdapter = WallpaperAdapter(wallpaperList, "auto_changer", 1, this)
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.adapter = wallpaperAdapter
        // Both !! throw NullPointerException if MainActivity.wallpaperViewModel or the LiveData it
        // returns is null.
        MainActivity.wallpaperViewModel!!.getWallpapers(0)!!.observe(this, WallpaperListObserver(this))
    }

    override fun onItemClick(index: Int) {
        val wallpaper = wallpaperList[index]
        // remove returns false when the item is absent, so one call either removes a present item
        // or signals that an absent one should be added. Membership follows Wallpaper.equals.
        if (!selectedWallpapers.remove(wallpaper)) selectedWallpapers.add(wallpaper)
        wallpaperAdapter.notifyItemChanged(index)
    }

    companion object {
        /**
         * A companion list shared by every instance and visible to Java as a static field; it
         * outlives the activity.
         */
        @JvmField val wallpaperPaths = ArrayList<String>()
    }
}
