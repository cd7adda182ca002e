/*
 * On a swipe-to-refresh gesture, asks the categories screen to reload its categories, passing
 * true.
 */
package app.listeners

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.gardevex.hdwallpapers.ui.CategoriesActivity

class CategoriesRefreshListener(private val activity : CategoriesActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.loadCategories(true)
    }
}
