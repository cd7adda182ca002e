/*
 * Sets up process-wide state when the app starts: it stores the application context in a static
 * field, starts Firebase, and on Android 8.0 and later registers the default notification channel.
 */
package com.gardevex.hdwallpapers

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.util.Log

import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R

import com.google.firebase.FirebaseApp

class MApplication : Application() {

    companion object {
        /**
         * Assigned in onCreate; reading it before the Application has been created throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context
    }

    override fun onCreate() {
        super.onCreate()
        // Set first, so code that runs later can read the context.
        appContext = this
        try {
            FirebaseApp.initializeApp(this)
        }catch (e: Exception){
            // A failure to start Firebase is only logged, and startup continues.
            Log.i(
                    "firebase_error_tag",
                    e.message.toString()
            )
        }

        //Create Notification Channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelID = getString(R.string.default_notification_channel_id)
            val channelName = getString(R.string.default_notification_channel_name)
            val notificationManager=getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Uses the same resource id that the messaging service reads when it builds its
            // notifications.
            notificationManager.createNotificationChannel(NotificationChannel(channelID,
                channelName, NotificationManager.IMPORTANCE_DEFAULT))
        }
    }
}
