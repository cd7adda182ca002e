/*
 * Walks through the app's screens under Robolectric with native graphics and writes each one as a
 * PNG. start first runs StubHosts and registers the FileProvider and Picasso providers. It then
 * builds SplashActivity from the package's own launch intent, accepts consent, and builds
 * MainActivity from the intent the splash recorded. Every later screen is reached the same way: a
 * click records a started intent, open builds that activity, settle runs the main looper, and save
 * draws the decor view. The order matters, because each step pops the intent the previous click
 * left behind.
 */
package com.gardevex.hdwallpapers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.gardevex.hdwallpapers.ui.MainActivity
import com.gardevex.hdwallpapers.ui.SplashActivity
import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R
import com.squareup.picasso.PicassoProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The start command (see README): launches the app as the launcher would, with the stand-in server
 * up, goes through the screens a user reaches from there and saves a PNG of each to target/screens.
 * Not a test: surefire's default run leaves it out; run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    private val screens = File("target/screens").apply { mkdirs() }

    /**
     * Alternates idling the paused main looper by 50 ms with a 50 ms real sleep until millis of
     * wall-clock time have passed. This lets both posted UI work and results that other threads
     * post back get handled. The default of 3000 gives about 60 rounds.
     */
    private fun settle(millis: Long = 3000) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    /**
     * Renders the view at its laid-out size. An unmeasured view has width or height 0, which makes
     * createBitmap throw, so save is only called after setup and a settle.
     */
    private fun save(view: View, name: String) {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        FileOutputStream(File(screens, "$name.png")).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${File(screens, "$name.png").absolutePath}")
    }

    @Test
    fun start() {
        StubHosts.start()
        // The content providers Android would create: the manifest's FileProvider and Picasso's.
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Finds the manifest's provider by its authority, packageName + ".fileprovider", with
        // GET_META_DATA so the provider info carries its meta-data. The !! stops the run at once
        // if no such authority is declared.
        Robolectric.buildContentProvider(FileProvider::class.java).create(context.packageManager.resolveContentProvider(
            context.packageName + ".fileprovider", PackageManager.GET_META_DATA)!!)
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!

        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        settle(500)
        save(splash.window.decorView, "1-splash")

        // Accepting consent is what makes the splash start its next activity. nextStartedActivity
        // pops that intent, so MainActivity gets exactly what the splash sent.
        splash.findViewById<View>(R.id.consent_accept).performClick()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        settle()
        save(main.window.decorView, "2-home")
        // Index i maps to pager page i + 1, so 3-latest is page 1 and 4-live is page 2. Page 0 was
        // already saved as 2-home.
        listOf("3-latest", "4-live").forEachIndexed { i, name ->
            main.binding.viewPager.currentItem = i + 1
            settle()
            save(main.window.decorView, name)
        }

        // From Latest, the first wallpaper's preview; from Home, a category; from the drawer,
        // settings; from the app bar, a search.
        main.binding.viewPager.currentItem = 1
        settle(1000)
        // Position 0 of the Latest list must already be bound, or findViewHolderForAdapterPosition
        // returns null and !! ends the run. The click goes to the wallpaper_item child, not to the
        // row itself.
        main.findViewById<RecyclerView>(R.id.static_wallpaper_rv).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.wallpaper_item).performClick()
        open(shadowOf(main).nextStartedActivity, "5-preview")
        main.binding.viewPager.currentItem = 0
        settle(1000)
        main.findViewById<RecyclerView>(R.id.categories_rv).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        open(shadowOf(main).nextStartedActivity, "6-category")
        main.binding.contentLayout.menuButton.performClick()
        settle(1000)
        save(main.window.decorView, "7-drawer")
        main.binding.navigationPanel.settings.performClick()
        open(shadowOf(main).nextStartedActivity, "8-settings")
        // Opening the search field, typing the query and submitting follow each other with nothing
        // idled in between.
        main.binding.contentLayout.searchButton.performClick()
        main.binding.contentLayout.searchEd.setText("forest")
        main.binding.contentLayout.searchGo.performClick()
        open(shadowOf(main).nextStartedActivity, "9-search")
    }

    /**
     * Loads whatever class the intent names, so one helper covers every target screen. The
     * unchecked cast holds only while the intents name activities.
     */
    private fun open(intent: Intent, name: String) {
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        settle()
        save(screen.window.decorView, name)
    }
}
