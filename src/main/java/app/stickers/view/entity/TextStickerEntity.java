/*
 * Renders a string as a sticker. updateText turns the shared TextStickerData into paint settings
 * and a padded box size. StickerItem uses that box for placement, hit tests and the selection
 * border, and drawContent draws the text inside it. The data object is held by reference, so edits
 * to it show only after updateText runs again.
 */
package app.stickers.view.entity;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import app.stickers.model.TextStickerData;
import app.ui.entity.StickerItem;

/**
 * A text sticker: the data's text in its colour, in FONTS[style.fontIndex], at a tenth of the view's
 * width, with a shadow of shadowRatio times that size.
 */
public class TextStickerEntity extends StickerItem {

    public static final Typeface[] FONTS = {Typeface.DEFAULT, Typeface.SERIF, Typeface.MONOSPACE,
            Typeface.DEFAULT_BOLD, Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC)};
    /**
     * FONT_NAMES[i] labels FONTS[i], so the two arrays must keep the same length and order.
     */
    public static final String[] FONT_NAMES = {"Default", "Serif", "Monospace", "Bold",
            "Bold Italic"};

    private final TextStickerData data;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float padding;

    public TextStickerEntity(TextStickerData data, int canvasWidth, int canvasHeight) {
        super(canvasWidth, canvasHeight);
        this.data = data;
        // Must run before the scale below, which divides by the width measured here.
        updateText();
        // a text wider than the view starts scaled down to fit it
        transform.scale = Math.min(1.0F, canvasWidth / (float) width);
    }

    public TextStickerData getData() {
        return data;
    }

    /**
     * Re-reads the data's text and style and re-measures; call it after changing them.
     */
    public void updateText() {
        float textSize = canvasWidth / 10F;
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(FONTS[data.style.fontIndex]);
        textPaint.setColor(data.style.color);
        textPaint.setShadowLayer(textSize * data.style.shadowRatio, 0F, 0F, Color.BLACK);
        // Example: in a 1080 px wide view the text size is 108 px and the padding 27 px, so a text
        // measuring 400 px gives a width of 454.
        padding = textSize / 4;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        width = (int) (textPaint.measureText(data.text) + 2 * padding);
        height = (int) (metrics.descent - metrics.ascent + 2 * padding);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // The ascent is negative, so subtracting it moves the baseline down by the glyph height
        // and puts the top of the text on the top padding line.
        canvas.drawText(data.text, -width / 2F + padding,
                -height / 2F + padding - textPaint.getFontMetrics().ascent, textPaint);
    }
}
