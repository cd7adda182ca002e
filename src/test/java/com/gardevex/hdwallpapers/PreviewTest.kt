/*
 * Robolectric tests of the Latest and Live tabs and of PreviewActivity. They cover setting a
 * wallpaper, downloading images and videos, and handing a video to the live wallpaper service.
 * open starts MainActivity, selects a tab, taps one grid item and builds PreviewActivity from the
 * intent that tap recorded, so every preview test begins the way a user gets there.
 * PremiumActivity.loadingDialog is one shared static dialog, and most waits include loadingClosed
 * so a check runs only after the load it covers has ended. Toasts, wallpaper bitmaps, scanned
 * paths and dialogs are read from Robolectric shadows, which are reset where an earlier step would
 * otherwise satisfy a later check.
 */
package com.gardevex.hdwallpapers

import android.Manifest
import android.app.Application
import android.app.WallpaperManager
import android.app.WallpaperManager.FLAG_LOCK
import android.app.WallpaperManager.FLAG_SYSTEM
import android.content.ComponentName
import android.content.Context
import android.net.ConnectivityManager
import android.os.Environment
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.widget.VideoView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.home.fragment.StaticWallpaperFragment
import app.model.Wallpaper
import app.wallpaper.adapter.FragmentTabsAdapter
import app.wallpaper.adapter.PreviewAdapter
import app.wallpaper.adapter.WallpaperAdapter
import com.gardevex.hdwallpapers.service.VideoLiveWallpaper
import com.gardevex.hdwallpapers.ui.MainActivity
import com.gardevex.hdwallpapers.ui.PreviewActivity
import com.gardevex.hdwallpapers.ui.SplashActivity
import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R
import com.nabinbhandari.android.permissions.PermissionsActivity
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWallpaperManager
import org.robolectric.shadows.util.DataSource
import premium.ui.PremiumActivity
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PreviewTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val prefs = app.getSharedPreferences("HDWallpapers", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        StubHosts.start()
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        prefs.edit().putBoolean("isPrivacyCheck", true).commit()
    }

    /** The app from its launcher, on tab [tab], once its grid [id] holds [count] laid-out items. */
    private fun tab(tab: Int, id: Int, count: Int): Pair<MainActivity, RecyclerView> {
        val main = startMain()
        main.binding.tabLayout.getTabAt(tab)!!.select()
        // A non-zero childCount means rows are laid out, not just counted, so callers can look up
        // view holders at once. The ?.run stays false until the tab has inflated its list.
        waitFor { main.findViewById<RecyclerView>(id)?.run { adapter?.itemCount == count && childCount > 0 } == true }
        return main to main.findViewById(id)
    }

    /** Taps item [pos] of the tab's grid and opens the preview it starts. */
    private fun open(tab: Int, id: Int, count: Int, pos: Int): PreviewActivity {
        val (main, list) = tab(tab, id, count)
        // Scrolling first lays out positions below the visible rows so their holders can be found.
        list.scrollToPosition(pos)
        waitFor { list.findViewHolderForAdapterPosition(pos) != null }
        (list.findViewHolderForAdapterPosition(pos) as WallpaperAdapter.ViewHolder).image.performClick()
        // The tap only records the intent. Building PreviewActivity from it gives the screen the
        // pos, type and category extras the tap chose.
        return Robolectric.buildActivity(PreviewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    private fun page(preview: PreviewActivity, pos: Int): PreviewAdapter.PreviewViewHolder {
        // ViewPager2 keeps its pages in an internal RecyclerView as its first child, which is how
        // one page's view holder is reached.
        val list = preview.binding.viewPager.getChildAt(0) as RecyclerView
        waitFor { list.findViewHolderForAdapterPosition(pos) != null }
        return list.findViewHolderForAdapterPosition(pos) as PreviewAdapter.PreviewViewHolder
    }

    /**
     * Pulls [swipe] down as a finger does. Its listener runs at the end of the spinner's animation,
     * which Robolectric does not play, so it is called here as that end calls it.
     */
    private fun pull(swipe: SwipeRefreshLayout) {
        // Moving from y 10 to 450 goes well past the distance that arms a refresh. The layout's
        // own touch handling therefore sets isRefreshing, which is checked before the listener is
        // called.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 30f,
                MotionEvent.ACTION_MOVE to 450f, MotionEvent.ACTION_UP to 450f)) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100f, y, 0))
        }
        assertTrue(swipe.isRefreshing)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /**
     * Visibility of customize, download and set-live, in that order. Static wallpapers show the
     * first two, live ones only the last.
     */
    private fun actions(preview: PreviewActivity) =
        listOf(R.id.customize_button, R.id.download_button, R.id.set_live_button).map { preview.findViewById<View>(it).visibility }

    /**
     * The dialog is static on PremiumActivity, so it is checked the same way whichever screen
     * opened it.
     */
    private fun loadingClosed() = !PremiumActivity.loadingDialog.dialog.isShowing

    @Test
    fun latestTabShowsTheNewestInThreeColumnsRefreshesAndHasAnOfflineLayout() {
        val (main, list) = tab(1, R.id.static_wallpaper_rv, 100)
        assertEquals(3, (list.layoutManager as GridLayoutManager).spanCount)
        val fragment = (main.binding.viewPager.adapter as FragmentTabsAdapter).getItem(1) as StaticWallpaperFragment
        // The Latest tab lists 100 wallpapers, and 1027 comes first.
        assertEquals("1027", fragment.wallpapers[0].id)

        val latest = MainActivity.wallpaperViewModel!!.latestWallpapers
        val first = latest.value
        val swipe = fragment.view as SwipeRefreshLayout
        pull(swipe)
        // A new list object in latestWallpapers shows the reload ran, while the grid keeps its 100
        // items.
        waitFor { latest.value !== first && !swipe.isRefreshing }
        assertEquals(100, list.adapter!!.itemCount)

        // Offline, the same pull must still end the spinner and swap the grid for the no-internet
        // layout.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        pull(swipe)
        waitFor { !swipe.isRefreshing }
        assertEquals(View.GONE, list.visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.no_internet_layout).visibility)
    }

    @Test
    fun liveTabShowsThe22ThumbnailsInThreeColumns() {
        val (_, list) = tab(2, R.id.live_wallpaper_rv, 22)
        assertEquals(3, (list.layoutManager as GridLayoutManager).spanCount)
        val image = (list.findViewHolderForAdapterPosition(0) as WallpaperAdapter.ViewHolder).image
        // The wait ends only once the thumbnail is loaded at the cell's own width.
        waitFor { image.drawable != null && image.drawable.intrinsicWidth == image.width }
    }

    @Test
    fun aTapOpensThePreviewAtThatItemAndSwipingPagesThroughIt() {
        val preview = open(1, R.id.static_wallpaper_rv, 100, 4)
        assertEquals(listOf(4, "static", 1), with(preview.intent) { listOf(getIntExtra("pos", -1), getStringExtra("type"), getIntExtra("category", -1)) })
        val pager = preview.binding.viewPager
        waitFor { preview.pages.size == 100 && pager.currentItem == 4 && loadingClosed() }
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), actions(preview))

        val panel = preview.binding.panel.container
        // The eye opens the panel, and its progress reaching 1 marks the end of that transition.
        preview.binding.viewEye.performClick()
        waitFor(screen = preview) { panel.progress == 1f }

        // While the drag is in progress the eye is hidden. After the pager settles on page 5, the
        // eye returns and the panel goes back to progress 0, so changing page closes it.
        pager.beginFakeDrag()
        pager.fakeDragBy(-200f)
        assertEquals(View.INVISIBLE, preview.binding.viewEye.visibility)
        pager.endFakeDrag()
        waitFor { pager.scrollState == ViewPager2.SCROLL_STATE_IDLE }
        assertEquals(5, preview.currentPosition)
        assertEquals(View.VISIBLE, preview.binding.viewEye.visibility)
        waitFor(screen = preview) { panel.progress == 0f }
        waitFor { preview.binding.backgroundImage.drawable != null }
    }

    @Test
    fun thePlanSelectorSetsHomeLockOrBothAndAFailedDownloadSaysSo() {
        val preview = open(1, R.id.static_wallpaper_rv, 100, 2)
        waitFor { preview.pages.size == 100 && loadingClosed() }
        val manager = shadowOf(WallpaperManager.getInstance(app))
        // Each plan row pairs with which of home (FLAG_SYSTEM) and lock (FLAG_LOCK) receive a
        // bitmap: home gives true, false; lock gives false, true; both gives true, true.
        for ((row, set) in listOf(R.id.plan_home_icon to listOf(true, false), R.id.plan_lock_text to listOf(false, true),
                R.id.plan_both_icon to listOf(true, true))) {
            // Both shadows are cleared for every row so that a toast or bitmap from the previous
            // row cannot pass this row's checks.
            ShadowToast.reset()
            ShadowWallpaperManager.reset()
            // Tapping the page opens planSelector. Choosing a row closes it again once the
            // wallpaper is set.
            page(preview, 2).itemView.performClick()
            assertTrue(preview.planSelector.isShowing)
            preview.planSelector.findViewById<View>(row).performClick()
            waitFor { ShadowToast.getTextOfLatestToast() == "Wallpaper set Successfully" && loadingClosed() }
            assertFalse(preview.planSelector.isShowing)
            assertEquals(set, listOf(FLAG_SYSTEM, FLAG_LOCK).map { manager.getBitmap(it) != null })
        }

        // Page 2's large image now points at an address this test expects to fail. setWallpaper is
        // called directly, without the selector, to reach the error toast.
        preview.pages[2] = preview.pages[2].copy(largeImageUrl = "https://pixabay.com/get/1_1280.png")
        preview.setWallpaper(1)
        waitFor { ShadowToast.getTextOfLatestToast() == "Some Error Occurred." && loadingClosed() }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun downloadSavesAPngAfterThePermissionAndScansIt() {
        val preview = open(1, R.id.static_wallpaper_rv, 100, 0)
        waitFor { preview.pages.size == 100 && loadingClosed() }
        val download = preview.findViewById<View>(R.id.download_button)
        val storage = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        download.performClick()
        // The first download asks for storage access by starting PermissionsActivity instead of
        // saving.
        waitFor { shadowOf(preview).peekNextStartedActivity() != null && loadingClosed() }
        val ask = shadowOf(preview).nextStartedActivity
        assertEquals(PermissionsActivity::class.java.name, ask.component!!.className)
        shadowOf(app).grantPermissions(*storage)
        // Building that activity and reporting both permissions as 0, PERMISSION_GRANTED, returns
        // control to the waiting download.
        Robolectric.buildActivity(PermissionsActivity::class.java, ask).setup().get()
            .onRequestPermissionsResult(1, storage, intArrayOf(0, 0))
        // Asked first, then granted: the next download goes straight on.
        for (count in 1..2) {
            // Each pass waits for one more scanned path. Count 1 is the granted first request, and
            // count 2 is the click that ended the previous pass, which no longer asks.
            waitFor { ShadowMediaScannerConnection.getSavedPaths().size == count && ShadowToast.getTextOfLatestToast() == "Image Saved" }
            val saved = File(ShadowMediaScannerConnection.getSavedPaths().last())
            assertEquals(preview.getExternalFilesDir(Environment.DIRECTORY_PICTURES), saved.parentFile)
            // Bytes 1 to 3 of a PNG signature spell PNG.
            assertEquals("PNG", String(saved.readBytes(), 1, 3))
            ShadowToast.reset()
            download.performClick()
        }

        // The loop's last click started a third download. Waiting here keeps that download from
        // overlapping the double tap.
        waitFor { loadingClosed() }
        // A double tap leaves no loading dialog behind.
        preview.pages[0] = preview.pages[0].copy(largeImageUrl = "https://pixabay.com/get/1_1280.png")
        download.performClick()
        download.performClick()
        // Both taps fail, and the check holds only when every dialog either tap opened has closed
        // again.
        waitFor { ShadowToast.getTextOfLatestToast() == "Some Error Occured" && ShadowDialog.getShownDialogs().none { it.isShowing } }
    }

    @Test
    fun aLiveVideoIsAskedForDownloadedPlayedAndSetAsLiveWallpaper() {
        val preview = open(2, R.id.live_wallpaper_rv, 22, 3)
        assertEquals(3, preview.binding.viewPager.currentItem)
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), actions(preview))
        val setLive = preview.findViewById<View>(R.id.set_live_button)
        // Before any download, set-live refuses with a toast and starts no chooser.
        setLive.performClick()
        assertEquals("Download Wallpaper First", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(preview).nextStartedActivity)

        assertEquals(View.VISIBLE, page(preview, 3).downloadIcon.visibility)
        // A page not yet downloaded asks for write access when tapped.
        page(preview, 3).itemView.performClick()
        val ask = shadowOf(preview).nextStartedActivity
        assertEquals(PermissionsActivity::class.java.name, ask.component!!.className)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Robolectric.buildActivity(PermissionsActivity::class.java, ask).setup().get()
            .onRequestPermissionsResult(1, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(0))
        // With access granted the download runs, and the page then shows its play icon.
        waitFor { page(preview, 3).playIcon.visibility == View.VISIBLE }
        // The video is saved as coffee.mp4 in the app's Movies folder, with content ending in
        // coffee.
        val video = File(preview.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "coffee.mp4")
        assertTrue(String(video.readBytes()).endsWith("coffee"))

        val row = page(preview, 3)
        // Tapping a downloaded page plays it in the page's VideoView from that same file.
        row.itemView.performClick()
        assertEquals(View.VISIBLE, row.videoView.visibility)
        assertEquals(video.path, shadowOf(row.videoView as VideoView).videoPath)

        // Set-live stores the file path under wallpaperPath, then opens the system live wallpaper
        // chooser aimed at VideoLiveWallpaper.
        setLive.performClick()
        assertEquals(video.path, prefs.getString("wallpaperPath", null))
        val chooser = shadowOf(preview).nextStartedActivity
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.action)
        assertEquals(VideoLiveWallpaper::class.java.name,
            chooser.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)!!.className)

        // ShadowMediaPlayer needs media info for a data source before it can prepare it. Here that
        // is 1000 ms of video, prepared with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.path), ShadowMediaPlayer.MediaInfo(1000, 0))
        // The engine is created from the service directly and given a surface, as the system would
        // do after the chooser.
        val engine = Robolectric.setupService(VideoLiveWallpaper::class.java).onCreateEngine() as VideoLiveWallpaper.VideoEngine
        engine.onSurfaceCreated(SurfaceView(preview).holder)
        assertTrue(engine.mediaPlayer!!.isLooping && engine.mediaPlayer!!.isPlaying)
    }

    @Test
    fun aFailedVideoDownloadRemovesThePartialFileAndNamesLeavingTheFolderAreRefused() {
        val preview = open(2, R.id.live_wallpaper_rv, 22, 0)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val movies = preview.getExternalFilesDir(Environment.DIRECTORY_MOVIES)!!
        // A half-written file already sits under the name the download will use.
        val partial = File(movies, "partial.mp4").apply { writeText("half") }
        preview.pages[0] = Wallpaper("", "", "", "https://cdn.example/missing.mp4", false, "", true)
        preview.adapter.downloadVideo(0, "partial.mp4")
        // The scan of that path, together with the closed dialog, marks the end of the failed
        // download. The file must be gone by then.
        waitFor { partial.path in ShadowMediaScannerConnection.getSavedPaths() && !ShadowDialog.getLatestDialog().isShowing }
        assertFalse(partial.exists())

        val outside = File(movies.parentFile, "outside.mp4").apply { writeText("video") }
        // The stored path lies outside Movies and the URL holds a .. segment, so setLiveWallpaper
        // treats the item as not downloaded.
        preview.pages[0] = Wallpaper("", "", "", "https://cdn.example/videos/../outside.mp4", false, outside.path, true)
        preview.adapter.setLiveWallpaper(0)
        assertEquals("Download Wallpaper First", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(preview).nextStartedActivity)
        preview.pages[0] = Wallpaper("", "", "", "https://cdn.example/videos/coffee.mp4", false, "", true)
        // A name containing .. must not place a file one level up, beside Movies.
        preview.adapter.downloadVideo(0, "../escaped.mp4")
        waitFor { !ShadowDialog.getLatestDialog().isShowing }
        assertFalse(File(movies.parentFile, "escaped.mp4").exists())
    }
}
