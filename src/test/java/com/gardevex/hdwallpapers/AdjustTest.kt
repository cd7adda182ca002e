/*
 * Drives AdjustActivity under Robolectric against StubHosts. It checks the crop frame's size after
 * each button, what Done and the save dialog produce, and how offline and failed loads end. setUp
 * starts the stub hosts, clears FileProvider's cached roots and registers the manifest's
 * FileProvider. Each test then launches the activity with an image address and the sendBack flag.
 * Loading and cropping finish later, so tests wait with waitFor until the bitmap or dialog is
 * ready and PremiumActivity's shared loading dialog is closed.
 */
package com.gardevex.hdwallpapers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import com.gardevex.hdwallpapers.ui.AdjustActivity
import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import premium.ui.PremiumActivity
import java.io.File

/** The crop screen as CustomizeActivity opens it: the stand-in's image is 180 x 320 (9:16). */
@RunWith(RobolectricTestRunner::class)
class AdjustTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun setUp() {
        StubHosts.start()
        // FileProvider caches its roots for the process; each test here has its own data folder.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // As Android would: the manifest's FileProvider, with its grantUriPermissions.
        Robolectric.buildContentProvider(FileProvider::class.java).create(context.packageManager.resolveContentProvider(
            "com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.fileprovider", PackageManager.GET_META_DATA)!!)
    }

    /**
     * Defaults to sendBack true and the image the stub serves at 180 x 320; setup takes the
     * activity through create to resume.
     */
    private fun launch(sendBack: Boolean = true, image: String = "https://pixabay.com/get/1000_1280.png") =
        Robolectric.buildActivity(AdjustActivity::class.java, Intent(context, AdjustActivity::class.java)
            .putExtra("image", image).putExtra("sendBack", sendBack)).setup().get()

    /** Started, its image shown and the loading dialog closed. */
    private fun loaded(sendBack: Boolean = true) = launch(sendBack).also { a ->
        waitFor { a.binding.cropImageView.croppedBitmap != null && !PremiumActivity.loadingDialog.dialog.isShowing }
    }

    /**
     * The width and height of the crop the view would produce now, which is how the tests read the
     * frame.
     */
    private fun framed(a: AdjustActivity) = a.binding.cropImageView.croppedBitmap.let { it.width to it.height }

    /** Done crops what is shown; returns the save dialog once it is up. */
    private fun done(a: AdjustActivity) = a.binding.imageRight.performClick().let {
        // The loading dialog must show as soon as Done is clicked, before the crop job ends.
        assertTrue(PremiumActivity.loadingDialog.dialog.isShowing)
        // The job also closes the loading dialog: wait for both, so nothing of it runs into the next test.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.adjust_save) != null &&
            !PremiumActivity.loadingDialog.dialog.isShowing }
        ShadowDialog.getLatestDialog()
    }

    @Test
    fun startDownloadsTheImageAndShowsItInTheStartingFrame() {
        val adjust = loaded()

        // At the starting 9:16 ratio, the frame covers the whole 180 x 320 image.
        assertEquals(180 to 320, framed(adjust))
        // No save dialog yet, because loading alone must not open it.
        assertNull(ShadowDialog.getLatestDialog().findViewById<View>(R.id.adjust_save))
        // The downloaded image is kept in filesDir under a crop_ prefix with a .png suffix.
        assertTrue(adjust.filesDir.list()!!.any { it.startsWith("crop_") && it.endsWith(".png") })
    }

    @Test
    fun swapTurnsTheRatioRotateTurnsTheImageResetRestoresTheRatio() {
        val adjust = loaded()
        val b = adjust.binding
        b.imageSwap.performClick()
        // Worked: 180 wide at 16:9 gives 180 * 9 / 16 = 101.25 high, and the view reports 102.
        assertEquals(180 to 102, framed(adjust)) // 16:9 across the 180-wide image, centred
        b.imageSwap.performClick()
        assertEquals(180 to 320, framed(adjust))
        b.imageSwap.performClick()
        b.imageRotate.performClick()
        assertEquals(320 to 180, framed(adjust)) // the image is now 320 x 180: 16:9 fills it
        // Reset restores 9:16 but keeps the rotation: 180 high gives 101.25 wide, reported as 102.
        b.imageReset.performClick()
        assertEquals(102 to 180, framed(adjust)) // back to 9:16, centred in the turned image
    }

    @Test
    fun doneCropsWhatIsShownAndSaveSendsThePngBack() {
        val adjust = loaded()
        // The saved crop keeps this rotation, which gives 102 x 180 below.
        adjust.binding.imageRotate.performClick()
        val dialog = done(adjust)
        dialog.findViewById<View>(R.id.adjust_save).performClick()

        // Save closes the dialog and, with sendBack set, finishes with RESULT_OK.
        assertFalse(dialog.isShowing)
        assertTrue(adjust.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(adjust).resultCode)
        // The result's image extra is a URI string whose path must lie in the app's external
        // Pictures folder.
        val file = File(Uri.parse(shadowOf(adjust).resultIntent.getStringExtra("image")).path!!)
        assertEquals(adjust.getExternalFilesDir(Environment.DIRECTORY_PICTURES), file.parentFile)
        val saved = file.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // Decoding the saved bytes shows they form a real image the size of the rotated 9:16
        // frame.
        assertEquals(102 to 180, saved.width to saved.height)
    }

    @Test
    fun theSecondButtonAlsoSavesAndWithoutSendBackTheScreenStays() {
        val adjust = loaded(sendBack = false)
        val dialog = done(adjust)
        dialog.findViewById<View>(R.id.adjust_use).performClick()

        assertFalse(dialog.isShowing)
        // Without sendBack the activity stays open, but exactly one file is still saved.
        assertFalse(adjust.isFinishing)
        assertEquals(1, adjust.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.list()!!.size)
    }

    @Test
    fun backLeavesWithoutAResult() {
        val adjust = loaded()
        adjust.binding.imageLeft.performClick()
        assertTrue(adjust.isFinishing)
        // imageLeft acts as back: the activity finishes with the result left at RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(adjust).resultCode)
    }

    @Test
    fun offlineNothingLoadsAndDoneOnlyWarns() {
        // With a null active network, the activity treats the device as offline.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val adjust = launch()
        adjust.binding.imageRight.performClick()
        // Idling the main looper lets the toast post before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("You are not connected to internet.", ShadowToast.getTextOfLatestToast())
        // No dialog at all: neither the loading dialog nor the save dialog opens offline.
        assertNull(ShadowDialog.getLatestDialog())
        assertNull(adjust.binding.cropImageView.croppedBitmap)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes only real images
    fun anImageThatCannotBeDownloadedOrIsNoImageOnlySaysSo() {
        for (image in listOf("https://pixabay.com/get/1_1280.png", "https://pixabay.com/api/?q=forest")) {
            // Reset each round so the assertion sees this image's toast, not the previous one's.
            ShadowToast.reset()
            val adjust = launch(image = image)
            // Both addresses end the same way: the loading dialog closes, the error toast shows
            // and no bitmap is set.
            waitFor { !PremiumActivity.loadingDialog.dialog.isShowing }

            assertEquals("Some Error Occured", ShadowToast.getTextOfLatestToast())
            assertNull(adjust.binding.cropImageView.croppedBitmap)
        }
    }
}
