/*
 * Robolectric tests of the search flow: the search bar in MainActivity's app bar, the
 * SearchResultActivity it starts, and the preview that a hit opens. Before each test, StubServer
 * is started through StubHosts and the consent flag is set, so the splash goes straight to
 * MainActivity. searchBarWith opens the bar with some text typed. results checks the intent that
 * MainActivity started, then builds the result screen from that intent. Hits arrive on the app's
 * worker threads, so assertions on them poll with waitFor instead of checking once.
 */
package com.gardevex.hdwallpapers

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.GridLayoutManager
import androidx.test.core.app.ApplicationProvider
import app.listeners.SearchResponseCallback
import app.wallpaper.viewmodel.WallpaperViewModel
import com.gardevex.hdwallpapers.ui.MainActivity
import com.gardevex.hdwallpapers.ui.PreviewActivity
import com.gardevex.hdwallpapers.ui.SearchResultActivity
import com.gardevex.hdwallpapers.ui.SplashActivity
import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun setUp() {
        StubHosts.start()
        // isPrivacyCheck set to true is what lets SplashActivity skip its consent screen, as
        // StartTest shows; startMain writes the same flag again.
        context.getSharedPreferences("HDWallpapers", Context.MODE_PRIVATE).edit().putBoolean("isPrivacyCheck", true).commit()
    }

    /** Splash → Main, then the app bar's search icon opens the search bar with [text] typed. */
    private fun searchBarWith(text: String): MainActivity {
        val main = startMain()
        main.binding.contentLayout.searchButton.performClick()
        main.binding.contentLayout.searchEd.setText(text)
        return main
    }

    /**
     * Robolectric's nextStartedActivity removes the intent it returns, so each started search can
     * be checked here only once. The activity is built from that very intent, so it sees exactly
     * the query extra that MainActivity sent.
     */
    private fun results(main: MainActivity, query: String): SearchResultActivity {
        val next = shadowOf(main).nextStartedActivity
        assertEquals(SearchResultActivity::class.java.name, next.component!!.className)
        assertEquals(query, next.getStringExtra("query"))
        return Robolectric.buildActivity(SearchResultActivity::class.java, next).setup().get()
    }

    @Test
    fun searchBarOpensAndClosesAndForestShowsItsHitsInAGridThatOpensThePreview() {
        // Empty text only opens the bar; nothing is searched until searchGo or the keyboard
        // action.
        val main = searchBarWith("")
        val bar = main.binding.contentLayout
        // Opening search swaps the toolbar for the search view, and searchBack swaps them back.
        assertEquals(View.GONE, bar.mainToolbar.visibility)
        assertEquals(View.VISIBLE, bar.searchView.visibility)
        bar.searchBack.performClick()
        assertEquals(View.VISIBLE, bar.mainToolbar.visibility)
        assertEquals(View.GONE, bar.searchView.visibility)

        bar.searchButton.performClick()
        bar.searchEd.setText("forest")
        bar.searchGo.performClick()
        // A started search clears the field, so the bar opens empty next time.
        assertEquals("", bar.searchEd.text.toString())
        val search = results(main, "forest")
        assertEquals("forest", search.binding.appBar.headingText.text.toString())
        assertEquals(View.GONE, search.binding.appBar.doneButton.visibility)
        // The results are laid out as a grid of three columns.
        assertEquals(3, (search.binding.recyclerView.layoutManager as GridLayoutManager).spanCount)
        // The stand-in tags three nature images with "forest": ids 1010, 1012 and 1014.
        waitFor { search.wallpapers.size == 3 && search.binding.recyclerView.childCount == 3 }
        assertEquals(setOf("1010", "1012", "1014"), search.wallpapers.map { it.id }.toSet())
        // This is identity, not equality: the static results field must hold the same list object
        // that the activity fills.
        assertTrue(SearchResultActivity.results === search.wallpapers)

        // findViewHolderForAdapterPosition finds only holders that are laid out, which the
        // childCount check in the wait above ensures.
        search.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView
            .findViewById<View>(R.id.wallpaper_item).performClick()
        val preview = shadowOf(search).nextStartedActivity
        assertEquals(PreviewActivity::class.java.name, preview.component!!.className)
        // pos is the adapter position that was clicked, so the second hit gives 1.
        assertEquals(1, preview.getIntExtra("pos", -1))
        assertEquals("static", preview.getStringExtra("type"))
        assertEquals(-2, preview.getIntExtra("category", 0))

        // The keyboard's search action searches too.
        bar.searchEd.setText("forest")
        // The keyboard's search action goes through the same check and clear as the searchGo
        // button.
        bar.searchEd.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("", bar.searchEd.text.toString())
        // Consuming a second SearchResultActivity intent proves that the keyboard action started a
        // new search.
        results(main, "forest")
    }

    @Test
    fun emptyTextOfflineAndNoHits() {
        val main = searchBarWith("")
        val bar = main.binding.contentLayout
        // Empty text sets an error on the field instead of starting anything.
        bar.searchGo.performClick()
        assertEquals("Search Text Must not be Empty.", bar.searchEd.error.toString())
        // The error is cleared first, so the next assertion proves that the keyboard action sets
        // it again rather than finding the old one.
        bar.searchEd.error = null
        bar.searchEd.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("Search Text Must not be Empty.", bar.searchEd.error.toString())
        assertNull(shadowOf(main).nextStartedActivity)

        val manager = context.getSystemService(ConnectivityManager::class.java)
        // The current network is kept so it can be restored after the offline case.
        val network = manager.activeNetworkInfo
        val connectivity = shadowOf(manager)
        // With no active network the app must see itself as offline.
        connectivity.setActiveNetworkInfo(null)
        bar.searchEd.setText("forest")
        bar.searchGo.performClick()
        // Offline, the app shows a toast and keeps the typed text, unlike a started search, which
        // clears it.
        assertEquals("You are not connected to internet.", ShadowToast.getTextOfLatestToast())
        assertEquals("forest", bar.searchEd.text.toString())
        assertNull(shadowOf(main).nextStartedActivity)

        connectivity.setActiveNetworkInfo(network)
        // The test expects no hits for this word, so the result screen should show its empty state
        // in place of the grid.
        bar.searchEd.setText("unicorn")
        bar.searchGo.performClick()
        val search = results(main, "unicorn")
        // Polled because the answer arrives after the activity is set up.
        waitFor { search.binding.emptyState.visibility == View.VISIBLE }
        assertEquals(View.GONE, search.binding.recyclerView.visibility)
        assertTrue(search.wallpapers.isEmpty())

        // An error answer shows the empty state too.
        search.binding.emptyState.visibility = View.GONE
        // The app's own SearchResponseCallback is pointed at a server that answers 400 with plain
        // text. An empty list means no thread was left with an uncaught exception on that answer,
        // and the wait below shows that the error path brought the empty state back.
        assertEquals(listOf<Throwable>(), uncaughtOnAnError {
            WallpaperViewModel.httpClient.newCall(Request.Builder().url(it).build()).enqueue(SearchResponseCallback(search))
        })
        waitFor { search.binding.emptyState.visibility == View.VISIBLE }
    }

    @Test
    fun resultsBackButtonReturns() {
        val main = searchBarWith("forest")
        main.binding.contentLayout.searchGo.performClick()
        val search = results(main, "forest")
        // The back button in the results app bar finishes the activity instead of starting
        // another.
        search.binding.appBar.backButton.performClick()
        assertTrue(search.isFinishing)
    }
}
