/*
 * Checks each item in MainActivity's navigation drawer, along with the exit prompt, the premium
 * dialog and the in-app update check. setUp writes isPrivacyCheck into the HDWallpapers
 * preferences before startMain runs. choose opens the drawer from the app bar, taps an item and
 * requires the drawer to close again. started then pops the intent that the item launched. Dialogs
 * are fetched as the latest one Robolectric recorded, so each lookup must follow the click that
 * opened that dialog.
 */
package com.gardevex.hdwallpapers

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.test.core.app.ApplicationProvider
import app.listeners.AppUpdateResultListener
import app.ui.binding.NavigationPanelBinding
import com.airbnb.lottie.LottieAnimationView
import com.gardevex.hdwallpapers.ui.AutoWallpaperChangerActivity
import com.gardevex.hdwallpapers.ui.DisclaimerActivity
import com.gardevex.hdwallpapers.ui.MainActivity
import com.gardevex.hdwallpapers.ui.PrivacyPolicy
import com.gardevex.hdwallpapers.ui.SettingsActivity
import com.gardevex.hdwallpapers.ui.SplashActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.SettingsClickListener
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DrawerMenuTest {
    /**
     * The store page for the app's package id. Both the share text and the rate button must carry
     * it.
     */
    private val store = "https://play.google.com/store/apps/details?id=com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper"

    @Before
    fun setUp() {
        StubHosts.start()
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("HDWallpapers", Context.MODE_PRIVATE)
            .edit().putBoolean("isPrivacyCheck", true).commit()
    }

    private fun MainActivity.settle() {
        // Each round advances the looper by half a second and calls computeScroll so the drawer's
        // slide keeps moving. Three rounds are enough for it to finish opening or closing.
        repeat(3) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            binding.drawerLayout.computeScroll()
        }
    }

    /** Opens the drawer with the app bar's menu button, taps an item, and checks the drawer closed. */
    private fun MainActivity.choose(item: NavigationPanelBinding.() -> View) {
        binding.contentLayout.menuButton.performClick()
        settle()
        assertTrue(binding.drawerLayout.isDrawerOpen(GravityCompat.START))
        binding.navigationPanel.item().performClick()
        settle()
        assertFalse(binding.drawerLayout.isDrawerOpen(GravityCompat.START))
    }

    private fun MainActivity.started() = shadowOf(this).nextStartedActivity

    @Test
    fun drawerItemsOpenTheirScreensAndPages() {
        val main = startMain()
        main.choose { autoChanger }
        assertEquals(AutoWallpaperChangerActivity::class.java.name, main.started().component!!.className)
        main.choose { settings }
        assertEquals(SettingsActivity::class.java.name, main.started().component!!.className)

        main.choose { privacyPolicy }
        // PrivacyPolicy loads its page as data, so the text is read from the WebView shadow's last
        // loadDataWithBaseURL call.
        val policy = Robolectric.buildActivity(PrivacyPolicy::class.java, main.started()).setup().get()
        assertTrue(shadowOf(policy.binding.webView).lastLoadDataWithBaseURL.data.contains("Privacy Policy"))

        main.choose { disclaimer }
        val disclaimer = Robolectric.buildActivity(DisclaimerActivity::class.java, main.started()).setup().get()
        assertEquals("Disclaimer", disclaimer.binding.appBar.headingText.text.toString())
        assertTrue(disclaimer.findViewById<TextView>(R.id.disclaimer_text).text.contains("Pixabay"))
        disclaimer.binding.appBar.backButton.performClick()
        assertTrue(disclaimer.isFinishing)
    }

    @Test
    fun shareFeedbackAndMoreAppsSendTheirIntents() {
        val main = startMain()
        main.choose { share }
        // Share uses startActivityForResult with request code 9999, wrapping the send intent in a
        // chooser.
        val share = shadowOf(main).nextStartedActivityForResult
        assertEquals(9999, share.requestCode)
        assertEquals(Intent.ACTION_CHOOSER, share.intent.action)
        val sent = share.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains(store))

        main.choose { feedback }
        // Feedback is also a chooser. The mail intent inside has type message/rfc822, and the
        // address is the first entry of EXTRA_EMAIL.
        val mail = main.started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("message/rfc822", mail.type)
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])

        main.choose { moreApps }
        val more = main.started()
        assertEquals(Intent.ACTION_VIEW, more.action)
        assertTrue(more.dataString!!.startsWith("https://play.google.com/store/apps/developer?id="))
    }

    @Test
    fun rateUsShowsItsAnimationAndOpensTheStoreOrSaysTheLinkIsDown() {
        val main = startMain()
        main.choose { rateUs }
        var dialog = ShadowDialog.getLatestDialog()
        val anim = dialog.findViewById<LottieAnimationView>(R.id.rate_anim)
        waitFor("the animation") { anim.progress > 0f }
        assertTrue(anim.composition != null && anim.progress > 0f)
        // A repeatCount of 4 means the animation plays five times in all.
        assertEquals(4, anim.repeatCount)
        dialog.findViewById<View>(R.id.close_btn).performClick()
        assertFalse(dialog.isShowing)

        main.choose { rateUs }
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.rate_us_btn).performClick()
        assertEquals(store, main.started().dataString)
        assertFalse(dialog.isShowing)

        // With checkActivities(true), startActivity throws when nothing resolves the intent. That
        // is how the store link is made to fail, and the dialog must still close.
        shadowOf(main.application).checkActivities(true)
        main.choose { rateUs }
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.rate_us_btn).performClick()
        assertEquals("Link is down", ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isShowing)
    }

    private fun checkPremiumDialog() {
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The three plan cards are looked up once, so each tap can be checked against all three.
        val cards = listOf(R.id.premium_first_card, R.id.premium_second_card, R.id.premium_third_card)
            .map { dialog.findViewById<View>(it) }
        for (tapped in cards) {
            tapped.performClick()
            // After each tap, only the tapped card has the selected background. The comparison
            // uses the drawable resource the shadow reports it was created from.
            assertEquals(cards.map { if (it === tapped) R.drawable.ic_premium_plan_selected else R.drawable.ic_premium_plan_unselected },
                cards.map { shadowOf(it.background).createdFromResId })
        }
        // The action button leaves the dialog open; only the footer text closes it.
        dialog.findViewById<View>(R.id.premium_action_btn).performClick()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.premium_footer_text).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun premiumDialogFromDrawerAppBarAndSettingsHighlightsOneCardAndCloses() {
        val main = startMain()
        main.choose { premium }
        checkPremiumDialog()
        main.binding.contentLayout.premiumButton.performClick()
        checkPremiumDialog()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Settings entry 1 opens the same dialog. The listener is called with a null view.
        SettingsClickListener(1, settings).onClick(null)
        checkPremiumDialog()
    }

    @Test
    fun backAsksToExitYesFinishesNoStays() {
        val main = startMain()
        // Back goes through the dispatcher, and the result is an exit dialog, not a finish.
        main.onBackPressedDispatcher.onBackPressed()
        var dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.findViewById<TextView>(R.id.exit_no).isShown)
        dialog.findViewById<View>(R.id.exit_no).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(main.isFinishing)

        main.onBackPressedDispatcher.onBackPressed()
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.exit_yes).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(main.isFinishing)
    }

    @Test
    fun updateCheckStartsTheImmediateFlowOnlyWhenAvailableAndAllowed() {
        val main = startMain()
        // Each check uses a fresh FakeAppUpdateManager, passes it to checkForUpdate and idles the
        // looper so queued listeners run. It then reports whether the immediate flow was started.
        fun check(setUp: FakeAppUpdateManager.() -> Unit) = FakeAppUpdateManager(main).apply {
            setUp()
            main.checkForUpdate(this)
            shadowOf(Looper.getMainLooper()).idle()
        }.isImmediateFlowVisible

        assertTrue(check { setUpdateAvailable(2) })
        assertFalse(check { setUpdateNotAvailable() })
        // Available, but with no flow allowed (no pending intent for either type).
        val notAllowed = AppUpdateInfo.a(main.packageName, 2, 2, 0, null, 0, 0, 0, 0, 0, null, null, null, null)
        val manager = FakeAppUpdateManager(main).apply { setUpdateAvailable(2) }
        // The listener gets notAllowed directly, without checkForUpdate, and must not start the
        // immediate flow on the manager.
        AppUpdateResultListener<AppUpdateInfo>(main, manager).onSuccess(notAllowed)
        assertFalse(manager.isImmediateFlowVisible)
    }
}
