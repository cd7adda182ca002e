/*
 * Shared helpers for the Robolectric tests. StubHosts.start runs in each test's setUp. waitFor
 * advances the main looper while worker threads finish. startMain gets past the consent screen to
 * MainActivity. uncaughtOnAnError feeds the app an error answer and collects what its threads
 * leave uncaught. uncaughtOnAnError builds on waitFor and on the app's OkHttp client, so the
 * result lists that the other tests read arrive through the same client and waiting.
 */
package com.gardevex.hdwallpapers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.wallpaper.viewmodel.WallpaperViewModel
import com.gardevex.hdwallpapers.ui.MainActivity
import com.gardevex.hdwallpapers.ui.SplashActivity
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.net.BindException
import java.net.InetSocketAddress
import java.time.Duration

/**
 * Starts the stand-in for pixabay.com and cdn.example once per JVM. Surefire's argLine points
 * those hosts at this machine and trusts the stand-in's certificate. Each Robolectric sandbox loads
 * its own copy of StubServer: a later one finds the port taken by the first, which keeps serving.
 */
object StubHosts {
    fun start() {
        try {
            // Port 443 lets https URLs that name no port reach this server. The keystore path is
            // relative to the working directory.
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
    // A canvas is made only when screen is given. Its 320 by 470 bitmap is only a drawing target,
    // and nothing reads it back.
    val canvas = screen?.let { Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)) }
    while (!condition()) {
        // The deadline is checked before each round, so a condition that never holds fails with
        // the what text after about 20 seconds instead of hanging.
        assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
        // idleFor moves the paused main looper's clock on by 20 ms and runs whatever falls due, so
        // posted work and animations progress. The sleep below then gives worker threads real
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        screen?.window?.decorView?.draw(canvas!!)
        Thread.sleep(20)
    }
}

/** The app's start once the consent is given: SplashActivity from the launcher, then MainActivity. */
fun startMain(): MainActivity {
    // Storing consent first makes the splash forward at once instead of showing its consent
    // screen.
    ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("HDWallpapers", Context.MODE_PRIVATE)
        .edit().putBoolean("isPrivacyCheck", true).commit()
    val splash = Robolectric.buildActivity(SplashActivity::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
    // Robolectric's nextStartedActivity is the intent the splash started during setup, and it is
    // removed from the queue here.
    return Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
}

/**
 * Pixabay's answer to a bad request, plain text with an error status, from a local server at the
 * URL that [call] gets. Waits until the app's OkHttp calls are done and returns what its threads
 * left uncaught.
 */
fun uncaughtOnAnError(call: (String) -> Unit): List<Throwable> {
    // Port 0 lets the system pick a free port, which call receives inside the URL.
    val server = HttpServer.create(InetSocketAddress(System.getProperty("stub.ip", "127.0.0.1"), 0), 0)
    // served is set on the server's thread and read by waitFor on the test thread, hence the
    // atomic flag.
    val served = java.util.concurrent.atomic.AtomicBoolean()
    server.createContext("/") { exchange ->
        val body = "[ERROR 400] \"key\" is invalid".toByteArray()
        exchange.sendResponseHeaders(400, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
        served.set(true)
    }
    server.start()
    // Exceptions are added from worker threads while the test thread returns the list, hence the
    // synchronized list.
    val crashes = java.util.Collections.synchronizedList(ArrayList<Throwable>())
    val before = Thread.getDefaultUncaughtExceptionHandler()
    // Exceptions that escape OkHttp's dispatcher threads end up in this handler instead of the
    // default one.
    Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
    try {
        call("http://localhost:${server.address.port}/api/")
        // Waiting for both conditions means the request was answered and every enqueued call has
        // left its callback, because OkHttp counts an async call as running until its callback
        // returns.
        waitFor("the answer") { served.get() && WallpaperViewModel.httpClient.dispatcher.runningCallsCount() == 0 }
        return crashes
    } finally {
        // Restoring the handler and stopping the server in finally keeps them from leaking into
        // later tests, even when the wait times out.
        Thread.setDefaultUncaughtExceptionHandler(before)
        server.stop(0)
    }
}
