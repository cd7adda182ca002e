/*
 * Shows the latest wallpapers delivered by MainActivity.wallpaperViewModel in a three-column grid
 * inside a swipe-to-refresh layout. onCreateView builds the binding, subscribes to
 * latestWallpapers and sets visibility for the current network state; onActivityCreated, which
 * runs after it, attaches the adapter. Each emission refills the wallpapers list that the adapter
 * reads, and a swipe calls refreshContent(true) to request a new load.
 */
package app.home.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.model.Wallpaper
import app.ui.binding.EmptyListBinding
import app.wallpaper.adapter.WallpaperAdapter
import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R
import com.gardevex.hdwallpapers.ui.MainActivity

class StaticWallpaperFragment : Fragment() {
    companion object {
        var instance: StaticWallpaperFragment? = null
    }

    private var wallpaperAdapter: WallpaperAdapter? = null
    private var binding: EmptyListBinding? = null
    /**
     * Owned by this fragment and handed to the adapter, so the observer's clear-and-refill is what
     * changes the grid's contents.
     */
    val wallpapers = arrayListOf<Wallpaper>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_staticwallpaper, container, false)
        // Shown instead of the grid when no network is available.
        val noInternetLayout = rootView.findViewById<LinearLayout?>(R.id.no_internet_layout)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(R.id.no_internet_layout)}")
        val staticWallpaperRv = rootView.findViewById<RecyclerView?>(R.id.static_wallpaper_rv)
            ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(R.id.static_wallpaper_rv)}")
        // The root view is passed twice because it is the swipe layout and also the returned root.
        binding = EmptyListBinding(rootView as SwipeRefreshLayout, noInternetLayout, staticWallpaperRv,
            rootView)
        // Tied to viewLifecycleOwner, so delivery stops when this view is destroyed. Each emission
        // replaces wallpapers. If wallpaperViewModel is null, no observer is attached.
        MainActivity.wallpaperViewModel?.latestWallpapers?.observe(viewLifecycleOwner, Observer { wallpaperList ->
            Log.i("custom_test", "init: in new observer")
            // Each load delivers the whole list: appending it would show every wallpaper twice
            // after a refresh.
            wallpapers.clear()
            wallpapers.addAll(wallpaperList)
            // Before onActivityCreated the adapter is still null, so the safe call skips the
            // notify; the adapter later reads the same filled list.
            wallpaperAdapter?.notifyDataSetChanged()
            // A finished load is what stops a refresh spinner started by a swipe.
            binding?.secondRefresh?.isRefreshing = false
        })
        // False only sets visibility from the network state; no request is made when the view is
        // first built.
        refreshContent(false)

        binding?.secondRefresh?.setOnRefreshListener(WallpaperRefreshListener(this))
        return binding!!.rootView
    }

    /**
     * Runs after onCreateView, so the binding already exists when the grid is wired up here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val layoutManager = GridLayoutManager(context, 3)
        binding?.list?.layoutManager = layoutManager
        binding?.list?.setHasFixedSize(false)
        wallpaperAdapter = WallpaperAdapter(wallpapers, "static", 1, null)
        binding?.list?.adapter = wallpaperAdapter
        wallpaperAdapter?.notifyDataSetChanged()
        binding?.secondRefresh?.isRefreshing = false
    }

    fun refreshContent(shouldRefresh: Boolean) {
        // The cast requires the fragment to be attached to MainActivity; a null or different
        // context throws.
        if ((context as MainActivity).isNetworkAvailable()) {
            if (shouldRefresh) {
                // The result arrives through the observer set up in onCreateView, not as a return
                // value.
                MainActivity.wallpaperViewModel?.loadWallpapers(
                    "https://pixabay.com/api/?key=YOUR_PIXABAY_API_KEY&per_page=200&safesearch=true&order=latest",
                    0)
            }
            binding?.list?.visibility = View.VISIBLE
            binding?.emptyState?.visibility = View.GONE
        } else {
            // Offline, no load is started, so the spinner is stopped here instead of waiting for
            // the observer.
            binding?.list?.visibility = View.GONE
            binding?.emptyState?.visibility = View.VISIBLE
            binding?.secondRefresh?.isRefreshing = false
        }
    }
}
