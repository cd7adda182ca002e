/*
 * Builds a three-column grid of one category's wallpapers and keeps it in step with the shared
 * view model. onCreate wires the views and gives the adapter the same list that
 * CategoriesDataObserver fills. It then observes the LiveData at index position + 2, so the first
 * category, at position 0, reads index 2. Last, it calls loadCategories(false), which only checks
 * the network; a pull to refresh is handed to CategoriesRefreshListener.
 */
package com.gardevex.hdwallpapers.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.listeners.CategoriesClickListener
import app.listeners.CategoriesRefreshListener
import app.model.Wallpaper
import app.ui.binding.AppBarBinding
import app.ui.binding.SwipeListBinding
import app.wallpaper.adapter.WallpaperAdapter
import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R
import premium.ui.PremiumActivity
import unnamed.CategoriesDataObserver

/**
 * The wallpapers of one category (intent `name`, `position` in HomeFragment's list) in a grid, with
 * pull-to-refresh. Its list is the view model's index position + 2.
 */
class CategoriesActivity : PremiumActivity() {
    lateinit var binding: SwipeListBinding
    /**
     * Filled in place by CategoriesDataObserver; the adapter holds this same list, so clearing it
     * here empties the grid.
     */
    val arrayList = ArrayList<Wallpaper>()
    lateinit var adapter: WallpaperAdapter
    var position = 0
    var name = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_categories)
        name = intent.getStringExtra("name") ?: ""
        position = intent.getIntExtra("position", 0)
        binding = SwipeListBinding(findViewById(R.id.categories_root), AppBarBinding.bind(findViewById(R.id.app_bar)),
            findViewById(R.id.categories_list), findViewById(R.id.categories_swipe), findViewById(R.id.categories_empty))
        binding.appBar.headingText.text = name
        binding.appBar.doneButton.visibility = View.GONE
        binding.appBar.backButton.setOnClickListener(CategoriesClickListener(this))

        // The third argument is the same position + 2 used as the view-model index; for position 0
        // it is 2.
        adapter = WallpaperAdapter(arrayList, "static", position + 2, null)
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.adapter = adapter
        binding.categoriesSwipe.setOnRefreshListener(CategoriesRefreshListener(this))

        // The observer stops the spinner when the list arrives; reading the LiveData starts its
        // first load.
        binding.categoriesSwipe.isRefreshing = true
        // Both !! need MainActivity to have created the view model first; the observation ends
        // with this activity's lifecycle.
        MainActivity.wallpaperViewModel!!.getWallpapers(position + 2)!!.observe(this, CategoriesDataObserver<Any>(position, this))
        // With refresh false, this only shows the empty container when offline with nothing
        // listed; online it hides the container and leaves loading to the observed LiveData.
        loadCategories(false)
    }

    /**
     * Offline keeps what is shown (the empty container when nothing is) and stops the spinner.
     * With refresh, empties the list and asks for this category again; CategoriesDataObserver
     * fills it.
     */
    fun loadCategories(refresh: Boolean) {
        if (!isNetworkAvailable()) {
            if (arrayList.isEmpty()) binding.emptyContainer.visibility = View.VISIBLE
            binding.categoriesSwipe.isRefreshing = false
            return
        }
        binding.emptyContainer.visibility = View.GONE
        if (refresh) {
            // The list is cleared and the grid notified before the request, so the old wallpapers
            // are gone while the spinner runs.
            arrayList.clear()
            adapter.notifyDataSetChanged()
            // The name is lowercased for the category filter; the result lands in the LiveData at
            // position + 2 that onCreate observes.
            MainActivity.wallpaperViewModel!!.loadWallpapers(
                "https://pixabay.com/api/?key=YOUR_PIXABAY_API_KEY&per_page=200&safesearch=true&category=${name.lowercase()}",
                position + 2
            )
        }
    }
}
