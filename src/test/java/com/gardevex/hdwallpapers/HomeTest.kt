/*
 * Robolectric tests of the home screen, the category screen and WallpaperViewModel. Each test
 * launches MainActivity through startMain, then finds the HomeFragment once its view exists. It
 * then drives that fragment's RecyclerViews and SwipeRefreshLayouts as a user would. Loads finish
 * later, so list checks go through waitFor instead of reading once. Started activities are read
 * back with shadowOf(...).nextStartedActivity, and where a screen itself is under test it is built
 * from that intent.
 */
package com.gardevex.hdwallpapers

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import app.home.fragment.HomeFragment
import app.wallpaper.viewmodel.WallpaperViewModel
import com.gardevex.hdwallpapers.ui.CategoriesActivity
import com.gardevex.hdwallpapers.ui.MainActivity
import com.gardevex.hdwallpapers.ui.PreviewActivity
import com.gardevex.hdwallpapers.ui.SplashActivity
import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun setUp() {
        StubHosts.start()
        // commit rather than apply writes the flag synchronously, so it is already stored when the
        // test's first step runs.
        app.getSharedPreferences("HDWallpapers", Context.MODE_PRIVATE).edit().putBoolean("isPrivacyCheck", true).commit()
    }

    private fun home(main: MainActivity): HomeFragment {
        // The fragment can be attached before its view exists. Waiting for a non-null view keeps
        // binding usable in the caller. The lookup runs on every call, so it also finds the
        // fragment of a newly launched activity.
        waitFor("the home tab") { main.supportFragmentManager.fragments.any { it is HomeFragment && it.view != null } }
        return main.supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment
    }

    private fun item(list: RecyclerView, position: Int): View {
        // A view holder exists only once the RecyclerView has laid that row out, which is what
        // makes the !! below hold.
        waitFor("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Setting isRefreshing shows the spinner but never calls the listener, and the listener sits
     * in the private mListener field. It is therefore fetched by reflection and called as a
     * finished pull would call it.
     */
    private fun pullToRefresh(layout: SwipeRefreshLayout) {
        layout.isRefreshing = true
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun homeShowsTheCategoriesAndTheViewModeSurvivesARestart() {
        val categories = home(startMain()).binding.categoriesRv
        assertEquals(20, categories.adapter!!.itemCount)
        assertFalse(categories.layoutManager is GridLayoutManager)
        assertEquals("Backgrounds", item(categories, 0).findViewById<android.widget.TextView>(R.id.category_text).text)

        val main = categories.context as MainActivity
        // The toggle lives in MainActivity's view, not the fragment's. After the click the
        // fragment is looked up again to read its new two-column grid.
        main.findViewById<View>(R.id.view_mode_toggle).performClick()
        assertEquals(2, ((home(main).binding.categoriesRv.layoutManager) as GridLayoutManager).spanCount)

        // Clearing the static field before a fresh launch shows that the grid choice comes back
        // from stored state, not from this field.
        MainActivity.isGridView = false
        val again = home(startMain()).binding.categoriesRv
        assertEquals(2, (again.layoutManager as GridLayoutManager).spanCount)
        assertEquals(20, again.adapter!!.itemCount)
    }

    @Test
    fun popularNowShowsEditorsChoiceAndPullToRefreshLoadsItAgain() {
        val home = home(startMain())
        waitFor("popular now") { home.popularWallpaperList.size == 20 && !home.binding.swipeRefresh.isRefreshing }
        // Every popular id is 1000 plus a multiple of three: 1003 passes, and 1004 would fail.
        assertTrue(home.popularWallpaperList.all { (it.id.toInt() - 1000) % 3 == 0 })
        assertEquals(20, home.binding.popularRv.adapter!!.itemCount)

        val first = MainActivity.wallpaperViewModel!!.popularWallpapers.value
        pullToRefresh(home.binding.swipeRefresh)
        // Identity, not equality, is compared. A new list object in the LiveData proves the reload
        // ran even though its ids are the same.
        waitFor("the popular list again") { MainActivity.wallpaperViewModel!!.popularWallpapers.value !== first }
        assertFalse(home.binding.swipeRefresh.isRefreshing)
        assertEquals(first!!.map { it.id }, home.popularWallpaperList.map { it.id })
    }

    @Test
    fun aTapOnAPopularWallpaperOpensThePreviewAtIt() {
        val main = startMain()
        val home = home(main)
        waitFor("popular now") { home.popularWallpaperList.size == 20 }
        item(home.binding.popularRv, 1).performClick()

        val preview = shadowOf(main).nextStartedActivity
        assertEquals(PreviewActivity::class.java.name, preview.component!!.className)
        assertEquals(1, preview.getIntExtra("pos", -1))
        assertEquals("static", preview.getStringExtra("type"))
        assertEquals(0, preview.getIntExtra("category", -1))
    }

    @Test
    fun aCategoryOpensItsWallpapersWithRefreshBackAndPreview() {
        val main = startMain()
        item(home(main).binding.categoriesRv, 2).performClick()
        // Row 2 is Nature. Robolectric only records started activities, so CategoriesActivity is
        // built from that intent by hand.
        val open = shadowOf(main).nextStartedActivity
        assertEquals("Nature", open.getStringExtra("name"))
        val screen = Robolectric.buildActivity(CategoriesActivity::class.java, open).setup().get()

        val nature = (1010..1014).map { it.toString() }
        waitFor("the nature wallpapers") { screen.arrayList.size == 5 && !screen.binding.categoriesSwipe.isRefreshing }
        assertEquals(nature, screen.arrayList.map { it.id }.sorted())
        assertEquals("Nature", screen.binding.appBar.headingText.text)
        assertEquals(3, (screen.binding.recyclerView.layoutManager as GridLayoutManager).spanCount)

        pullToRefresh(screen.binding.categoriesSwipe)
        // The refresh empties the list at once, before the reload fills it again with the same
        // five ids.
        assertEquals(0, screen.arrayList.size)
        waitFor("the nature wallpapers again") { screen.arrayList.size == 5 && !screen.binding.categoriesSwipe.isRefreshing }
        assertEquals(nature, screen.arrayList.map { it.id }.sorted())

        item(screen.binding.recyclerView, 3).findViewById<View>(R.id.wallpaper_item).performClick()
        val preview = shadowOf(screen).nextStartedActivity
        assertEquals(PreviewActivity::class.java.name, preview.component!!.className)
        assertEquals(3, preview.getIntExtra("pos", -1))
        assertEquals("static", preview.getStringExtra("type"))
        // Category 4 is the same index that getWallpapers(4) answers below with ids 1010 to 1014.
        assertEquals(4, preview.getIntExtra("category", -1))

        screen.binding.appBar.backButton.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun offlineTheCategoriesStillShow() {
        // With no active network, the category names still appear, and the category screen shows
        // its empty container with no spinner.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val main = startMain()
        val home = home(main)
        assertEquals(20, home.binding.categoriesRv.adapter!!.itemCount)
        item(home.binding.categoriesRv, 0).performClick()
        val screen = Robolectric.buildActivity(CategoriesActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals(View.VISIBLE, screen.binding.emptyContainer.visibility)
        assertFalse(screen.binding.categoriesSwipe.isRefreshing)
    }

    @Test
    fun theViewModelParsesPixabayHitsIntoWallpapers() {
        val model = WallpaperViewModel()
        val nature = model.getWallpapers(4)!!
        waitFor("the nature list") { nature.value != null }
        assertEquals(5, nature.value!!.size)
        for (w in nature.value!!) {
            assertTrue(w.id.toInt() in 1010..1014)
            assertEquals("https://pixabay.com/get/${w.id}_640.png", w.previewUrl)
            assertEquals("https://pixabay.com/get/${w.id}_1280.png", w.largeImageUrl)
            assertEquals("", w.name)
            assertFalse(w.selected)
        }
    }

    @Test
    fun anErrorAnswerKeepsTheListAndRaisesNothing() {
        val model = WallpaperViewModel()
        val nature = model.getWallpapers(4)!!
        waitFor("the nature list") { nature.value != null }
        val kept = nature.value
        // uncaughtOnAnError hands the block an address in it whose answer is an error, and returns
        // whatever was thrown uncaught meanwhile. An empty list means loadWallpapers absorbed the
        // failure.
        assertEquals(listOf<Throwable>(), uncaughtOnAnError { model.loadWallpapers("$it?category=nature", 4) })
        // Idling the main looper runs any value the failed load posted, so assertSame checks after
        // it could have landed.
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(kept, nature.value)
    }
}
