/*
 * Displays the disclaimer screen by inflating its layout, gathering the root, app bar and text
 * view into one binding, setting the heading, and leaving only the back button, which routes
 * through the back dispatcher.
 */
package com.gardevex.hdwallpapers.ui

import android.os.Bundle
import android.view.View
import app.ui.binding.AppBarBinding
import app.ui.binding.ItemLayoutBinding
import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R
import premium.ui.PremiumActivity

/**
 * Shows the disclaimer text under an app bar with a back button.
 */
class DisclaimerActivity : PremiumActivity() {
    lateinit var binding: ItemLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_disclaimer)
        // This must run after setContentView, because findViewById only searches the layout
        // inflated there; the binding's fourth argument is null.
        binding = ItemLayoutBinding(findViewById(R.id.disclaimer_root), AppBarBinding.bind(findViewById(R.id.app_bar)),
            findViewById(R.id.disclaimer_text), null)
        binding.appBar.headingText.setText(R.string.disclaimer)
        binding.appBar.doneButton.visibility = View.GONE
        binding.appBar.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }
}
