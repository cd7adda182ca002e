/*
 * Shows and saves the auto changer settings in the HDWallpapers shared preferences. Switches and
 * rows hand changes to SettingsSwitchListener and SettingsClickListener by number.
 * saveTimeInterval is the static way back for storing and showing a chosen interval. The key names
 * must match wherever these settings are read.
 */
package com.gardevex.hdwallpapers.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import app.ui.binding.AppBarBinding
import app.ui.binding.SettingsLayoutBinding
import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R
import premium.ui.PremiumActivity
import unnamed.SettingsClickListener
import unnamed.SettingsSwitchListener

/**
 * The auto wallpaper changer's settings: double tap, randomize, the time interval, and premium.
 */
class SettingsActivity : PremiumActivity() {
    lateinit var binding: SettingsLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        // Only this screen's views are passed; the nulls fill the binding's other slots.
        binding = SettingsLayoutBinding(findViewById(R.id.settings_root), AppBarBinding.bind(findViewById(R.id.app_bar)),
            null, null, null, findViewById(R.id.settings_double_tap_switch), findViewById(R.id.settings_interval_row),
            null, null, null, findViewById(R.id.settings_randomize_switch), null, findViewById(R.id.settings_premium_row),
            findViewById(R.id.settings_interval_summary), null, null, null, null)
        binding.appBar.headingText.setText(R.string.menu_settings)
        binding.appBar.doneButton.visibility = View.GONE
        // Click numbers: 0 back, 1 premium row, 2 interval row. Switch numbers: 0 double tap, 1
        // randomize.
        binding.appBar.backButton.setOnClickListener(SettingsClickListener(0, this))
        val prefs = getSharedPreferences("HDWallpapers", Context.MODE_PRIVATE)
        // Shown as saved before the listeners are set, so showing them saves nothing.
        binding.doubleTapSwitch.isChecked = prefs.getBoolean("prefDoubleTapEnable", false)
        binding.randomizeSwitch.isChecked = prefs.getBoolean("prefRandomize", false)
        binding.doubleTapSwitch.setOnCheckedChangeListener(SettingsSwitchListener(0, this))
        binding.randomizeSwitch.setOnCheckedChangeListener(SettingsSwitchListener(1, this))
        // With no saved label the summary shows 10 Minutes, but that default is not written to the
        // preferences.
        binding.summaryText.text = prefs.getString("prefTimeInterval", null) ?: "10 Minutes"
        binding.intervalRow.setOnClickListener(SettingsClickListener(2, this))
        binding.premiumRow.setOnClickListener(SettingsClickListener(1, this))
    }

    companion object {
        /** Saves the interval's label, which LiveWallpaperService maps to its delay, and shows it. */
        @JvmStatic
        fun saveTimeInterval(activity: SettingsActivity, label: String) {
            // apply writes in the background, so the summary updates at once, before the write is
            // done.
            activity.getSharedPreferences("HDWallpapers", Context.MODE_PRIVATE).edit().putString("prefTimeInterval", label).apply()
            // Needs the activity's binding, so it works only after onCreate.
            activity.binding.summaryText.text = label
        }
    }
}
