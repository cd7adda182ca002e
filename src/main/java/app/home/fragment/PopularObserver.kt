/*
 * Takes each popular wallpaper list from the live data and copies it into HomeFragment's backing
 * list.
 */
package app.home.fragment

import android.util.Log
import androidx.lifecycle.Observer
import app.model.Wallpaper

class PopularObserver<T>(val homeFragment: HomeFragment) : Observer<T> {

    override fun onChanged(value: T) {
        // The value must be an ArrayList, or the cast throws.
        val data = value as ArrayList<*>
        Log.i("custom_test", "init popular: in new observer")

        // Replaces the items shown: a pull-to-refresh delivers the whole list again.
        homeFragment.popularWallpaperList.clear()
        homeFragment.popularWallpaperList.addAll(data as ArrayList<Wallpaper>)
        homeFragment.popularNowAdapter.notifyDataSetChanged()

        // This stops the spinner started by a refresh or a resume.
        homeFragment.binding.swipeRefresh.isRefreshing = false
    }
}
