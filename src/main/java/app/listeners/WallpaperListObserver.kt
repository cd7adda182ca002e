/*
 * Appends each observed list to the auto-changer screen's wallpapers and refreshes its adapter.
 */
package app.listeners

import app.model.Wallpaper
import com.gardevex.hdwallpapers.ui.AutoWallpaperChangerActivity
import androidx.lifecycle.Observer

class WallpaperListObserver<T>(private val activity : AutoWallpaperChangerActivity) : Observer<T> {

    override fun onChanged(t: T) {
        // Values must be ArrayLists at runtime; repeated emissions accumulate rather than replace.
        activity.wallpaperList.addAll(t as ArrayList<Wallpaper>);
        activity.wallpaperAdapter.notifyDataSetChanged();
    }
}
