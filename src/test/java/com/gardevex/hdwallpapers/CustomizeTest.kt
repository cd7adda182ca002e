/*
 * Exercises CustomizeActivity's editor under native graphics on a 1080 by 1700 mdpi screen, where
 * pixel coordinates equal dp. open starts the editor with an image URL and returns once the shared
 * loading dialog has closed. addText drives the text dialog and returns the sticker it added, and
 * touch builds multi-finger MotionEvents by hand. CustomizeActivity keeps static state
 * (wallpaperBitmap, image, stickerEditing, deleteIconLocation) across activities, so setUp clears
 * wallpaperBitmap before each test. WallpaperShadow replaces the platform WallpaperManager, so
 * applying records which targets got a bitmap and how tall it was.
 */
package com.gardevex.hdwallpapers

import android.app.Activity
import android.app.Dialog
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_POINTER_DOWN
import android.view.MotionEvent.ACTION_POINTER_UP
import android.view.MotionEvent.ACTION_UP
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.stickers.view.entity.TextStickerEntity
import com.gardevex.hdwallpapers.ui.AdjustActivity
import com.gardevex.hdwallpapers.ui.CustomizeActivity
import com.livewallpaper.coolwallpaper.naturewallpapers.qhdwallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import premium.ui.PremiumActivity
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1700dp-mdpi")
class CustomizeTest {
    private val url = "https://pixabay.com/get/1000_1280.png"
    private val looper get() = shadowOf(Looper.getMainLooper())
    /**
     * Kept across calls so that every event in one gesture shares the downTime of its ACTION_DOWN,
     * as MotionEvent expects. Only ACTION_DOWN resets it.
     */
    private var downTime = 0L

    @Before
    fun setUp() {
        StubHosts.start()
        CustomizeActivity.wallpaperBitmap = null
    }

    private fun loadingShown() = PremiumActivity.loadingDialog.dialog.isShowing

    // as PreviewClickListener 0 starts it; the loading dialog shows while the image loads
    private fun open(image: String = url): CustomizeActivity {
        val activity = Robolectric.buildActivity(CustomizeActivity::class.java, Intent().putExtra("image", image)).setup().get()
        // The loading dialog must already be showing right after setup, before the image has
        // finished loading.
        assertTrue(ShadowDialog.getShownDialogs().contains(PremiumActivity.loadingDialog.dialog))
        waitFor { !loadingShown() }
        return activity
    }

    private fun Dialog.click(id: Int) = findViewById<View>(id).performClick()

