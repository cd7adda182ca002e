/*
 * Plain mutable state that StickerItem reads on every draw and hit test, so a change shows at the
 * next draw.
 */
package app.ui.transform;

/**
 * Where a sticker sits: its centre (x, y) as fractions of the view's width and height, its scale,
 * its rotation in degrees and its opacity (0..1).
 */
public class StickerTransform {

    public float x, y;
    public float scale = 1.0F;
    public float rotation;
    public float opacity = 1.0F;

    /**
     * Moves the centre by fractions of the view; for example, 0.05 in a 1080 px wide view is 54 px.
     */
    public void postTranslate(float dx, float dy) {
        // Not clamped: the centre can leave 0..1 until StickerItem.setCenter pulls it back.
        x += dx;
        y += dy;
    }
}
