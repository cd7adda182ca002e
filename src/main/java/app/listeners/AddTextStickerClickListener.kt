/*
 * Handles confirmation of the text dialog. When the typed text is non-empty, it hides the editor,
 * saves the delete icon's screen position and width in static fields of CustomizeActivity, and
 * builds a TextStickerEntity from the colour and font held in colorRef and fontRef. It then adds
 * that sticker to the motion view and selects it, dismisses the dialog, and refreshes the
 * activity's stickers.
 */
package app.listeners

import android.app.Dialog
import android.graphics.Paint
import android.graphics.PointF
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.stickers.model.TextStickerData
import app.stickers.model.TextStickerStyle
import app.stickers.view.entity.TextStickerEntity
import app.ui.binding.CustomizeBinding
import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R
import com.gardevex.hdwallpapers.ui.CustomizeActivity
import kotlin.jvm.internal.Ref

/**
 * Confirms the text dialog: builds a text sticker from the typed text and the colour and font
 * currently held in colorRef and fontRef.
 */
class AddTextStickerClickListener(
    private val activity: CustomizeActivity,
    private val binding: CustomizeBinding,
    private val colorRef: Ref.IntRef,
    private val fontRef: Ref.IntRef,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val stickerText = binding.userTextEd.text.toString()
        // Only the exact empty string is rejected, and that case leaves the dialog open; text made
        // only of spaces passes this check and becomes a sticker.
        if (stickerText != "") {
            activity.setEditorVisible(false)
            val defaultTextColor = colorRef.element
            val fontIndex = fontRef.element
            activity.binding.deleteTextIcon.getLocationOnScreen(CustomizeActivity.deleteIconLocation)
            CustomizeActivity.deleteIconWidth = activity.binding.deleteTextIcon.measuredWidth
            CustomizeActivity.deleteIconSize = activity.binding.deleteTextIcon.measuredWidth
            val textStickerData = TextStickerData()
            val style = TextStickerStyle()
            style.color = defaultTextColor
            style.shadowRatio = 0.075F
            style.fontIndex = fontIndex
            textStickerData.style = style
            textStickerData.text = stickerText
            val entity = TextStickerEntity(
                textStickerData,
                activity.binding.motionView.width,
                activity.binding.motionView.height
            )
            val motionView = activity.binding.motionView
            val strokeSize =
                motionView.resources.getDimensionPixelSize(R.dimen.text_sticker_stroke_size)
            val borderPaint = Paint()
            borderPaint.strokeWidth = strokeSize.toFloat()
            borderPaint.isAntiAlias = true
            borderPaint.color =
                ContextCompat.getColor(motionView.context, R.color.colorPrimary)
            entity.paint = borderPaint
            val w = entity.width.toFloat()
            val h = entity.height.toFloat()
            // The first centring uses half the entity's own size, so an entity 400 wide and 200
            // high gets the centre (200, 100).
            entity.setCenter(PointF(w * 0.5F, h * 0.5F))
            val transform = entity.transform
            transform.opacity = 0.8F
            motionView.stickers.add(entity)
            motionView.selectEntity(entity, true)
            // After the entity is added and selected, its absolute centre is read back and its y
            // is halved to lift it toward the top. For example, a centre y of 800 becomes 400,
            // while x is unchanged.
            val centerPoint = entity.absoluteCenter()
            centerPoint.y *= 0.5F
            entity.setCenter(centerPoint)
            activity.binding.motionView.invalidate()
            dialog.dismiss()
            Toast.makeText(activity, "Long press to change text", Toast.LENGTH_SHORT).show()
            activity.refreshStickers()
        } else {
            Toast.makeText(activity, "Enter text first!", Toast.LENGTH_SHORT).show()
        }
    }
}
