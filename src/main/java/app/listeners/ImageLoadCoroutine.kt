/*
 * Downloads the image at CustomizeActivity.image on the caller's dispatcher and decodes it into
 * the shared static wallpaperBitmap. It then switches to the main thread, closes PremiumActivity's
 * loading dialog, and shows the bitmap in the customize image view through Glide. Any exception
 * instead closes the dialog and shows an error toast.
 */
package app.listeners

import android.graphics.BitmapFactory
import android.widget.Toast
import premium.ui.PremiumActivity
import com.bumptech.glide.Glide
import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R
import com.gardevex.hdwallpapers.ui.CustomizeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL

class ImageLoadCoroutine(private val activity: CustomizeActivity) {

    suspend fun run() {
        try {
            // The use block closes the input stream once decoding returns, whether or not decoding
            // succeeded.
            CustomizeActivity.wallpaperBitmap = URL(CustomizeActivity.image).openConnection().getInputStream().use {
                BitmapFactory.decodeStream(it)
            }
            withContext(Dispatchers.Main) {
                PremiumActivity.loadingDialog.dismiss()
                Glide.with(activity)
                        .load(CustomizeActivity.wallpaperBitmap)
                        .placeholder(R.drawable.ic_placeholder)
                        .fitCenter()
                        .into(activity.binding.customizeImage)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                // The loading dialog cannot be cancelled, so it is closed here too.
                PremiumActivity.loadingDialog.dismiss()
                Toast.makeText(activity, "Some Error Occurred", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
