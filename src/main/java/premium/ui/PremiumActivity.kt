/*
 * An activity base class for premium features: a plan-choice dialog with three cards, a network
 * check, analytics logging and setting a bitmap as the wallpaper. onCreate fills two companion
 * fields that every instance shares. logItemSelected reads the analytics field, and
 * setCustomWallpaper dismisses the shared loading dialog. So setCustomWallpaper may only run after
 * some instance's onCreate, and each new onCreate replaces both shared objects.
 */
package premium.ui

import android.app.Dialog
import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.WindowManager

import com.google.firebase.analytics.FirebaseAnalytics
import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R

import java.io.IOException

import app.ui.binding.CardLayoutBinding
import app.ui.decor.LoadingDialog

import androidx.appcompat.app.AppCompatActivity

open class PremiumActivity : AppCompatActivity() {


    /**
     * Marks exactly one of the three cards as selected for 0, 1 or 2; any other value leaves all
     * backgrounds as they were.
     */
    fun highlightPlan(binding: CardLayoutBinding, planNumber: Int) {

        when (planNumber) {
            0 -> {
                binding.firstCard.setBackgroundResource(R.drawable.ic_premium_plan_selected)
                binding.secondCard.setBackgroundResource(R.drawable.ic_premium_plan_unselected)
                binding.thirdCard.setBackgroundResource(R.drawable.ic_premium_plan_unselected)
            }

            1 -> {
                binding.firstCard.setBackgroundResource(R.drawable.ic_premium_plan_unselected)
                binding.secondCard.setBackgroundResource(R.drawable.ic_premium_plan_selected)
                binding.thirdCard.setBackgroundResource(R.drawable.ic_premium_plan_unselected)
            }

            2 -> {
                binding.firstCard.setBackgroundResource(R.drawable.ic_premium_plan_unselected)
                binding.secondCard.setBackgroundResource(R.drawable.ic_premium_plan_unselected)
                binding.thirdCard.setBackgroundResource(R.drawable.ic_premium_plan_selected)
            }
        }
    }


    fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // A null result means there is no active network, so the check is false; "connecting"
        // already counts as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
    }

    open fun logItemSelected(itemName: String) {
        val bundle = Bundle()
        // For example, "Nature" is logged as "HDWallpaper -> Nature". The event is dropped
        // silently while analytics is still null.
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "HDWallpaper -> $itemName")
        analytics?.logEvent(FirebaseAnalytics.Event.SELECT_ITEM, bundle)
    }

    /**
     * Returns true once the bitmap is set and false on IOException. which is a WallpaperManager
     * flag for the home and/or lock screen and is only used from API 24; on older devices both
     * screens change. The loading dialog is dismissed on both paths.
     */
    fun setCustomWallpaper(bitmap: Bitmap, which: Int): Boolean {
        val wallpaperManager = WallpaperManager.getInstance(applicationContext)

        try {
            // From API 24 only the screens being set are cleared, so setting the lock screen keeps
            // the home wallpaper.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) wallpaperManager.clear(which) else wallpaperManager.clear()

            // Null as the crop hint uses the whole bitmap; true allows the wallpaper to be backed
            // up.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) wallpaperManager.setBitmap(
                bitmap,
                null,
                true,
                which
            ) else wallpaperManager.setBitmap(bitmap)

            // Only reached after a successful set, so callers must not draw this bitmap again;
            // after a failure it stays usable.
            bitmap.recycle()

            loadingDialog.dismiss()
            Log.i("TAG", "setCustomWallpaper: done")

        } catch (e: IOException) {
            Log.i("TAG", "setCustomWallpaper: error " + e.message)
            loadingDialog.dismiss()
            return false
        }
        return true
    }

    fun showPremiumDialog() {
        val premiumDialog = layoutInflater.inflate(R.layout.dialog_get_premium_main, null, false)
        val binding = CardLayoutBinding.bind(premiumDialog)

        val dialog = Dialog(this)
        dialog.setContentView(binding.rootView)
        dialog.setCancelable(true)

        // Shared by the three card listeners; each tap stores the new index and repaints all three
        // cards.
        var chosenPlan = 1
        binding.firstCard.setOnClickListener{
            chosenPlan = 0
            highlightPlan(binding, chosenPlan )
        }

        binding.secondCard.setOnClickListener{
            chosenPlan = 1
            highlightPlan(binding, chosenPlan )
        }

        binding.thirdCard.setOnClickListener{
            chosenPlan = 2
            highlightPlan(binding , chosenPlan)
        }

        binding.footerText.setOnClickListener {
            dialog.dismiss()
        }

        binding.actionButton.setOnClickListener{

        }

        // Starts from the dialog's current window attributes so only width and height change: full
        // screen width, height fitted to the content.
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(dialog.window?.attributes)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        // A transparent window background lets the layout's own card shape show instead of the
        // default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.attributes = layoutParams

        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics = FirebaseAnalytics.getInstance(this)
        // Each onCreate replaces the shared dialog, so a dialog held by an older instance is no
        // longer the one that gets dismissed.
        loadingDialog = LoadingDialog()

    }

    companion object {
        /**
         * The shared static fields are set only by onCreate; reading loadingDialog before any
         * onCreate throws UninitializedPropertyAccessException.
         */
        @JvmStatic
        lateinit var loadingDialog: LoadingDialog
        var analytics: FirebaseAnalytics? = null

    }



}
