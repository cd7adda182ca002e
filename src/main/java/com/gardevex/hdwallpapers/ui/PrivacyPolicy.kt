/*
 * Reads the bundled privacy policy HTML from a raw resource and shows it in a WebView, with the
 * toolbar's navigation icon acting as back.
 */
package com.gardevex.hdwallpapers.ui

import android.os.Bundle
import app.ui.binding.WebViewLayoutBinding
import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R
import premium.ui.PremiumActivity

/**
 * Shows the privacy policy text that ships with the app.
 */
class PrivacyPolicy : PremiumActivity() {
    lateinit var binding: WebViewLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)
        binding = WebViewLayoutBinding(findViewById(R.id.policy_root), findViewById(R.id.policy_toolbar), findViewById(R.id.policy_web_view))
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // Reads the whole file into one string on the main thread; use closes the reader even if
        // reading fails.
        val policy = resources.openRawResource(R.raw.privacy_policy).bufferedReader().use { it.readText() }
        // With null base and history URLs, the HTML is rendered as given, decoded as UTF-8.
        binding.webView.loadDataWithBaseURL(null, policy, "text/html", "utf-8", null)
    }
}
