/*
 * Hosts the main screen and creates the WallpaperViewModel that other activities reach through the
 * companion. onCreate builds the three tabs in a pager. It numbers the app bar and drawer buttons
 * by their order for MainClickListener and MainMenuClickListener. It routes back presses to an
 * exit dialog and asks the Play update service for update info. The companion also holds lists and
 * sizes shared across screens; being static, they outlive this activity.
 */
package com.gardevex.hdwallpapers.ui

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import app.home.fragment.HomeFragment
import app.home.fragment.LiveWallpaperFragment
import app.home.fragment.StaticWallpaperFragment
import app.listeners.AppUpdateResultListener
import app.listeners.DialogDismissListener
import app.listeners.ExitAppClickListener
import app.listeners.SearchEditorActionListener
import app.model.LabeledIcon
import app.model.Wallpaper
import app.ui.binding.ContentPanelBinding
import app.ui.binding.DrawerLayoutBinding
import app.ui.binding.NavigationPanelBinding
import app.wallpaper.adapter.FragmentTabsAdapter
import app.wallpaper.viewmodel.WallpaperViewModel
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R
import premium.ui.PremiumActivity
import unnamed.MainClickListener
import unnamed.MainMenuClickListener

/**
 * The main screen: the app bar with its search bar, the drawer menu and the Home, Latest and Live
 * tabs.
 */
class MainActivity : PremiumActivity() {
    lateinit var binding: DrawerLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        binding = DrawerLayoutBinding(drawerLayout, ContentPanelBinding.bind(findViewById(R.id.content_layout)),
            NavigationPanelBinding.bind(findViewById(R.id.navigation_panel)), drawerLayout,
            findViewById(R.id.tab_layout), findViewById(R.id.navigation_view), findViewById(R.id.view_pager))
        // Must run before any screen that uses MainActivity.wallpaperViewModel!!, such as
        // CategoriesActivity and PreviewActivity; started without it, they throw on the null.
        wallpaperViewModel = ViewModelProvider(this).get(WallpaperViewModel::class.java)

        val tabsAdapter = FragmentTabsAdapter(supportFragmentManager)
        // This order sets the tab positions (0 Home, 1 Latest, 2 Live), and the strings become the
        // tab titles.
        tabsAdapter.addFragment(HomeFragment(), "Home")
        tabsAdapter.addFragment(StaticWallpaperFragment(), "Latest")
        tabsAdapter.addFragment(LiveWallpaperFragment(), "Live")
        binding.viewPager.adapter = tabsAdapter
        // Follows setting the adapter, because the tabs are built from it.
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        val appBar = binding.contentLayout
        // Action numbers follow this order: menu 0, premium 1, search 2, search back 3, search go
        // 4.
        listOf(appBar.menuButton, appBar.premiumButton, appBar.searchButton, appBar.searchBack, appBar.searchGo)
            .forEachIndexed { action, view -> view.setOnClickListener(MainClickListener(action, this)) }
        appBar.searchEd.setOnEditorActionListener(SearchEditorActionListener(this))

        val menu = binding.navigationPanel
        // Menu entries are numbered in this order, from 0 for the auto changer to 8 for the
        // disclaimer.
        listOf(menu.autoChanger, menu.premium, menu.settings, menu.share, menu.rateUs, menu.feedback,
            menu.moreApps, menu.privacyPolicy, menu.disclaimer)
            .forEachIndexed { type, view -> view.setOnClickListener(MainMenuClickListener(type, this)) }

        // Enabled from the start and tied to this activity's lifecycle, so back never leaves
        // directly; it only opens the exit dialog.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showExitDialog()
            }
        })

        checkForUpdate(AppUpdateManagerFactory.create(this))
    }

    fun checkForUpdate(updateManager: AppUpdateManager) {
        // Only success is listened for, so a failed lookup does nothing here; the manager is
        // passed on so the listener uses the same instance.
        updateManager.appUpdateInfo.addOnSuccessListener(AppUpdateResultListener<AppUpdateInfo>(this, updateManager))
    }

    fun showExitDialog() {
        // A new dialog is built on each back press.
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_exit)
        dialog.findViewById<View>(R.id.exit_yes).setOnClickListener(ExitAppClickListener(this, dialog))
        dialog.findViewById<View>(R.id.exit_no).setOnClickListener(DialogDismissListener(dialog))
        // Full width, as the app's other dialogs open, so that both buttons fit beside each other.
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.show()
    }

    fun performSearch(query: String) {
        // The query goes into the extra unchanged; SearchResultActivity encodes it for the
        // request.
        startActivity(Intent(this, SearchResultActivity::class.java).putExtra("query", query))
    }

    fun handleToolbarAction() {
        logItemSelected("Premium button clicked")
        showPremiumDialog()
    }

    companion object {
        /**
         * Null until onCreate runs; each new MainActivity replaces it with its own
         * ViewModelProvider lookup.
         */
        var wallpaperViewModel: WallpaperViewModel? = null
        val categories = ArrayList<LabeledIcon>()
        /**
         * PreviewActivity copies this list as its pages for category -1.
         */
        val liveWallpapers = ArrayList<Wallpaper>()
        var isGridView = false
        var isDimensionRequested = false
        var imageWidth = 0
        var imageHeight = 0
    }
}
