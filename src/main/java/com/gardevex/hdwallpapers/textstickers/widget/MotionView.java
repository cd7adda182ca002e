/*
 * Keeps an ordered list of stickers, draws them first to last so later ones sit on top, and routes
 * every touch through four detectors. Taps and long presses pick the selected sticker by
 * hit-testing from the top of the list down. Pinches scale the selected sticker in place. The move
 * and rotate handlers add only getMotionView to their adapters, which gives detector callbacks a
 * way back to this view and its selection.
 */
package com.gardevex.hdwallpapers.textstickers.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.ui.entity.StickerItem;
import app.ui.gesture.MoveGestureDetector;
import app.ui.gesture.RotateGestureDetector;

/**
 * Draws the stickers over the image and lets the fingers select, move, rotate and pinch them.
 */
public class MotionView extends View {

    public interface Listener {
        void onEntityLongPress(StickerItem entity);
    }

    public class MoveHandler extends MoveGestureDetector.MoveListenerAdapter {
        public MotionView getMotionView() {
            return MotionView.this;
        }
    }

    public class RotateHandler extends RotateGestureDetector.RotateListenerAdapter {
        public MotionView getMotionView() {
            return MotionView.this;
        }
    }

    /**
     * This list's order is both the drawing order and the reverse of the hit-test order. Callers
     * change the list directly and must call invalidate to see the result.
     */
    public final List<StickerItem> stickers = new ArrayList<>();
    public StickerItem selectedEntity;
    public Listener listener;
    // the centre, in view pixels, of the last moved sticker
    public int movedCenterX, movedCenterY;

    private final MoveGestureDetector move;
    private final RotateGestureDetector rotate;
    private final ScaleGestureDetector scale;
    private final GestureDetector gestures;

    public MotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        move = new MoveGestureDetector(context, new MoveHandler());
        rotate = new RotateGestureDetector(context, new RotateHandler());
        scale = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        if (selectedEntity != null) {
                            // Factors multiply, so they compound over a pinch: two events of 1.1
                            // give a scale of 1.21.
                            selectedEntity.getTransform().scale *= detector.getScaleFactor();
                            invalidate();
                        }
                        return true;
                    }
                });
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap on empty space passes null, which clears the selection.
                selectEntity(findEntityAt(e.getX(), e.getY()), true);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                StickerItem entity = findEntityAt(e.getX(), e.getY());
                // Unlike a tap, a long press on empty space keeps the current selection and does
                // not call the listener.
                if (entity != null) {
                    selectEntity(entity, true);
                    if (listener != null) {
                        listener.onEntityLongPress(entity);
                    }
                }
            }
        });
    }

    /**
     * The topmost sticker under the point, or null.
     */
    private StickerItem findEntityAt(float x, float y) {
        // Walks from the end because the last sticker is drawn on top, so an overlap resolves to
        // the sticker the user sees.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    /**
     * notify is kept for the callers; no listener method needs it.
     */
    public void selectEntity(StickerItem entity, boolean notify) {
        selectedEntity = entity;
        invalidate();
    }

    public void onEntityMoved(int centerX, int centerY, int height) {
        movedCenterX = centerX;
        movedCenterY = centerY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (StickerItem sticker : stickers) {
            // Selection is compared by identity, so only the exact selected object gets the
            // border.
            sticker.draw(canvas, sticker == selectedEntity);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // gestureActive chooses between each custom detector's start handler and its motion
        // handler for this event.
        if (!move.gestureActive) {
            move.handleDown(action, event);
        } else {
            move.handleMotion(action, event);
        }
        if (!rotate.gestureActive) {
            rotate.handlePointerDown(action, event);
        } else {
            rotate.handleRotation(action, event);
        }
        // Every event reaches all four detectors; none is skipped because another one has already
        // handled it.
        scale.onTouchEvent(event);
        gestures.onTouchEvent(event);
        // Returning true on the down event claims the rest of the touch stream, including later
        // moves and the up.
        return true;
    }
}
