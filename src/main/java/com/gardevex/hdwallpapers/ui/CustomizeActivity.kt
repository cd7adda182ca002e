/*
 * Lets the user place text stickers over a downloaded wallpaper and set the result as the home or
 * lock wallpaper. onCreate stores the image path in the companion's image and this activity in
 * instance, where other classes can reach them statically. The click actions are numbered by their
 * order in one list. mode holds the chosen target through selectMode, and applyChanges hands it to
 * WallpaperSetCoroutine. The companion fields are static, so a second instance would overwrite
 * what the first stored.
 */
package com.gardevex.hdwallpapers.ui

import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.listeners.ImageLoadCoroutine
import app.listeners.WallpaperSetCoroutine
import app.stickers.view.entity.TextStickerEntity
import app.ui.binding.EditorLayoutBinding
import app.ui.binding.StickerPanelBinding
import com.gardevex.hdwallpapers.textstickers.widget.MotionView
import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import premium.ui.PremiumActivity
import unnamed.CustomizeClickListener

/**
 * The editor: the chosen wallpaper with text stickers over it, a crop round trip through
 * AdjustActivity, and the edited frame set as the home or lock wallpaper.
 */
class CustomizeActivity : PremiumActivity() {
    lateinit var binding: EditorLayoutBinding
    /**
     * Mirrors whether the target panel is shown; in this class only setEditorVisible writes it.
     */
    @JvmField var isToggled = false
    /**
     * Index into TextStickerEntity.FONTS, kept in range by chooseFont.
     */
    @JvmField var fontIndex = 0
    /**
     * Request code for the crop round trip; onActivityResult acts only on results that carry it.
     */
    @JvmField val cropRequestCode = 101
    // 1 = home (FLAG_SYSTEM), 2 = lock (FLAG_LOCK)
    var mode = WallpaperManager.FLAG_SYSTEM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customize)
        binding = EditorLayoutBinding(findViewById(R.id.customize_root), findViewById(R.id.back_button),
            findViewById(R.id.crop_button), findViewById(R.id.text_button), findViewById(R.id.customize_image),
            findViewById(R.id.frame_layout), findViewById(R.id.motion_view),
            StickerPanelBinding(findViewById(R.id.sticker_panel), findViewById(R.id.home_badge),
                findViewById(R.id.home_text), findViewById(R.id.lock_badge), findViewById(R.id.lock_text),
                findViewById(R.id.apply_button)),
            null, findViewById(R.id.bottom_bar), findViewById(R.id.set_button), findViewById(R.id.delete_text_icon))
        // The !! makes a start without an image extra fail here, before any click listener is
        // wired.
        image = intent.getStringExtra("image")!!
        instance = this

        val panel = binding.stickerPanel
        // Each CustomizeClickListener gets its index in this list as its action: back 0, set 1,
        // crop 2, text 3, home badge 4, home text 5, lock badge 6, lock text 7, apply 8.
        // Reordering the list changes what every button does.
        listOf(binding.backButton, binding.setButton, binding.cropButton, binding.textButton, panel.homeBadge,
            panel.homeText, panel.lockBadge, panel.lockText, panel.applyButton)
            .forEachIndexed { action, view -> view.setOnClickListener(CustomizeClickListener(action, this)) }
        // A tap on a sticker opens the text editor; the cast expects every sticker to be a
        // TextStickerEntity.
        binding.motionView.listener = MotionView.Listener { entity -> editText(entity as TextStickerEntity) }
        // Called with the default mode so the badges' alpha matches it from the start.
        selectMode(mode)
        loadImage()
    }

    private fun loadImage() {
        loadingDialog.show(this, "")
        // The loading dialog is shown on the main thread before the IO coroutine starts.
        CoroutineScope(Dispatchers.IO).launch { ImageLoadCoroutine(this@CustomizeActivity).run() }
    }

    // the cropped image that AdjustActivity sends back replaces the wallpaper
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acting only when the image extra is present keeps a cancelled or empty crop from
        // replacing the current image.
        if (requestCode == cropRequestCode && resultCode == RESULT_OK && data?.getStringExtra("image") != null) {
            image = data.getStringExtra("image")!!
            loadImage()
        }
    }

    /**
     * Opens a dialog with the sticker's current text filled in; an empty field on Save leaves the
     * sticker unchanged, and Cancel does nothing.
     */
    private fun editText(entity: TextStickerEntity) {
        val field = EditText(this)
        field.setText(entity.data.text)
        AlertDialog.Builder(this).setView(field)
            .setPositiveButton(R.string.save) { _, _ ->
                if (field.text.isNotEmpty()) {
                    entity.data.text = field.text.toString()
                    // updateText follows the data change so the drawn text matches it before the
                    // redraw.
                    entity.updateText()
                    refreshStickers()
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    fun selectMode(mode: Int) {
        this.mode = mode
        // Alpha 1 marks the chosen target and 0.3 dims the other; a mode that is neither flag dims
        // both.
        binding.stickerPanel.homeBadge.alpha = if (mode == WallpaperManager.FLAG_SYSTEM) 1f else 0.3f
        binding.stickerPanel.lockBadge.alpha = if (mode == WallpaperManager.FLAG_LOCK) 1f else 0.3f
    }

    fun setToggled(toggled: Boolean) {
        setEditorVisible(toggled)
    }

    fun setTextEditing(editing: Boolean) {
        // Only stores the flag in the companion; nothing on screen changes here.
        stickerEditing = editing
    }

    /**
     * Shows or hides the panel of wallpaper targets; closing the add-text dialog hides it.
     */
    fun setEditorVisible(visible: Boolean) {
        isToggled = visible
        binding.stickerPanel.rootView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun refreshStickers() {
        binding.motionView.invalidate()
    }

    /**
     * Removes the selected sticker when its centre was released over the delete icon.
     */
    fun onStickerMoved() {
        val motionView = binding.motionView
        val sticker = motionView.selectedEntity ?: return
        val origin = IntArray(2)
        motionView.getLocationOnScreen(origin)
        // Worked example: with the motion view at screen x 100, its centre moved to 50 and the
        // icon at 140, x is 10, which falls inside 0..40 for an icon 40 wide.
        val x = origin[0] + motionView.movedCenterX - deleteIconLocation[0]
        val y = origin[1] + motionView.movedCenterY - deleteIconLocation[1]
        // Both ranges include their ends, and they use the companion's icon location and sizes, so
        // these must be filled before a drag can match.
        if (x in 0..deleteIconWidth && y in 0..deleteIconSize) {
            motionView.stickers.remove(sticker)
            // Clears the selection so the removed sticker no longer counts as selected.
            motionView.selectEntity(null, false)
        }
    }

    fun chooseFont(next: Boolean, fontName: TextView): Int {
        val count = TextStickerEntity.FONTS.size
        // Adding count - 1 instead of subtracting 1 keeps the index non-negative: with 5 fonts,
        // going back from 0 gives (0 + 4) % 5 = 4. An empty FONTS divides by zero here.
        fontIndex = (fontIndex + if (next) 1 else count - 1) % count
        // FONT_NAMES must be at least as long as FONTS.
        fontName.text = TextStickerEntity.FONT_NAMES[fontIndex]
        fontName.typeface = TextStickerEntity.FONTS[fontIndex]
        return fontIndex
    }

    /**
     * Renders the frame without the selection border and sets it as the chosen wallpaper.
     */
    fun applyChanges() {
        loadingDialog.show(this, "")
        binding.motionView.selectEntity(null, false)
        // Runs on Main, unlike loadImage's IO work, and passes mode as it stands now.
        CoroutineScope(Dispatchers.Main).launch { WallpaperSetCoroutine(this@CustomizeActivity, mode).run() }
    }

    companion object {
        /**
         * Set from the intent and again after each crop; reading it before onCreate throws because
         * it is lateinit.
         */
        lateinit var image: String
        var wallpaperBitmap: Bitmap? = null
        @JvmField var instance: CustomizeActivity? = null
        @JvmField var stickerEditing = false
        /**
         * The delete icon's screen position, read by onStickerMoved. Left at zero, only a centre
         * exactly at the screen's top-left corner would count.
         */
        val deleteIconLocation = IntArray(2)
        var deleteIconWidth = 0
        var deleteIconSize = 0
    }
}
