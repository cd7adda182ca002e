package app.listeners

import app.model.Wallpaper
import com.gardevex.hdwallpapers.ui.AutoWallpaperChangerActivity
import u.p.o

class WallpaperListObserver<T>(private val activity : AutoWallpaperChangerActivity) : o<T> {

    /**
     * T must be an ArrayList; the element type is not checked at runtime.
     */
    override fun a(t: T) {
        activity.wallpaperList.addAll(t as ArrayList<Wallpaper>);
        activity.wallpaperAdapter.notifyDataSetChanged();
    }
}
