/*
 * Forwards each swipe-to-refresh gesture to the fragment as a forced reload.
 */
package app.home.fragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class WallpaperRefreshListener(private val fragment: StaticWallpaperFragment) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        fragment.refreshContent(true)
    }
}
