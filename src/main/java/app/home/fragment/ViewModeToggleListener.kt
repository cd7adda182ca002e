/*
 * Switches the category list between grid and row. It flips MainActivity.isGridView, swaps the
 * toggle icon and rebuilds the list through HomeFragment.setupCategories. It then saves the new
 * mode under isGridLayout, which HomeFragment reads when it creates its view.
 */
package app.home.fragment

import android.content.Context
import android.view.View
import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R
import com.gardevex.hdwallpapers.ui.MainActivity

class ViewModeToggleListener(val fragment: HomeFragment) : View.OnClickListener {

    override fun onClick(it: View?) {
        // fragment.context must be a MainActivity, or the cast throws.
        if (MainActivity.isGridView) {
            (fragment.context as MainActivity).logItemSelected(
                "Row to Grid View"
            )
            MainActivity.isGridView = false
            (fragment.activity as MainActivity).binding.contentLayout.viewModeToggle.setImageDrawable(
                fragment.requireContext().getDrawable(
                    R.drawable.ic_rowview
                )
            )
            // This runs after the flag changes because setupCategories reads it. Coming from grid,
            // the flag is now false, so the list becomes a vertical list with item layout 1.
            HomeFragment.setupCategories(fragment)

            // apply writes in the background, and the saved value is what the next onCreateView
            // restores.
            fragment.requireContext().getSharedPreferences("HDWallpapers", Context.MODE_PRIVATE)
                .edit()
            .putBoolean("isGridLayout", false)
            .apply()
        } else {
            (fragment.context as MainActivity).logItemSelected(
                "Grid to Row View"
            )
            MainActivity.isGridView = true
            (fragment.activity as MainActivity).binding.contentLayout.viewModeToggle.setImageDrawable(
                fragment.requireContext().getDrawable(
                    R.drawable.ic_gridview
                )
            )
            HomeFragment.setupCategories(fragment)

            fragment.requireContext().getSharedPreferences("HDWallpapers", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("isGridLayout", true)
                .apply()
        }
    }

}
