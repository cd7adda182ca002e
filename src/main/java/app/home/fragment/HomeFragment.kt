/*
 * Builds the home screen with two lists: categories shown either as a two-column grid or as a
 * vertical list, and a horizontal row of popular wallpapers. onCreateView restores the saved grid
 * or row choice into MainActivity.isGridView and sets the toggle icon to match. It then fills the
 * shared category list and builds the category adapter from that flag. The popular row is backed
 * by a list that PopularObserver refills whenever the view model's live data changes.
 * Pull-to-refresh and resume turn on the spinner, and the observer or the category rebuild turns
 * it off.
 */
package app.home.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.LabeledIcon
import app.model.Wallpaper
import app.ui.binding.FragmentHomeBinding
import app.ui.decor.PaddingItemDecoration
import app.wallpaper.adapter.CategoriesAdapter
import app.wallpaper.adapter.PopularAdapter
import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R
import com.gardevex.hdwallpapers.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeFragment : Fragment() {
    companion object {
        var instance: HomeFragment? = null
        /**
         * Shared by every instance because it is in the companion; onCreate clears it and onResume
         * checks it before reloading categories.
         */
        var isFirstLaunch: Boolean = true

        /**
         * Kept in the companion so ViewModeToggleListener can rebuild the list after a mode
         * switch; it reads MainActivity.isGridView, so that flag must be set first. For example,
         * with isGridView true it uses a GridLayoutManager with span 2 and item layout 0;
         * otherwise it uses a vertical LinearLayoutManager and item layout 1. It needs binding
         * initialized and the fragment attached, because requireContext throws otherwise.
         */
        fun setupCategories(homeFragment: HomeFragment) {
            lateinit var categoriesLayoutManager: RecyclerView.LayoutManager
            // adapter item layout: 0 for grid, 1 for row
            var itemLayoutType = 1
            if (MainActivity.isGridView) {
                categoriesLayoutManager = GridLayoutManager(homeFragment.context, 2)
                itemLayoutType = 0
            } else {
                categoriesLayoutManager =
                    LinearLayoutManager(homeFragment.context, LinearLayoutManager.VERTICAL, false)
            }

            homeFragment.binding.categoriesRv.layoutManager = categoriesLayoutManager
            homeFragment.binding.categoriesRv.setHasFixedSize(false)

            // A new adapter is built on every call because the item layout type is fixed when the
            // adapter is constructed.
            homeFragment.categoriesAdapter = CategoriesAdapter(
                homeFragment.requireContext(), MainActivity.categories,
                itemLayoutType
            )
            homeFragment.binding.categoriesRv.adapter = homeFragment.categoriesAdapter
            homeFragment.categoriesAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Replaced by setupCategories on every mode change, so no caller should hold on to an older
     * instance.
     */
    lateinit var categoriesAdapter: CategoriesAdapter
    lateinit var popularNowAdapter: PopularAdapter
    /**
     * PopularObserver replaces this list's items and then notifies popularNowAdapter.
     */
    lateinit var popularWallpaperList: ArrayList<Wallpaper>

    /**
     * Set in onCreateView and read by the companion and the listeners, so none of them may run
     * before the view exists.
     */
    lateinit var binding: FragmentHomeBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isFirstLaunch = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentHomeBinding.inflate(inflater, container, false)

        // The stored flag defaults to false, so a first run shows rows; ViewModeToggleListener
        // writes the same file and key.
        val isGridLayout =
            requireContext().getSharedPreferences("HDWallpapers", Context.MODE_PRIVATE)
                .getBoolean("isGridLayout", false)
        if (isGridLayout) {
            MainActivity.isGridView = true
            (activity as MainActivity).binding.contentLayout.viewModeToggle.setImageDrawable(
                requireContext().getDrawable(
                    R.drawable.ic_gridview
                )
            )
        } else {
            MainActivity.isGridView = false
            (activity as MainActivity).binding.contentLayout.viewModeToggle.setImageDrawable(
                requireContext().getDrawable(
                    R.drawable.ic_rowview
                )
            )
        }
        // A failure while filling categories is only logged, and the view is still returned with
        // an empty category list.
        try {
            getCategoriesInfo()
        } catch (ex: Exception) {
            Log.i("TAG", "init: Error while getting category info => ", ex)
        }

        // PopularObserver clears and refills this same list object, then notifies the adapter that
        // was given it here.
        popularWallpaperList = ArrayList()
        val popularLayoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.popularRv.layoutManager = popularLayoutManager
        binding.popularRv.setHasFixedSize(false)
        popularNowAdapter = PopularAdapter(requireContext(), popularWallpaperList)
        binding.popularRv.adapter = popularNowAdapter
        popularNowAdapter.notifyDataSetChanged()

        // The observer is tied to viewLifecycleOwner, so updates stop when the view is destroyed;
        // if the view model is null, nothing is observed and the row stays empty.
        MainActivity.wallpaperViewModel?.popularWallpapers?.observe(
            viewLifecycleOwner, PopularObserver(this)
        )

        // The binding is inflated again for each new view, so each RecyclerView gets only one
        // decoration.
        binding.popularRv.addItemDecoration(
            PaddingItemDecoration(resources.getDimension(R.dimen.default_rv_item_padding).toInt())
        )
        binding.categoriesRv.addItemDecoration(
            PaddingItemDecoration(resources.getDimension(R.dimen.default_rv_item_padding).toInt())
        )

        (activity as MainActivity).binding.contentLayout.viewModeToggle.setOnClickListener(
            ViewModeToggleListener(this)
        )

        // The listener only asks for a reload; the spinner is cleared later by PopularObserver
        // when the data arrives.
        binding.swipeRefresh.setOnRefreshListener(PopularRefreshListener)
        return binding.rootView
    }

    override fun onResume() {
        super.onResume()

        // The spinner shows on every resume; the coroutine in getCategoriesInfo clears it, or
        // PopularObserver does if this returns early.
        binding.swipeRefresh.isRefreshing = true
        if (isFirstLaunch) return
        try {
            getCategoriesInfo()
        } catch (ex:Exception){
            Log.i("TAG", "init: Error while getting category info => ", ex)
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun getCategoriesInfo() {
        // The shared list is filled only when it is empty, so repeated calls from onResume do not
        // add the 20 entries again; each entry gets 0 as its third argument.
        if (MainActivity.categories == null || MainActivity.categories.isEmpty()) {
            MainActivity.categories.add(LabeledIcon("Backgrounds", resources.getDrawable(R.drawable.backgrounds, null), 0))
            MainActivity.categories.add(LabeledIcon("Fashion", resources.getDrawable(R.drawable.fashion, null), 0))
            MainActivity.categories.add(LabeledIcon("Nature", resources.getDrawable(R.drawable.nature, null), 0))
            MainActivity.categories.add(LabeledIcon("Science", resources.getDrawable(R.drawable.science, null), 0))
            MainActivity.categories.add(LabeledIcon("Education", resources.getDrawable(R.drawable.education, null), 0))
            MainActivity.categories.add(LabeledIcon("Feelings", resources.getDrawable(R.drawable.feelings, null), 0))
            MainActivity.categories.add(LabeledIcon("Health", resources.getDrawable(R.drawable.health, null), 0))
            MainActivity.categories.add(LabeledIcon("People", resources.getDrawable(R.drawable.people, null), 0))
            MainActivity.categories.add(LabeledIcon("Religion", resources.getDrawable(R.drawable.religion, null), 0))
            MainActivity.categories.add(LabeledIcon("Places", resources.getDrawable(R.drawable.places, null), 0))
            MainActivity.categories.add(LabeledIcon("Animals", resources.getDrawable(R.drawable.animals, null), 0))
            MainActivity.categories.add(LabeledIcon("Industry", resources.getDrawable(R.drawable.industry, null), 0))
            MainActivity.categories.add(LabeledIcon("Computer", resources.getDrawable(R.drawable.computer, null), 0))
            MainActivity.categories.add(LabeledIcon("Food", resources.getDrawable(R.drawable.food, null), 0))
            MainActivity.categories.add(LabeledIcon("Sports", resources.getDrawable(R.drawable.sports, null), 0))
            MainActivity.categories.add(LabeledIcon("Transportation", resources.getDrawable(R.drawable.transportation, null), 0))
            MainActivity.categories.add(LabeledIcon("Travel", resources.getDrawable(R.drawable.travel, null), 0))
            MainActivity.categories.add(LabeledIcon("Buildings", resources.getDrawable(R.drawable.buildings, null), 0))
            MainActivity.categories.add(LabeledIcon("Business", resources.getDrawable(R.drawable.business, null), 0))
            MainActivity.categories.add(LabeledIcon("Music", resources.getDrawable(R.drawable.music, null), 0))
        }

        // The rebuild is posted to the main dispatcher, so the adapter swap and the spinner reset
        // happen on the UI thread.
        CoroutineScope(Dispatchers.Main).launch {
            setupCategories(this@HomeFragment)
            binding.swipeRefresh.isRefreshing = false
        }
    }
}
