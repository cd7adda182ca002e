/*
 * Rotates the selected sticker of a MotionView by the change in angle of the line between the
 * first two pointers. handlePointerDown starts a gesture when a second pointer lands and marks it
 * active unless a pointer is near a screen edge; while the gesture is at an edge, later moves
 * check again. handleRotation applies the rotation on ACTION_MOVE and resets on ACTION_POINTER_UP
 * or ACTION_CANCEL.
 */
package app.ui.gesture;

import android.content.Context;
import android.view.MotionEvent;

import com.gardevex.hdwallpapers.textstickers.widget.MotionView;

import java.util.Objects;

import app.ui.entity.StickerItem;
import app.ui.transform.StickerTransform;

public class RotateGestureDetector extends TwoPointerGestureDetector {

  public final RotateListener listener;
  // true while the second pointer is within the screen edge slop
  public boolean inEdge;

  public interface RotateListener {
  }

  public static class RotateListenerAdapter implements RotateListener {
  }

  public RotateGestureDetector(Context context, RotateListener listener) {
    super(context);

    this.listener = listener;
  }

  @Override
  public void reset() {
    super.reset();
    inEdge = false;
  }

  public void handleRotation(int action, MotionEvent event) {
    switch (action) {
      case MotionEvent.ACTION_MOVE:
        updateEvents(event);

        float pressure = currentPressure / previousPressure;

        if (pressure > 0.67f) {
          MotionView view = ((MotionView.RotateHandler) listener).getMotionView();
          StickerItem selected = view.selectedEntity;
          if (selected != null) {
            StickerTransform transform = selected.getTransform();
            // Example: a span of (100,0) before and (0,100) now gives atan2 angles of 0 and 90
            // degrees, so angleDelta is -(0-90) = 90.
            float angleDelta = -(float) ((Math.atan2(previousSpanY, previousSpanX)
                - Math.atan2(currentSpanY, currentSpanX)) * 180.0 / Math.PI);
            // Java's remainder keeps the sign of the dividend, so the rotation stays strictly
            // between -360 and 360 instead of wrapping into 0 to 360.
            transform.rotation = (transform.rotation + angleDelta) % 360.0F;
            view.invalidate();
          }
          previousEvent.recycle();
          previousEvent = MotionEvent.obtain(event);
        }
        break;
      case MotionEvent.ACTION_POINTER_UP:
        updateEvents(event);
        // A gesture that starts at an edge is never marked active, so only non-edge gestures
        // require the listener to be a RotateListenerAdapter before the reset.
        if (!inEdge) {
          Objects.requireNonNull((RotateListenerAdapter) listener);
        }
        reset();
        break;
      case MotionEvent.ACTION_CANCEL:
        if (!inEdge) {
          Objects.requireNonNull((RotateListenerAdapter) listener);
        }
        reset();
        break;
    }
  }


  public void handlePointerDown(int action, MotionEvent event) {
    switch (action) {
      case MotionEvent.ACTION_POINTER_DOWN:
        reset();
        previousEvent = MotionEvent.obtain(event);
        updateEvents(event);

        inEdge = isEdgeGesture(event);
        if (!inEdge) {
          Objects.requireNonNull(listener);
          gestureActive = true;
        }
        break;
      case MotionEvent.ACTION_MOVE:
        if (inEdge) {
          inEdge = isEdgeGesture(event);
          if (!inEdge) {
            Objects.requireNonNull(listener);
            gestureActive = true;
          }
        }
        break;
    }
  }

}
