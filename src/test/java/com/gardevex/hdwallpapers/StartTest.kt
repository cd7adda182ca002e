/*
 * Robolectric tests of the app's start. On a first start, SplashActivity shows a consent screen.
 * Accepting records isPrivacyCheck and forwards to MainActivity, whose ViewPager holds the Home,
 * Latest and Live pages. The policy link opens PrivacyPolicy and records nothing. Once the flag is
 * stored, later starts forward at once. launch builds the splash from a launcher intent, as a tap
 * on the app icon would.
 */
package com.gardevex.hdwallpapers

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.home.fragment.HomeFragment
import app.home.fragment.LiveWallpaperFragment
import app.home.fragment.StaticWallpaperFragment
import com.gardevex.hdwallpapers.ui.MainActivity
import com.gardevex.hdwallpapers.ui.PrivacyPolicy
import com.gardevex.hdwallpapers.ui.SplashActivity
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

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val prefs = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("HDWallpapers", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        StubHosts.start()
    }

    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()

    @Test
    fun firstStartAsksConsentThenOpensMainWithItsThreeTabs() {
        val splash = launch()
        // With no isPrivacyCheck stored, the splash stays open and shows its consent container.
        assertFalse(splash.isFinishing)
        assertEquals(View.VISIBLE, splash.binding.consentContainer.visibility)

        // Accepting stores the flag, finishes the splash and starts MainActivity, as the
        // assertions below check in that order.
        splash.findViewById<View>(R.id.consent_accept).performClick()

        assertTrue(prefs.getBoolean("isPrivacyCheck", false))
        assertTrue(splash.isFinishing)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        // MainActivity is built from the intent the splash started, so it gets the same extras as
        // on a real start.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // Setting up MainActivity must fill its static wallpaperViewModel field.
        assertTrue(MainActivity.wallpaperViewModel != null)
        val tabs = main.binding.tabLayout
        // Tab titles are read in order, so this also fixes their positions.
        assertEquals(listOf("Home", "Latest", "Live"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // Each page's fragment class must match the tab at the same position.
        val pages = main.binding.viewPager.adapter as app.wallpaper.adapter.FragmentTabsAdapter
        assertTrue(pages.getItem(0) is HomeFragment)
        assertTrue(pages.getItem(1) is StaticWallpaperFragment)
        assertTrue(pages.getItem(2) is LiveWallpaperFragment)
    }

    @Test
    fun consentPolicyLinkShowsTheShippedPolicyAndKeepsTheSplash() {
        val splash = launch()
        splash.findViewById<View>(R.id.consent_policy).performClick()

        assertFalse(splash.isFinishing)
        // Opening the policy neither finishes the splash nor counts as consent.
        assertFalse(prefs.getBoolean("isPrivacyCheck", false))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(PrivacyPolicy::class.java.name, next.component!!.className)
        val policy = Robolectric.buildActivity(PrivacyPolicy::class.java, next).setup().get()
        // Robolectric records the last loadDataWithBaseURL call, which shows that the policy text
        // was loaded as data and not from a URL.
        assertTrue(shadowOf(policy.binding.webView).lastLoadDataWithBaseURL.data.contains("Privacy Policy"))
    }

    @Test
    fun laterStartsGoStraightToMain() {
        prefs.edit().putBoolean("isPrivacyCheck", true).commit()
        val splash = launch()

        // With consent already stored, the splash finishes during setup and MainActivity is its
        // next started activity.
        assertTrue(splash.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
