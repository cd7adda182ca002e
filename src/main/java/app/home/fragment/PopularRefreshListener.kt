/*
 * Handles pull-to-refresh by asking the shared view model, if it exists, for 20 popular
 * editors'-choice wallpapers.
 */
package app.home.fragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.gardevex.hdwallpapers.ui.MainActivity

object PopularRefreshListener : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        MainActivity.wallpaperViewModel?.loadWallpapers(
            "https://pixabay.com/api/?key=YOUR_PIXABAY_API_KEY&per_page=20&order=popular&editors_choice=true&safesearch=true",
            1
        )
    }
}