    private fun addText(activity: CustomizeActivity, text: String): TextStickerEntity {
        activity.binding.textButton.performClick()
        // Both lookups hit the latest dialog, which is the text dialog just opened. Pressing
        // fab_done with text entered closes it and appends the sticker to the end of stickers.
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.user_text_ed).setText(text)
        ShadowDialog.getLatestDialog().click(R.id.fab_done)
        return activity.binding.motionView.stickers.last() as TextStickerEntity
    }

    // one event with a finger at each (x, y) pair; the second finger is the one that goes down or up
    private fun touch(view: View, action: Int, vararg p: Float) {
        if (action == ACTION_DOWN) downTime = SystemClock.uptimeMillis()
        // p holds x, y pairs, so n fingers take 2n floats; four floats give n = 2. Pointer ids
        // follow array order, so the first pair is always pointer 0.
        val n = p.size / 2
        val props = Array(n) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(n) { MotionEvent.PointerCoords().apply { x = p[2 * it]; y = p[2 * it + 1]; pressure = 1f } }
        // With two fingers, a DOWN or UP style action is tagged with pointer index 1, making the
        // second finger the one that changes. For example, ACTION_POINTER_DOWN (5) or 1 shl 8
        // (256) gives 261. MOVE is never tagged, and neither is a one-finger action.
        val masked = if (n > 1 && action != ACTION_MOVE) action or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT) else action
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), masked, n, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
    }

    @Test
    fun wallpaperLoadsIntoTheEditorAndBackCloses() {
        val activity = open()
        // The decoded bitmap is 180 px wide. The wait ends once the centre pixel of the
        // ImageView's drawable matches that bitmap's corner pixel.
        assertEquals(180, CustomizeActivity.wallpaperBitmap!!.width)
        // the stand-in's image is one colour, the placeholder grey
        waitFor {
            val shown = (activity.binding.customizeImage.drawable as BitmapDrawable).bitmap
            shown.getPixel(shown.width / 2, shown.height / 2) == CustomizeActivity.wallpaperBitmap!!.getPixel(0, 0)
        }
        activity.binding.backButton.performClick()
        assertTrue(activity.isFinishing)

        // A URL that fails to load ends in a toast. open still returns, because it waits only for
        // the loading dialog to close.
        open("https://pixabay.com/get/missing.png")
        assertEquals("Some Error Occurred", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun addTextTakesTextColourAndFontAndAddsASelectedSticker() {
        val activity = open()
        activity.binding.textButton.performClick()
        // stickerEditing becomes true as soon as the text dialog opens.
        assertTrue(CustomizeActivity.stickerEditing)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.click(R.id.fab_done)
        assertEquals("Enter text first!", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)

        // Opening the palette, picking pink and going back hides the palette again and colours the
        // typed text.
        dialog.click(R.id.dialog_open_color_pallet)
        dialog.click(R.id.color_pink)
        dialog.click(R.id.dialog_text_color_back)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.select_color_layout).visibility)
        val pink = activity.getColor(R.color.pink)
        assertEquals(pink, dialog.findViewById<EditText>(R.id.user_text_ed).currentTextColor)

        val fontName = dialog.findViewById<TextView>(R.id.font_name)
        assertEquals("Default", fontName.text.toString())
        // The arrows step through the font list and wrap around. From Default, right gives Serif
        // and then Monospace; left steps back through Serif to Default, and one more left wraps to
        // the last entry, Bold Italic, which the sticker stores as fontIndex 4.
        val names = listOf(R.id.font_right, R.id.font_right, R.id.font_left, R.id.font_left, R.id.font_left)
            .map { dialog.click(it); fontName.text.toString() }
        assertEquals(listOf("Serif", "Monospace", "Serif", "Default", "Bold Italic"), names)

        dialog.findViewById<EditText>(R.id.user_text_ed).setText("Hello")
        dialog.click(R.id.fab_done)
        assertFalse(dialog.isShowing)
        val sticker = activity.binding.motionView.stickers.single() as TextStickerEntity
        assertSame(sticker, activity.binding.motionView.selectedEntity)
        assertEquals(listOf("Hello", pink, 4), listOf(sticker.data.text, sticker.data.style.color, sticker.data.style.fontIndex))
        val drawn = Bitmap.createBitmap(1080, 1700, Bitmap.Config.ARGB_8888)
        activity.binding.motionView.draw(Canvas(drawn))
        // centerY + height / 2 is the sticker's bottom edge. Something must be drawn at that point
        // in the centre column.
        assertTrue(drawn.getPixel(sticker.centerX.toInt(), sticker.centerY.toInt() + sticker.height / 2) != 0)

        activity.binding.textButton.performClick()
        // Going back from the text dialog cancels it, and no second sticker is added.
        ShadowDialog.getLatestDialog().click(R.id.dialog_text_back)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(1, activity.binding.motionView.stickers.size)
    }

    @Test
    fun oneFingerMovesTwoRotateAPinchScalesWithTheGestureRules() {
        val activity = open()
        val view = activity.binding.motionView
        val sticker = addText(activity, "Move me")
        // The centre is placed at (540, 800), the middle of the 1080-wide view, so the touches
        // below land on the sticker.
        sticker.setCenter(PointF(540f, 800f))

        touch(view, ACTION_DOWN, 540f, 800f)
        // A first MOVE at the down point comes before the real move, so the shift is taken from
        // (540, 800): +100 in x and +50 in y.
        touch(view, ACTION_MOVE, 540f, 800f)
        touch(view, ACTION_MOVE, 640f, 850f)
        assertEquals(listOf(640f, 850f), listOf(sticker.centerX, sticker.centerY))
        // past the right edge: x is refused, y still follows
        touch(view, ACTION_MOVE, 1640f, 880f)
        touch(view, ACTION_UP, 1640f, 880f)
        // The +1000 in x would put the centre at 1640, outside the 1080-wide view, so x stays at
        // 640 while y follows to 880.
        assertEquals(listOf(640f, 880f), listOf(sticker.centerX, sticker.centerY))

        // the vector between the fingers turns from (200, 0) to (0, 200): 90 degrees
        touch(view, ACTION_DOWN, 540f, 800f)
        // Pointer 1 goes down 200 px to the right of pointer 0. The MOVE then turns the line
        // between the fingers while both fingers move.
        touch(view, ACTION_POINTER_DOWN, 540f, 800f, 740f, 800f)
        touch(view, ACTION_MOVE, 640f, 700f, 640f, 900f)
        touch(view, ACTION_POINTER_UP, 640f, 700f, 640f, 900f)
        touch(view, ACTION_UP, 640f, 700f)
        assertEquals(90f, sticker.transform.rotation, 0.01f)

        // a second finger in the edge slop (12 px) rotates nothing until it leaves it; the angle
        // is then measured from where it came down: (575, 0) to (0, 500)
        touch(view, ACTION_DOWN, 500f, 800f)
        // 1075 is 5 px from the right edge at 1080, which is inside the 12 px slop.
        touch(view, ACTION_POINTER_DOWN, 500f, 800f, 1075f, 800f)
        touch(view, ACTION_MOVE, 500f, 800f, 1075f, 1300f)
        // At (1000, 800) the second finger has left the slop. The vector (500, 0) points the same
        // way as (575, 0), so the rotation is still 90.
        touch(view, ACTION_MOVE, 500f, 800f, 1000f, 800f)
        assertEquals(90f, sticker.transform.rotation, 0.01f)
        // Going from (575, 0) to (0, 500) is another quarter turn, giving 90 + 90 = 180.
        touch(view, ACTION_MOVE, 500f, 800f, 500f, 1300f)
        touch(view, ACTION_POINTER_UP, 500f, 800f, 500f, 1300f)
        touch(view, ACTION_UP, 500f, 800f)
        assertEquals(180f, sticker.transform.rotation, 0.01f)

        // fingers 300, then 600, then 900 apart: x1.5
        val scale = sticker.transform.scale
        touch(view, ACTION_DOWN, 390f, 800f)
        touch(view, ACTION_POINTER_DOWN, 390f, 800f, 690f, 800f)
        touch(view, ACTION_MOVE, 240f, 800f, 840f, 800f)
        // The spacing at the first MOVE (600) is the reference, and this MOVE's 900 gives 900 /
        // 600 = 1.5. The 300 at POINTER_DOWN does not count, since 900 / 300 would be 3.
        touch(view, ACTION_MOVE, 90f, 800f, 990f, 800f)
        touch(view, ACTION_POINTER_UP, 90f, 800f, 990f, 800f)
        touch(view, ACTION_UP, 90f, 800f)
        assertEquals(scale * 1.5f, sticker.transform.scale, 0.01f)
    }

    @Test
    fun aTapSelectsALongPressEditsTheTextAndReleaseOverTheDeleteIconRemoves() {
        val activity = open()
        val view = activity.binding.motionView
        val sticker = addText(activity, "Hi")
        sticker.setCenter(PointF(540f, 800f))
        // Deselected first, so that the tap has something to select.
        view.selectEntity(null, false)
        touch(view, ACTION_DOWN, 540f, 800f)
        touch(view, ACTION_UP, 540f, 800f)
        assertSame(sticker, view.selectedEntity)

        touch(view, ACTION_DOWN, 540f, 800f)
        // Holds the finger for a second of looper time, so the touch counts as a long press rather
        // than a tap.
        looper.idleFor(Duration.ofSeconds(1))
        touch(view, ACTION_UP, 540f, 800f)
        val edit = ShadowDialog.getLatestDialog() as AlertDialog
        // The edit box is the first child of AlertDialog's custom panel.
        val field = edit.findViewById<ViewGroup>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as EditText
        assertEquals("Hi", field.text.toString())
        field.setText("Hello there")
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        looper.idle()
        assertEquals("Hello there", sticker.data.text)

        // deleteIconLocation is in screen coordinates, so the view's own screen offset is
        // subtracted. The extra 10 px moves the point inside the icon.
        val origin = IntArray(2)
        view.getLocationOnScreen(origin)
        val x = CustomizeActivity.deleteIconLocation[0] - origin[0] + 10f
        val y = CustomizeActivity.deleteIconLocation[1] - origin[1] + 10f
        touch(view, ACTION_DOWN, 540f, 800f)
        // Follows the move pattern again: a MOVE at the start point, then two at the icon, then
        // UP. Releasing there removes the sticker and clears the selection.
        touch(view, ACTION_MOVE, 540f, 800f)
        touch(view, ACTION_MOVE, x, y)
        touch(view, ACTION_MOVE, x, y)
        touch(view, ACTION_UP, x, y)
        assertTrue(view.stickers.isEmpty())
        assertNull(view.selectedEntity)
    }

    @Test
    fun cropOpensAdjustWithSendBackAndTheCroppedImageComesBack() {
        val activity = open()
        activity.binding.cropButton.performClick()
        // Crop starts AdjustActivity for a result, passing the same image with sendBack set and
        // using the activity's cropRequestCode.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AdjustActivity::class.java.name, started.intent.component!!.className)
        assertEquals(url, started.intent.getStringExtra("image"))
        assertTrue(started.intent.getBooleanExtra("sendBack", false))
        assertEquals(activity.cropRequestCode, started.requestCode)

        // what AdjustActivity sends back after saving the crop
        val file = File(activity.filesDir, "crop.png")
        // Its width of 40 differs from the loaded 180, so waitFor can tell when the returned image
        // has been decoded.
        file.outputStream().use { Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val cropped = Uri.fromFile(file).toString()
        // receiveResult delivers the result to onActivityResult with the request code of the
        // started intent.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("image", cropped))
        waitFor { CustomizeActivity.wallpaperBitmap!!.width == 40 && !loadingShown() }
        assertEquals(cropped, CustomizeActivity.image)
    }

    @Test
    @Config(shadows = [WallpaperShadow::class])
    fun modeButtonsChooseTheTargetAndApplySetsTheEditedFrameThenCloses() {
        val activity = open()
        val panel = activity.binding.stickerPanel
        // setButton toggles the sticker panel: visible, gone, visible across three clicks.
        val shown = (1..3).map { activity.binding.setButton.performClick(); panel.rootView.visibility }
        assertEquals(listOf(View.VISIBLE, View.GONE, View.VISIBLE), shown)

        // Each target has a badge and a text, and either one selects it: lock gives mode 2 and
        // home gives 1. The badge of the unselected target is dimmed to 0.3.
        val modes = listOf(panel.lockBadge, panel.homeText, panel.lockText, panel.homeBadge, panel.lockText)
            .map { it.performClick(); activity.mode }
        assertEquals(listOf(2, 1, 2, 1, 2), modes)
        assertEquals(listOf(0.3f, 1f), listOf(panel.homeBadge.alpha, panel.lockBadge.alpha))

        addText(activity, "Set me")
        // The map starts with only a system entry of height 1. Afterwards that entry is unchanged,
        // and a lock entry exists whose height is frameLayout's. So apply in lock mode sets only
        // the lock target, using the edited frame.
        WallpaperShadow.set.clear()
        WallpaperShadow.set[WallpaperManager.FLAG_SYSTEM] = 1 // the home wallpaper stays
        panel.applyButton.performClick()
        // The selection is cleared as soon as apply is clicked.
        assertNull(activity.binding.motionView.selectedEntity)
        waitFor { activity.isFinishing }
        assertEquals("Wallpaper set Successfully", ShadowToast.getTextOfLatestToast())
        assertEquals(mapOf(WallpaperManager.FLAG_SYSTEM to 1, WallpaperManager.FLAG_LOCK to activity.binding.frameLayout.height),
            WallpaperShadow.set)
        assertFalse(loadingShown())
    }

    // Robolectric 4.18.1's WallpaperManager shadow names an SDK 36 class and fails on SDK 35:
    // this one records the height of the bitmap set for each target.
    @Implements(WallpaperManager::class)
    class WallpaperShadow {
        companion object {
            /**
             * Static, because Robolectric creates the shadow instances itself. Keys are the which
             * flags passed to setBitmap, and values are bitmap heights.
             */
            val set = HashMap<Int, Int>()
        }

        @Implementation
        fun clear(which: Int) = set.keys.removeAll { it and which != 0 }

        @Implementation
        fun setBitmap(bitmap: Bitmap, hint: Rect?, backup: Boolean, which: Int): Int {
            set[which] = bitmap.height
            return 1
        }
    }
}
