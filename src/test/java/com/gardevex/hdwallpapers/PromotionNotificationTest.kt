/*
 * Robolectric tests of promotion notifications. They cover the channel MApplication creates at
 * start, and what MyFirebaseMessagingService posts for a data message. deliver builds the service,
 * hands it a RemoteMessage with the given data, and idles the main looper so any work it posted
 * runs before the checks. Posted notifications are read from the shadow NotificationManager, and
 * their RemoteViews are inflated into a FrameLayout to inspect the text and images.
 */
package com.gardevex.hdwallpapers

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.gardevex.hdwallpapers.service.MyFirebaseMessagingService
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.RemoteMessage
import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R
import com.squareup.picasso.Picasso
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PromotionNotificationTest {
    private val app = ApplicationProvider.getApplicationContext<MApplication>()
    private val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val notifications = shadowOf(manager)
    /**
     * A complete promotion for a package not installed here. The tests drop or replace keys in it
     * to reach the other cases.
     */
    private val promo = mapOf("package" to "com.example.other", "icon" to "https://cdn.example/thumbnails/icon.png",
        "title" to "Other app", "short_desc" to "Try it", "feature" to "https://cdn.example/thumbnails/feature.png")

    @Before
    fun setUp() {
        StubHosts.start()
        // Each test has a new Application, but Picasso's singleton would outlive it: build it anew.
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    private fun deliver(data: Map<String, String>) {
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("x").setData(data).build())
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun startCreatesTheChannelAndAFailingFirebaseOnlyLogs() {
        assertEquals("Promotions", manager.getNotificationChannel("promotion").name)

        // A registry that holds a broken default app makes initializeApp throw.
        val instances = FirebaseApp::class.java.getDeclaredField("INSTANCES").apply { isAccessible = true }
            .get(null) as MutableMap<String, FirebaseApp?>
        instances["[DEFAULT]"] = null
        try {
            // The channel is deleted first, so finding it afterwards proves that onCreate makes it
            // again even while Firebase fails.
            manager.deleteNotificationChannel("promotion")
            app.onCreate()
        } finally {
            // finally removes the entry so that the broken default app does not stay in the
            // registry for later tests.
            instances.remove("[DEFAULT]")
        }
        assertNotNull(manager.getNotificationChannel("promotion"))
        // The failure ends up in the log under firebase_error_tag rather than escaping onCreate.
        assertTrue(ShadowLog.getLogsForTag("firebase_error_tag").isNotEmpty())
    }

    @Test
    fun promotionOfAMissingAppPostsTheCustomNotificationOpeningItsStorePage() {
        deliver(promo)
        assertEquals(1, notifications.allNotifications.size)
        // notificationCounter's current value is the id the notification was posted under.
        val id = MyFirebaseMessagingService.notificationCounter.get()
        lateinit var view: View
        waitFor("the images") {
            // Each try inflates the RemoteViews afresh, because the icon and feature images arrive
            // from Picasso only later.
            view = notifications.getNotification(id).contentView.apply(app, FrameLayout(app))
            listOf(R.id.iv_icon, R.id.iv_feature).all { view.findViewById<ImageView>(it).drawable is BitmapDrawable }
        }
        assertEquals("Other app", view.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("Try it", view.findViewById<TextView>(R.id.tv_short_desc).text.toString())
        assertTrue(view.findViewById<ImageView>(R.id.iv_icon).drawable is BitmapDrawable)
        assertTrue(view.findViewById<ImageView>(R.id.iv_feature).drawable is BitmapDrawable)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.iv_feature).visibility)

        val notification: Notification = notifications.getNotification(id)
        assertEquals("promotion", notification.channelId)
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals(Intent.ACTION_VIEW, open.action)
        // The content intent opens the promoted package's store page through a market URI.
        assertEquals("market://details?id=com.example.other", open.dataString)
    }

    @Test
    fun installedAppOrAMissingFieldPostsNothing() {
        // The shadow package manager now reports this package as installed, so a promotion for it
        // must post nothing.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.installed" })
        deliver(promo + ("package" to "com.example.installed"))
        // Each of these four keys is removed in turn. Across all five deliveries, no notification
        // may appear.
        for (field in listOf("package", "icon", "title", "short_desc")) deliver(promo - field)
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
