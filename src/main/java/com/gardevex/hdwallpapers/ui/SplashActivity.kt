/*
 * Routes the app's start. Once the isPrivacyCheck preference is true, it opens MainActivity and
 * closes itself without showing anything. Otherwise it shows the consent, with accept and policy
 * buttons numbered 0 and 1 for PrivacyPolicyClickListener.
 */
package com.gardevex.hdwallpapers.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ui.binding.LottieLayoutBinding
import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R
import premium.ui.PremiumActivity
import unnamed.PrivacyPolicyClickListener

/**
 * The launcher. Once the privacy policy has been accepted it goes straight on to MainActivity;
 * until then it shows the consent.
 */
class SplashActivity : PremiumActivity() {
    lateinit var binding: LottieLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Checked before setContentView, so a returning user never inflates the splash layout.
        if (getSharedPreferences("HDWallpapers", Context.MODE_PRIVATE).getBoolean("isPrivacyCheck", false)) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
            // Returning here keeps the binding from being built against a layout that was never
            // set.
            return
        }
        setContentView(R.layout.activity_splash)
        binding = LottieLayoutBinding(findViewById(R.id.splash_root), findViewById(R.id.splash_title),
            null, null, null, findViewById(R.id.splash_animation), findViewById(R.id.consent_container), null)
        binding.consentContainer.findViewById<View>(R.id.consent_accept).setOnClickListener(PrivacyPolicyClickListener(0, this))
        binding.consentContainer.findViewById<View>(R.id.consent_policy).setOnClickListener(PrivacyPolicyClickListener(1, this))
    }
}
