package com.gardevex.hdwallpapers.ui

import app.ui.binding.SettingsLayoutBinding
import premium.ui.PremiumActivity

class SettingsActivity : PremiumActivity() {
    lateinit var binding: SettingsLayoutBinding

    companion object {
        @JvmStatic
        fun saveTimeInterval(activity: SettingsActivity, label: String) {
        }
    }
}
