/*
 * Fills the shared MainActivity.liveWallpapers list with a fixed catalog of video wallpapers and
 * shows it as a three-column grid. Each time the fragment builds its view, onCreateView inflates
 * the layout, wraps the root and its RecyclerView in a FrameListBinding, rebuilds the shared list
 * from scratch and hands that same list to a WallpaperAdapter tagged "live". The list lives on
 * MainActivity, not on the fragment, so any other code that reads it sees the entries built here
 * once this view has been created.
 */
package app.home.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.Wallpaper
import app.ui.binding.FrameListBinding
import app.wallpaper.adapter.WallpaperAdapter
import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R
import com.gardevex.hdwallpapers.ui.MainActivity

class LiveWallpaperFragment : Fragment() {
    companion object {
        var instance: LiveWallpaperFragment? = null
    }

    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FrameListBinding

    private lateinit var wallpaperAdapter: WallpaperAdapter


    /**
     * All setup happens here rather than in onCreate, so it reruns every time the view is
     * recreated, for example when the fragment returns from the back stack.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_livewallpaper, container, false)
        // Fails fast with the resource name in the message if the layout lacks the grid, instead
        // of failing later on a null list.
        val liveWallpaperRv = rootView.findViewById<RecyclerView?>(R.id.live_wallpaper_rv)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(R.id.live_wallpaper_rv)}")
        // The cast throws ClassCastException if the layout's root is not a FrameLayout.
        binding = FrameListBinding((rootView as FrameLayout), liveWallpaperRv)

        // Shared, activity-level list: it outlives this fragment's view, which is why it must be
        // cleared before it is refilled.
        val liveWallpapers = MainActivity.liveWallpapers

        // The live list is a fixed set of video wallpapers, each with its thumbnail
        liveWallpapers.clear()
        // Every entry has the same shape: a thumbnail URL third, the matching video URL fourth,
        // and the same constant values in the other slots.
        liveWallpapers.add(Wallpaper("", "",
            "https://cdn.example/thumbnails/alien.png",
            "https://cdn.example/videos/alien.mp4", false, "", true))
        liveWallpapers.add(Wallpaper("", "",
            "https://cdn.example/thumbnails/balloons.png",
            "https://cdn.example/videos/balloons.mp4", false, "", true))
        liveWallpapers.add(Wallpaper("", "",
            "https://cdn.example/thumbnails/christmas.png",
            "https://cdn.example/videos/christmas.mp4", false, "", true))
        liveWallpapers.add(Wallpaper("", "",
            "https://cdn.example/thumbnails/coffee.png",
            "https://cdn.example/videos/coffee.mp4", false, "", true))
        liveWallpapers.add(Wallpaper("", "",
            "https://cdn.example/thumbnails/drop.png",
            "https://cdn.example/videos/drop.mp4", false, "", true))
        liveWallpapers.add(Wallpaper("", "",
            "https://cdn.example/thumbnails/fire.png",
            "https://cdn.example/videos/fire.mp4", false, "", true))
        liveWallpapers.add(Wallpaper("", "",
            "https://cdn.example/thumbnails/firework.png",
            "https://cdn.example/videos/firework.mp4", false, "", true))
        liveWallpapers.add(Wallpaper("", "",
            "https://cdn.example/thumbnails/flame.png",
            "https://cdn.example/videos/flame.mp4", false, "", true))
        liveWallpapers.add(Wallpaper("", "",
            "https://cdn.example/thumbnails/fliers.png",
            "https://cdn.example/videos/fliers.mp4", false, "", true))
        liveWallpapers.add(Wallpaper("", "",
            "https://cdn.example/thumbnails/galaxy.png",
            "https://cdn.example/videos/galaxy.mp4", false, "", true))
        liveWallpapers.add(Wallpaper("", "",
            "https://cdn.example/thumbnails/glasses.png",
            "https://cdn.example/videos/glasses.mp4", false, "", true))
        liveWallpapers.add(Wallpaper("", "",
            "https://cdn.example/thumbnails/hardwork.png",
            "https://cdn.example/videos/hardwork.mp4", false, "", true))
        liveWallpapers.add(Wallpaper("", "",
            "https://cdn.example/thumbnails/jelly.png",
            "https://cdn.example/videos/jelly.mp4", false, "", true))
        liveWallpapers.add(Wallpaper("", "",
            "https://cdn.example/thumbnails/layer.png",
            "https://cdn.example/videos/layer.mp4", false, "", true))
        liveWallpapers.add(Wallpaper("", "",
            "https://cdn.example/thumbnails/rain.png",
            "https://cdn.example/videos/rain.mp4", false, "", true))
        liveWallpapers.add(Wallpaper("", "",
            "https://cdn.example/thumbnails/seaside.png",
            "https://cdn.example/videos/seaside.mp4", false, "", true))
        liveWallpapers.add(Wallpaper("", "",
            "https://cdn.example/thumbnails/snowflick.png",
            "https://cdn.example/videos/snowflick.mp4", false, "", true))
        liveWallpapers.add(Wallpaper("", "",
            "https://cdn.example/thumbnails/soil.png",
            "https://cdn.example/videos/soil.mp4", false, "", true))
        liveWallpapers.add(Wallpaper("", "",
            "https://cdn.example/thumbnails/sparkles.png",
            "https://cdn.example/videos/sparkles.mp4", false, "", true))
        liveWallpapers.add(Wallpaper("", "",
            "https://cdn.example/thumbnails/wase.png",
            "https://cdn.example/videos/wase.mp4", false, "", true))
        liveWallpapers.add(Wallpaper("", "",
            "https://cdn.example/thumbnails/waterjar.png",
            "https://cdn.example/videos/waterjar.mp4", false, "", true))
        liveWallpapers.add(Wallpaper("", "",
            "https://cdn.example/thumbnails/wind.png",
            "https://cdn.example/videos/wind.mp4", false, "", true))
        // Logged once the list holds all 22 entries, before the grid is wired up.
        Log.i("custom_test", "live wallpaper populated:")
        // Three columns, so the 22 entries lay out as 7 full rows and an eighth row holding 1
        // item.
        val layoutManager = GridLayoutManager(context, 3)
        binding.list.layoutManager = layoutManager
        // False lets the RecyclerView resize itself when the number of items changes.
        binding.list.setHasFixedSize(false)
        // The adapter receives the shared list itself, so clearing or adding to
        // MainActivity.liveWallpapers changes what it shows after the next notify.
        wallpaperAdapter = WallpaperAdapter(liveWallpapers, "live", -1, null)
        binding.list.adapter = wallpaperAdapter
        wallpaperAdapter.notifyDataSetChanged()
        // The root of the FrameListBinding, which is the inflated FrameLayout.
        return binding.rootView
    }
}
