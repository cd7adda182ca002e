package com.gardevex.hdwallpapers.ui

import android.graphics.Bitmap
import android.widget.TextView
import app.ui.binding.EditorLayoutBinding
import premium.ui.PremiumActivity

class CustomizeActivity : PremiumActivity() {
    lateinit var binding: EditorLayoutBinding
    @JvmField var isToggled = false
    @JvmField var fontIndex = 0
    @JvmField val cropRequestCode = 101

    fun selectMode(mode: Int) {
    }

    fun setToggled(toggled: Boolean) {
    }

    fun setTextEditing(editing: Boolean) {
    }

    fun setEditorVisible(visible: Boolean) {
    }

    fun refreshStickers() {
    }

    fun onStickerMoved() {
    }

    fun chooseFont(next: Boolean, fontName: TextView): Int {
        return fontIndex
    }

    fun applyChanges() {
    }

    companion object {
        lateinit var image: String
        var wallpaperBitmap: Bitmap? = null
        @JvmField var instance: CustomizeActivity? = null
        @JvmField var stickerEditing = false
        val deleteIconLocation = IntArray(2)
        var deleteIconWidth = 0
        var deleteIconSize = 0
    }
}
