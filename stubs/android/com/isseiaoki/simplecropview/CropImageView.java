// Stand-in for the unserved library com.isseiaoki.simplecropview: only the members this app calls.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows an image with a crop frame of a fixed ratio, kept centred and as large as the image allows.
 * The frame is held in image pixels.
 */
public class CropImageView extends ImageView {

    /**
     * Only ROTATE_90D exists here; the library's enum also offers other turns, such as
     * ROTATE_180D.
     */
    public enum RotateDegrees {
        ROTATE_90D(90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private final RectF frame = new RectF();
    private final Paint framePaint = new Paint();
    // The image as loaded, and as shown: turned by angle, which stays for later loads like the ratio.
    private Bitmap source;
    private Bitmap bitmap;
    private int angle;
    // 0 means no ratio yet: the frame then covers the whole image.
    private int ratioWidth;
    private int ratioHeight;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(4);
    }

    /** Decodes the uri on a background thread, then shows it and calls back on the main thread. */
    public void loadAsync(final Uri uri, final LoadCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                final Bitmap decoded = BitmapFactory.decodeStream(in);
                if (decoded == null) {
                    throw new IOException("Cannot decode " + uri);
                }
                main.post(() -> {
                    source = decoded;
                    show();
                    callback.onSuccess();
                });
            } catch (Throwable e) {
                // A null uri fails here too: the content resolver rejects it.
                main.post(() -> callback.onError(e));
            }
        }).start();
    }

    public void setCustomRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
        fitFrame();
    }

    /** Turns the image clockwise and fits the frame to it again. */
    public void rotateImage(RotateDegrees degrees) {
        angle = (angle + degrees.degrees) % 360;
        show();
    }

    private void show() {
        if (source == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        setImageBitmap(bitmap);
        fitFrame();
    }

    /** The part of the image inside the frame, in image pixels; null before an image is loaded. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        Rect r = new Rect();
        frame.round(r);
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    /**
     * The frame is always recomputed as the largest centred one; the library's frame can also be
     * dragged and resized by touch, which this view does not handle.
     */
    private void fitFrame() {
        if (bitmap != null) {
            float imageWidth = bitmap.getWidth(), imageHeight = bitmap.getHeight();
            float w = imageWidth, h = imageHeight;
            if (ratioWidth > 0 && ratioHeight > 0) {
                if (w * ratioHeight > h * ratioWidth) {
                    w = h * ratioWidth / ratioHeight;
                } else {
                    h = w * ratioHeight / ratioWidth;
                }
            }
            frame.set((imageWidth - w) / 2, (imageHeight - h) / 2, (imageWidth + w) / 2, (imageHeight + h) / 2);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            RectF onView = new RectF();
            getImageMatrix().mapRect(onView, frame);
            onView.offset(getPaddingLeft(), getPaddingTop());
            canvas.drawRect(onView, framePaint);
        }
    }
}
