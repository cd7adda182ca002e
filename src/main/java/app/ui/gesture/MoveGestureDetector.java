/*
 * Drags the selected sticker of a MotionView by the movement of the pointers' centroid. A gesture
 * starts in handleDown: ACTION_DOWN resets, stores a copy as the previous event and computes focus
 * and delta, and ACTION_MOVE marks the gesture active. handleMotion moves the sticker on
 * ACTION_MOVE, and on ACTION_UP or ACTION_CANCEL notifies the customize activity while sticker
 * editing is on, then resets. The listener must be a MotionView.MoveHandler and also a
 * MoveListenerAdapter.
 */
package app.ui.gesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.gardevex.hdwallpapers.textstickers.widget.MotionView;
import com.gardevex.hdwallpapers.ui.CustomizeActivity;

import java.util.Objects;

import app.ui.entity.StickerItem;

public class MoveGestureDetector extends BaseGestureDetector {

  /**
   * Used as the delta when the pointer count changes, so a finger that lands or lifts does not
   * make the sticker jump; it is shared, so writing its fields would affect every instance.
   */
  public static final PointF zeroDelta = new PointF();
  public final MoveListener listener;
  public PointF totalTranslation = new PointF();

  public PointF currentFocus;
  public PointF previousFocus;
  public PointF delta = new PointF();


  public interface MoveListener {
  }

  public static class MoveListenerAdapter implements MoveListener {
  }


  public MoveGestureDetector(Context context, MoveListener listener) {
    super(context);
    this.listener = listener;
  }


  @Override
  public void updateEvents(MotionEvent event) {
    super.updateEvents(event);
    MotionEvent previousEvent = this.previousEvent;

    currentFocus = centroid(event);
    previousFocus = centroid(previousEvent);

    // Example: a focus of (100,200) before and (110,195) now, with the same pointer count, gives a
    // delta of (10,-5); going from one pointer to two gives a zero delta.
    boolean pointerCountChanged = previousEvent.getPointerCount() != event.getPointerCount();
    delta = pointerCountChanged ? zeroDelta :
        new PointF(currentFocus.x - previousFocus.x, currentFocus.y - previousFocus.y);

    // update the total drag
    totalTranslation.x += delta.x;
    totalTranslation.y += delta.y;
  }


  public final PointF centroid(MotionEvent event) {
    float x = 0f, y = 0f;
    int pointerCount = event.getPointerCount();
    for (int i = 0; i < pointerCount; i++) {
      x += event.getX(i);
      y += event.getY(i);
    }
    return new PointF(x / pointerCount, y / pointerCount);
  }


  public void handleMotion(int action, MotionEvent event) {
    switch (action) {
      case MotionEvent.ACTION_MOVE:
        updateEvents(event);

        // The sticker moves only while the current pressure is above two thirds of the previous
        // one; otherwise previousEvent is kept, so the next delta is measured from that older
        // event.
        float pressure = currentPressure / previousPressure;

        if (pressure > 0.67f) {
          MotionView view = ((MotionView.MoveHandler) listener).getMotionView();
          StickerItem selected = view.selectedEntity;
          if (selected != null) {
            float newCenterX = selected.getCenterX() + delta.x;
            float newCenterY = view.selectedEntity.getCenterY() + delta.y;
            int centerX = (int) view.selectedEntity.getCenterX();
            int centerY = (int) view.selectedEntity.getCenterY();
            view.getWidth();
            view.onEntityMoved(centerX, centerY, view.getHeight());
            // translate only along the axes that keep the center inside the view
            boolean moved = false;
            // Translation is in fractions of the view size: a 54 px delta in a 1080 px wide view
            // posts 0.05. Each axis is checked on its own, so a sticker at an edge can still slide
            // along that edge.
            if (newCenterX >= 0.0F && newCenterX <= view.getWidth()) {
              view.selectedEntity.getTransform().postTranslate(delta.x / view.getWidth(), 0.0F);
              moved = true;
            }
            if (newCenterY >= 0.0F && newCenterY <= view.getHeight()) {
              view.selectedEntity.getTransform().postTranslate(0.0F, delta.y / view.getHeight());
              moved = true;
            }
            if (moved) {
              view.invalidate();
            }
          }
          previousEvent.recycle();
          previousEvent = MotionEvent.obtain(event);
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (CustomizeActivity.stickerEditing) {
          if (CustomizeActivity.instance == null) {
            CustomizeActivity.instance = new CustomizeActivity();
          }
          CustomizeActivity customizeActivity = CustomizeActivity.instance;
          customizeActivity.onStickerMoved();
        }
        Objects.requireNonNull((MoveListenerAdapter) listener);
        reset();
        break;
    }
  }

  public void handleDown(int action, MotionEvent event) {
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        reset();
        previousEvent = MotionEvent.obtain(event);
        updateEvents(event);
        break;
      case MotionEvent.ACTION_MOVE:
        Objects.requireNonNull(listener);
        gestureActive = true;
        break;
    }
  }
}
