/*
 * Pages through one wallpaper list and applies, downloads or customizes the current page. pages is
 * shared with PreviewAdapter, so whatever fills it is shown. Live and search lists are copied at
 * once; other lists arrive through PreviewListCallback observing the view model.
 * PreviewPageListener follows the paging, and currentPosition picks the page applyWallpaper sets.
 * Click actions are numbered 0 customize, 1 download, 2 set live, and 3 to 8 for the plan dialog's
 * views.
 */
package com.gardevex.hdwallpapers.ui

import android.app.Dialog
import android.app.WallpaperManager
import android.media.MediaScannerConnection
import android.os.Bundle
import android.view.View
import app.listeners.DepthPageTransformer
import app.listeners.PreviewPageListener
import app.listeners.SetWallpaperCoroutine
import app.model.Wallpaper
import app.ui.binding.PreviewLayoutBinding
import app.ui.decor.ResourceOffsetDecoration
import app.wallpaper.adapter.PreviewAdapter
import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import premium.ui.PremiumActivity
import unnamed.PreviewClickListener
import unnamed.PreviewListCallback
import java.net.URL

/**
 * Pages through one list of wallpapers (intent `category`) from the tapped one (`pos`): a tap on a
 * static page opens the set-as chooser, the eye opens the actions panel (customize, download and,
 * in live mode, set live).
 */
class PreviewActivity : PremiumActivity() {
    lateinit var binding: PreviewLayoutBinding
    lateinit var adapter: PreviewAdapter
    lateinit var planSelector: Dialog
    val pages = ArrayList<Wallpaper>()
    /**
     * Starts at the tapped item's index and selects the wallpaper that applyWallpaper downloads.
     */
    @JvmField var currentPosition = 0
    var mode = "static"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview)
        binding = PreviewLayoutBinding(findViewById(R.id.preview_root), findViewById(R.id.view_pager),
            findViewById(R.id.background_image), findViewById(R.id.appbar_heading), findViewById(R.id.view_eye),
            PreviewLayoutBinding.Panel(findViewById(R.id.actions_panel)))
        // Any value other than "live" behaves as static in the checks below.
        mode = intent.getStringExtra("type") ?: "static"
        currentPosition = intent.getIntExtra("pos", 0)

        planSelector = Dialog(this)
        planSelector.setContentView(R.layout.dialog_preview_plan)
        listOf(R.id.plan_both_icon, R.id.plan_both_text, R.id.plan_lock_icon, R.id.plan_lock_text,
            R.id.plan_home_icon, R.id.plan_home_text)
            .forEachIndexed { i, id -> planSelector.findViewById<View>(id).setOnClickListener(PreviewClickListener(3 + i, this)) }

        val panel = binding.panel.container
        listOf(R.id.customize_button, R.id.download_button, R.id.set_live_button)
            .forEachIndexed { type, id -> panel.findViewById<View>(id).setOnClickListener(PreviewClickListener(type, this)) }
        panel.findViewById<View>(R.id.set_live_button).visibility = if (mode == "live") View.VISIBLE else View.GONE
        // The edit and download actions work on an image; a live page's own tap downloads its video.
        listOf(R.id.customize_button, R.id.download_button)
            .forEach { panel.findViewById<View>(it).visibility = if (mode == "live") View.GONE else View.VISIBLE }
        binding.viewEye.setOnClickListener { panel.transitionToEnd() }

        // -1 is the live list handed over by the Live tab, -2 the search results; 0 popular and 1
        // latest swap their view-model indexes; 2..21 are the categories' own.
        val category = intent.getIntExtra("category", 0)
        // addAll copies the elements, so later changes to those shared lists don't reach this
        // pager.
        if (category == -1) pages.addAll(MainActivity.liveWallpapers)
        if (category == -2) pages.addAll(SearchResultActivity.results)
        adapter = PreviewAdapter(this, pages, mode)
        binding.viewPager.adapter = adapter
        // The transformer's offset is 48 dp in pixels; at density 2 that is 96.
        binding.viewPager.setPageTransformer(DepthPageTransformer(48 * resources.displayMetrics.density))
        binding.viewPager.addItemDecoration(ResourceOffsetDecoration(this, R.dimen.preview_page_margin))
        binding.viewPager.registerOnPageChangeCallback(PreviewPageListener(this))
        // Only the two static lists are already filled here, so only they can jump straight to the
        // tapped page.
        if (category < 0) {
            binding.viewPager.setCurrentItem(currentPosition, false)
        } else {
            // Example: category 0 reads index 1, category 1 reads index 0, and category 5 reads
            // index 5.
            val index = when (category) { 0 -> 1; 1 -> 0; else -> category }
            loadingDialog.show(this, "")
            MainActivity.wallpaperViewModel!!.getWallpapers(index)!!.observe(this, PreviewListCallback<Any>(index, this))
        }
    }

    fun setWallpaper(which: Int) = applyWallpaper(which)

    /**
     * ORs the two flags, so one call sets both the home and the lock wallpaper.
     */
    fun setWallpaperOnBoth() = applyWallpaper(WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK)

    private fun applyWallpaper(flag: Int) {
        // The chooser closes whichever target was picked.
        planSelector.dismiss()
        loadingDialog.show(this, "Setting Wallpaper...")
        // The URL is built on the main thread before the coroutine, so a malformed largeImageUrl
        // throws here, as does an empty pages list.
        val url = URL(pages[currentPosition].largeImageUrl)
        CoroutineScope(Dispatchers.IO).launch { SetWallpaperCoroutine(this@PreviewActivity, url, flag)() }
    }

    fun onImageSaved(path: String) {
        // Has the media store index the saved file so galleries can list it; no completion
        // callback is asked for.
        MediaScannerConnection.scanFile(this, arrayOf(path), null, null)
    }
}
