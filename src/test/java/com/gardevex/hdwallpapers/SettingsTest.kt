/*
 * A Robolectric test of SettingsActivity. The screen reads two switches and a time interval from
 * the HDWallpapers preferences and writes each change back, opens an interval dialog and a premium
 * dialog, and finishes on back. It is built from the Intent that AutoChangerTest.drawerItem
 * returns for the drawer's settings item. Each dialog is reached through
 * ShadowDialog.getLatestDialog, so every check must come right after the click that opened it.
 */
package com.gardevex.hdwallpapers

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.RadioButton
import androidx.test.core.app.ApplicationProvider
import com.gardevex.hdwallpapers.ui.SettingsActivity
import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val prefs = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("HDWallpapers", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        StubHosts.start()
    }

    @Test
    fun settingsShowAndSaveTheSwitchesAndTheIntervalAndOpenPremium() {
        // Only the double-tap flag is set in advance; prefRandomize and prefTimeInterval stay
        // unset, so the randomize switch starts off and the summary shows 10 Minutes.
        prefs.edit().putBoolean("prefDoubleTapEnable", true).commit()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java,
            AutoChangerTest.drawerItem { it.binding.navigationPanel.settings }).setup().get()
        val binding = settings.binding
        assertTrue(binding.doubleTapSwitch.isChecked)
        assertFalse(binding.randomizeSwitch.isChecked)
        assertEquals("10 Minutes", binding.summaryText.text.toString())

        // Each switch click writes the flipped value at once, with no save step.
        binding.doubleTapSwitch.performClick()
        binding.randomizeSwitch.performClick()
        assertFalse(prefs.getBoolean("prefDoubleTapEnable", true))
        assertTrue(prefs.getBoolean("prefRandomize", false))

        // Every click on the row shows a new dialog, and getLatestDialog returns the newest one
        // shown.
        fun intervalDialog(): Dialog {
            binding.intervalRow.performClick()
            return ShadowDialog.getLatestDialog()
        }
        fun Dialog.option(id: Int) = findViewById<RadioButton>(id)
        var dialog = intervalDialog()
        // The option checked on opening follows the stored interval: with none stored, 10 Minutes
        // maps to time_interval_1; after 2 Hours is saved, the dialog opens on time_interval_4.
        assertTrue(dialog.option(R.id.time_interval_1).isChecked)
        dialog.option(R.id.time_interval_4).performClick()
        dialog.findViewById<View>(R.id.time_interval_button_save).performClick()
        assertFalse(dialog.isShowing)
        // Save stores the chosen option's text, closes the dialog and refreshes the summary.
        assertEquals("2 Hours", prefs.getString("prefTimeInterval", null))
        assertEquals("2 Hours", binding.summaryText.text.toString())

        dialog = intervalDialog()
        assertTrue(dialog.option(R.id.time_interval_4).isChecked)
        dialog.option(R.id.time_interval_5).performClick()
        // Cancel closes the dialog without storing, so both the preference and the summary keep 2
        // Hours.
        dialog.findViewById<View>(R.id.time_interval_button_cancel).performClick()
        assertFalse(dialog.isShowing)
        assertEquals("2 Hours", prefs.getString("prefTimeInterval", null))
        assertEquals("2 Hours", binding.summaryText.text.toString())

        binding.premiumRow.performClick()
        // The premium dialog is recognised by its premium_first_card view.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById<View>(R.id.premium_first_card))

        // Back finishes the settings screen.
        binding.appBar.backButton.performClick()
        assertTrue(settings.isFinishing)
    }
}
