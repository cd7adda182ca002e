/*
 * Checks the auto wallpaper changer, from picking wallpapers in AutoWallpaperChangerActivity to
 * LiveWallpaperService drawing them. openChanger reaches the screen through MainActivity's drawer.
 * The helpers tap rows and the done button and run the main looper. downloadThree leaves three
 * downloaded files in the static wallpaperPaths, which the engine test then draws from.
 * Preferences are written with commit before the engine is created or a frame is drawn, so the
 * engine sees the new values.
 */
package com.gardevex.hdwallpapers

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.gardevex.hdwallpapers.service.LiveWallpaperService
import com.gardevex.hdwallpapers.ui.AutoWallpaperChangerActivity
import com.gardevex.hdwallpapers.ui.MainActivity
import com.gardevex.hdwallpapers.ui.SplashActivity
import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import premium.ui.PremiumActivity
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AutoChangerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * These are the same file and keys that the engine's behaviour follows in these tests:
     * prefRandomize, prefTimeInterval and prefDoubleTapEnable.
     */
    private val prefs = context.getSharedPreferences("HDWallpapers", Context.MODE_PRIVATE)
    /**
     * Robolectric's paused main looper. Posted tasks run only when the test idles it, so a
     * scheduled task's time can be read before the task runs.
     */
    private val looper = shadowOf(Looper.getMainLooper())

    @Before
    fun setUp() {
        StubHosts.start()
    }

    companion object {
        /** Reaches a screen as a user does: the launcher, MainActivity, then the drawer's item. */
        fun drawerItem(pick: (MainActivity) -> View): Intent {
            // startMain is shared with other test classes through this companion. The intent is
            // popped here, so a later nextStartedActivity call will not return it again.
            val main = startMain()
            pick(main).performClick()
            return shadowOf(main).nextStartedActivity
        }
    }

    private fun openChanger(): AutoWallpaperChangerActivity {
        val changer = Robolectric.buildActivity(AutoWallpaperChangerActivity::class.java,
            drawerItem { it.binding.navigationPanel.autoChanger }).setup().get()
        // Rows 0 to 2 are the ones the tests tap, so at least three must be bound before any test
        // continues.
        waitFor { changer.binding.recyclerView.findViewHolderForAdapterPosition(2) != null }
        return changer
    }

    private fun row(changer: AutoWallpaperChangerActivity, i: Int) =
        changer.binding.recyclerView.findViewHolderForAdapterPosition(i)!!.itemView

    /**
     * Each tap goes to the row's wallpaper_item child. The looper is idled after every tap so the
     * selection and its check mark update before the next one.
     */
    private fun tap(changer: AutoWallpaperChangerActivity, vararg rows: Int) = rows.forEach {
        row(changer, it).findViewById<View>(R.id.wallpaper_item).performClick()
        looper.idle()
    }

    private fun done(changer: AutoWallpaperChangerActivity) = changer.binding.appBar.doneButton.performClick()

    private fun downloadThree(changer: AutoWallpaperChangerActivity): Intent {
        tap(changer, 0, 1, 2)
        done(changer)
        // The peek does not consume the intent, so nextStartedActivity can still return the
        // chooser intent afterwards.
        waitFor { shadowOf(changer).peekNextStartedActivity() != null }
        return shadowOf(changer).nextStartedActivity
    }

    @Test
    fun changerListsLatestTogglesAndDownloadsTheSelectionForTheChooser() {
        val changer = openChanger()
        // The changer shows the same 100-item list as page 0 of the view model.
        assertEquals(MainActivity.wallpaperViewModel!!.getWallpapers(0)!!.value, changer.wallpaperList)
        assertEquals(100, changer.wallpaperList.size)

        tap(changer, 0)
        assertEquals(listOf(changer.wallpaperList[0]), changer.selectedWallpapers)
        assertEquals(View.VISIBLE, row(changer, 0).findViewById<View>(R.id.selected).visibility)
        tap(changer, 0)
        assertTrue(changer.selectedWallpapers.isEmpty())
        assertEquals(View.GONE, row(changer, 0).findViewById<View>(R.id.selected).visibility)

        // With only one wallpaper selected, done just shows a toast.
        tap(changer, 0)
        done(changer)
        assertEquals("You need to select more than 1 wallpaper.", ShadowToast.getTextOfLatestToast())

        tap(changer, 1)
        // Clearing the active network stops done at its connectivity check, before anything
        // starts. The saved info is put back so the later downloads can run.
        val network = shadowOf(context.getSystemService(ConnectivityManager::class.java))
        val online = context.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        network.setActiveNetworkInfo(null)
        done(changer)
        assertEquals("You are not connected to internet", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(changer).peekNextStartedActivity())
        network.setActiveNetworkInfo(online)

        // A leftover entry is planted in the static list. After three selections it holds exactly
        // three paths, each a non-empty file, so done must rebuild the list from scratch.
        AutoWallpaperChangerActivity.wallpaperPaths.add("earlier run")
        tap(changer, 2)
        done(changer)
        waitFor { shadowOf(changer).peekNextStartedActivity() != null }
        val chooser = shadowOf(changer).nextStartedActivity
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.action)
        assertEquals(ComponentName(changer, LiveWallpaperService::class.java),
            chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT))
        assertEquals(3, AutoWallpaperChangerActivity.wallpaperPaths.size)
        assertTrue(AutoWallpaperChangerActivity.wallpaperPaths.all { File(it).length() > 0 })

        // A wallpaper that cannot be downloaded is left out; the others still go to the chooser.
        changer.selectedWallpapers[0] = changer.selectedWallpapers[0].copy(largeImageUrl = "https://pixabay.com/get/1_1280.png")
        // Only the first selection's URL is changed, to one that fails. This waitFor also requires
        // the loading dialog to be gone, so the count is read only after every download has ended.
        done(changer)
        waitFor { shadowOf(changer).peekNextStartedActivity() != null && !PremiumActivity.loadingDialog.dialog.isShowing }
        assertEquals(2, AutoWallpaperChangerActivity.wallpaperPaths.size)

        changer.binding.appBar.backButton.performClick()
        assertTrue(changer.isFinishing)
    }

    @Test
    fun serviceDrawsTheDownloadedImagesInOrderWrappingAroundOrAtRandom() {
        downloadThree(openChanger())
        val paths = AutoWallpaperChangerActivity.wallpaperPaths
        // Built straight from the service, without going through the chooser. onSurfaceChanged
        // gives the engine a 90x160 surface to match the canvas that draw creates.
        val service = Robolectric.buildService(LiveWallpaperService::class.java).create().get()
        val engine = service.onCreateEngine() as LiveWallpaperService.WallpaperEngine
        engine.onSurfaceChanged(engine.surfaceHolder, PixelFormat.RGBA_8888, 90, 160)
        // Robolectric's MediaStore gives a bitmap named after the file, and its canvas records it.
        fun draw(): Int {
            val canvas = Canvas(Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888))
            engine.drawFrame(canvas)
            // Returns the index in paths of the file whose bitmap this frame drew, or -1 if none
            // matches.
            return paths.indexOfFirst { shadowOf(canvas).description.contains("Bitmap for file://$it") }
        }
        // In order mode, each frame moves to the next file and wraps after the last one: 0, 1, 2,
        // 0.
        assertEquals(listOf(0, 1, 2, 0), List(4) { draw() })

        prefs.edit().putBoolean("prefRandomize", true).commit()
        val drawn = List(30) { draw() }
        assertEquals(setOf(0, 1, 2), drawn.toSet())
        // The last in-order frame was 0, so continuing in order would give (1 + i) mod 3, that is
        // 1, 2, 0, and so on. Random mode must still cover all three files but differ from that
        // cycle.
        assertNotEquals(List(30) { (1 + it) % 3 }, drawn)
    }

    @Test
    fun engineWaitsTheSavedIntervalAndADoubleTapSwitchesOnlyWhenEnabled() {
        val service = Robolectric.buildService(LiveWallpaperService::class.java).create().get()
        fun engine(): LiveWallpaperService.WallpaperEngine {
            val engine = service.onCreateEngine() as LiveWallpaperService.WallpaperEngine
            looper.idle()
            return engine
        }
        // A null label, meaning nothing saved, falls back to the same 600000 ms as "10 Minutes".
        // Each delay is read as the time from now to the looper's next scheduled task, and each
        // engine is hidden before the next one is created.
        mapOf(null to 600000L, "10 Minutes" to 600000L, "30 Minutes" to 1800000L, "1 Hour" to 3600000L,
            "2 Hours" to 7200000L, "4 Hours" to 14400000L).forEach { (label, delay) ->
            prefs.edit().putString("prefTimeInterval", label).commit()
            val engine = engine()
            assertEquals(label, delay, looper.nextScheduledTaskTime.toMillis() - SystemClock.uptimeMillis())
            engine.onVisibilityChanged(false)
        }

        val engine = engine()
        fun doubleTap() {
            val t = SystemClock.uptimeMillis()
            // Two down-up pairs, 50 ms apart and sharing one downTime, form a single double tap.
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)
                .forEachIndexed { i, action -> engine.onTouchEvent(MotionEvent.obtain(t, t + 50L * i, action, 10f, 10f, 0)) }
        }
        doubleTap()
        // The engine's interval task lies in the future, so isIdle stays true. It turns false only
        // once the double tap posts something that is due now.
        assertTrue(looper.isIdle)
        prefs.edit().putBoolean("prefDoubleTapEnable", true).commit()
        doubleTap()
        assertFalse(looper.isIdle)
    }
}
