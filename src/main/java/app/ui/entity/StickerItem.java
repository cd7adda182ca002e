/*
 * Base for drawable stickers. It stores the centre as fractions of the view size, and each call
 * turns them back into pixels with canvasWidth and canvasHeight. Subclasses set width and height
 * and draw around the origin. draw moves the canvas to the centre, rotates and scales it, then
 * calls drawContent; contains applies the same transform in reverse for hit tests. setCenter
 * clamps against the box at its current scale, so a later scale change can push the box past the
 * edges until setCenter runs again.
 */
package app.ui.entity;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import app.ui.transform.StickerTransform;

/**
 * A sticker drawn over the image: a width x height box (at scale 1) placed by its transform in a
 * view of canvasWidth x canvasHeight pixels.
 */
public abstract class StickerItem {

    protected final StickerTransform transform = new StickerTransform();
    protected final int canvasWidth;
    protected final int canvasHeight;
    /**
     * Unscaled box size in pixels, 0 until a subclass sets it; at 0, contains matches only the
     * exact centre point.
     */
    protected int width;
    protected int height;

    /**
     * Draws the border of the selected sticker.
     */
    public Paint paint;

    protected StickerItem(int canvasWidth, int canvasHeight) {
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
    }

    /**
     * Draws the content centred on (0, 0), before rotation and scale.
     */
    protected abstract void drawContent(Canvas canvas);

    public StickerTransform getTransform() {
        return transform;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getCenterX() {
        return transform.x * canvasWidth;
    }

    public float getCenterY() {
        return transform.y * canvasHeight;
    }

    public PointF absoluteCenter() {
        return new PointF(getCenterX(), getCenterY());
    }

    /**
     * Places the centre at the point in view pixels, pulled in so the scaled box stays inside the
     * view; for example, a centre of (w/2, h/4) for a w x h sticker becomes (w/2, h/2).
     */
    public void setCenter(PointF center) {
        float halfW = width * transform.scale / 2, halfH = height * transform.scale / 2;
        // If the scaled box is wider than the view, min gives a value below halfW, so max returns
        // halfW and the centre sits at halfW.
        transform.x = Math.max(halfW, Math.min(canvasWidth - halfW, center.x)) / canvasWidth;
        transform.y = Math.max(halfH, Math.min(canvasHeight - halfH, center.y)) / canvasHeight;
    }

    /**
     * True when the view point (x, y) lies inside the rotated, scaled box.
     */
    public boolean contains(float x, float y) {
        double angle = Math.toRadians(transform.rotation);
        float dx = x - getCenterX(), dy = y - getCenterY();
        // Rotates the offset back by the sticker's angle, so the test becomes an axis-aligned
        // check against half the scaled box. Example: at 90 degrees, a point 30 px right of the
        // centre gives localX 0 and localY -30.
        double localX = dx * Math.cos(angle) + dy * Math.sin(angle);
        double localY = -dx * Math.sin(angle) + dy * Math.cos(angle);
        return Math.abs(localX) <= width * transform.scale / 2
                && Math.abs(localY) <= height * transform.scale / 2;
    }

    /**
     * Draws the sticker at its transform's place, rotation, scale and opacity, with a border in
     * paint when selected.
     */
    public void draw(Canvas canvas, boolean selected) {
        // Opacity 0..1 becomes alpha 0..255 on an offscreen layer, so the content and the border
        // fade together. restoreToCount at the end pops this layer and all three transforms.
        int count = canvas.saveLayerAlpha(null, (int) (transform.opacity * 255));
        canvas.translate(getCenterX(), getCenterY());
        canvas.rotate(transform.rotation);
        canvas.scale(transform.scale, transform.scale);
        drawContent(canvas);
        if (selected && paint != null) {
            // Sets stroke style on the shared paint, which overwrites any fill style the caller
            // gave it.
            paint.setStyle(Paint.Style.STROKE);
            // The border uses the unscaled box, and canvas.scale enlarges it and its stroke width
            // together.
            canvas.drawRect(-width / 2F, -height / 2F, width / 2F, height / 2F, paint);
        }
        canvas.restoreToCount(count);
    }
}
