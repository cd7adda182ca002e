package com.gardevex.hdwallpapers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.gardevex.hdwallpapers.ui.MainActivity
import com.gardevex.hdwallpapers.ui.SplashActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.net.BindException
import java.time.Duration

/**
 * Starts the stand-in for pixabay.com and cdn.example once per JVM. Surefire's argLine points
 * those hosts at this machine and trusts the stand-in's certificate. Each Robolectric sandbox loads
 * its own copy of StubServer: a later one finds the port taken by the first, which keeps serving.
 */
object StubHosts {
    fun start() {
        try {
            StubServer.start(443, "target/stub.p12", "changeit")
        } catch (e: BindException) {
        }
    }
}

/**
 * Runs the main looper and its clock, with short sleeps for the app's worker threads, until
 * condition holds; drawing [screen] on the way runs its animations.
 */
fun waitFor(what: String = "the screen", screen: Activity? = null, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 20000
    val canvas = screen?.let { Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)) }
    while (!condition()) {
        assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        screen?.window?.decorView?.draw(canvas!!)
        Thread.sleep(20)
    }
}

/** The app's start once the consent is given: SplashActivity from the launcher, then MainActivity. */
fun startMain(): MainActivity {
    ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("HDWallpapers", Context.MODE_PRIVATE)
        .edit().putBoolean("isPrivacyCheck", true).commit()
    val splash = Robolectric.buildActivity(SplashActivity::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
    return Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
}
