/*
 * Sets up a crop screen. The companion object keeps the frame ratio, the swap flag and the image
 * URL as static fields, shared by every instance and visible to Java. onCreate records the intent
 * extras and builds the binding by hand. It gives each tool a CropActionListener whose kind is the
 * tool's list position, and it starts the download on the IO dispatcher only when the network is
 * available. The shown flag tells the two loads of the callback apart.
 */
package com.gardevex.hdwallpapers.ui

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import app.listeners.CropImageJob
import app.ui.binding.CropLayoutBinding
import com.isseiaoki.simplecropview.callback.LoadCallback
import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import premium.ui.PremiumActivity
import unnamed.AdjustSaveClickListener
import unnamed.CropActionListener
import java.io.File
import java.io.FileOutputStream
import java.net.URL

/**
 * Crops the image of intent `image` in a frame of a fixed ratio. CropImageJob loads it into the crop
 * view on start (that first load only shows it) and again on done, where the callback crops what is
 * shown and offers to save it; with `sendBack` the saved file goes back to the caller.
 */
class AdjustActivity : PremiumActivity() {
    lateinit var binding: CropLayoutBinding
    lateinit var cropCallback: LoadCallback
    private var sendBack = false
    private var shown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stored in the shared companion field, so a second instance overwrites the first
        // instance's URL.
        image = intent.getStringExtra("image")
        sendBack = intent.getBooleanExtra("sendBack", false)
        setContentView(R.layout.activity_adjust)
        binding = CropLayoutBinding(findViewById(R.id.adjust_root), findViewById(R.id.adjust_back),
            findViewById(R.id.adjust_done), findViewById(R.id.adjust_tools), findViewById(R.id.adjust_reset),
            findViewById(R.id.adjust_guideline), findViewById(R.id.adjust_swap), findViewById(R.id.adjust_crop_view),
            findViewById(R.id.adjust_rotate), findViewById(R.id.adjust_bar))
        // Kinds are positions in this list: 0 left, 1 reset, 2 swap, 3 rotate, 4 right. Reordering
        // the list changes which action each button sends.
        listOf(binding.imageLeft, binding.imageReset, binding.imageSwap, binding.imageRotate, binding.imageRight)
            .forEachIndexed { kind, view -> view.setOnClickListener(CropActionListener(kind, this)) }
        cropCallback = object : LoadCallback {
            override fun onSuccess() {
                // The first success is the initial display and only sets shown; every later
                // success crops the image and opens the save dialog.
                if (shown) showSaveDialog(binding.cropImageView.croppedBitmap) else shown = true
            }

            override fun onError(e: Throwable) {
                Toast.makeText(this@AdjustActivity, R.string.adjust_load_error, Toast.LENGTH_SHORT).show()
            }
        }
        resetCropView()
        filesDir.mkdirs() // CropImageJob writes into dataDir/files, which Android makes only on demand
        // Without a network, neither the loading dialog nor the download starts.
        if (isNetworkAvailable()) {
            loadingDialog.show(this, "")
            CoroutineScope(Dispatchers.IO).launch { CropImageJob(this@AdjustActivity, URL(image)).run() }
        }
    }

    /** Back to the starting frame: the (ratioWidth, ratioHeight) pair, so the first swap turns it. */
    fun resetCropView() {
        swapAspect = true
        // The ratio starts at 9 by 16, a portrait frame; this call applies whatever values the
        // fields hold now.
        binding.cropImageView.setCustomRatio(ratioWidth, ratioHeight)
    }

    fun showSaveDialog(bitmap: Bitmap) {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_adjust_save)
        dialog.findViewById<ImageView>(R.id.adjust_save_preview).setImageBitmap(bitmap)
        // Kinds 0 and 1 tell AdjustSaveClickListener which button was tapped; both get the same
        // bitmap and dialog.
        dialog.findViewById<View>(R.id.adjust_save).setOnClickListener(AdjustSaveClickListener(0, this, bitmap, dialog))
        dialog.findViewById<View>(R.id.adjust_use).setOnClickListener(AdjustSaveClickListener(1, this, bitmap, dialog))
        dialog.show()
    }

    /** Saves the PNG in the app's Pictures folder; with sendBack it returns its file:// URL and closes. */
    fun saveBitmap(bitmap: Bitmap, kind: Int) {
        // App-specific external storage needs no storage permission.
        val file = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), getFileName())
        // use closes the stream even if compress throws; PNG is lossless, so the quality value of
        // 100 has no effect.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Without sendBack, the file is saved and the activity stays open.
        if (sendBack) {
            setResult(RESULT_OK, Intent().putExtra("image", Uri.fromFile(file).toString()))
            finish()
        }
    }

    fun getFileName(): String {
        // Millisecond timestamps keep names distinct unless two saves fall in the same
        // millisecond.
        return "crop_" + System.currentTimeMillis() + ".png"
    }

    /**
     * Static fields shared by all instances and by Java callers. They outlive the activity, so
     * values from an earlier crop stay until they are overwritten.
     */
    companion object {
        @JvmField var swapAspect = false
        @JvmField var ratioWidth = 9
        @JvmField var ratioHeight = 16
        @JvmField var image: String? = null
    }
}
