/*
 * Runs one Pixabay search for the intent's query and shows the hits in a grid. The hits go into
 * the companion's results list, which the adapter shares through wallpapers and which
 * PreviewActivity copies when a hit is opened. SearchResponseCallback handles the reply.
 */
package com.gardevex.hdwallpapers.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.listeners.BackClickListener
import app.listeners.SearchResponseCallback
import app.model.Wallpaper
import app.ui.binding.AppBarBinding
import app.ui.binding.ListPanelBinding
import app.wallpaper.adapter.WallpaperAdapter
import app.wallpaper.viewmodel.WallpaperViewModel
import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R
import okhttp3.Request
import premium.ui.PremiumActivity
import java.net.URLEncoder

/**
 * Shows the Pixabay hits for the intent's `query` in a three-column grid, or the empty layout when
 * there are none.
 */
class SearchResultActivity : PremiumActivity() {
    lateinit var binding: ListPanelBinding
    lateinit var wallpaperAdapter: WallpaperAdapter
    /**
     * Returns the companion list on every read, so the adapter and PreviewActivity see one list.
     */
    val wallpapers: ArrayList<Wallpaper>
        get() = results

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_result)
        binding = ListPanelBinding(findViewById(R.id.search_result_root), AppBarBinding.bind(findViewById(R.id.app_bar)),
            findViewById(R.id.search_result_empty), findViewById(R.id.search_result_rv))
        val query = intent.getStringExtra("query") ?: ""
        binding.appBar.headingText.text = query
        binding.appBar.doneButton.visibility = View.GONE
        binding.appBar.backButton.setOnClickListener(BackClickListener(this))

        // Cleared before the adapter is built, so the previous search's hits don't show while the
        // new reply is pending.
        results.clear()
        // -2 reaches PreviewActivity as the category, which selects the results list.
        wallpaperAdapter = WallpaperAdapter(wallpapers, "static", -2, null)
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.adapter = wallpaperAdapter

        val request = Request.Builder()
            .url("https://pixabay.com/api/?key=YOUR_PIXABAY_API_KEY&q=${URLEncoder.encode(query, "UTF-8")}&per_page=200&safesearch=true")
            .build()
        // enqueue runs the call off the main thread, and OkHttp delivers the callback on a
        // background thread.
        WallpaperViewModel.httpClient.newCall(request).enqueue(SearchResponseCallback(this))
    }

    companion object {
        /** The last search's hits; PreviewActivity copies them for category -2. */
        val results = ArrayList<Wallpaper>()
    }
}
