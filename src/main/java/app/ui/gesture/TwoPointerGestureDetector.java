/*
 * Extends the base detector with the vector from the first pointer to the second, for both the
 * previous and the current event, and with a check for pointers near the screen edge. Subclasses
 * read previousSpan and currentSpan after updateEvents, and both events must hold at least two
 * pointers.
 */
package app.ui.gesture;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

abstract public class TwoPointerGestureDetector extends BaseGestureDetector {

  public final float edgeSlop;

  public float previousSpanX, previousSpanY;
  public float currentSpanX, currentSpanY;
  public float maxX, maxY;


  public TwoPointerGestureDetector(Context context) {
    super(context);
    final ViewConfiguration config = ViewConfiguration.get(context);
    edgeSlop = config.getScaledEdgeSlop();
  }

  @Override
  public void updateEvents(MotionEvent event) {
    super.updateEvents(event);
    MotionEvent previousEvent = this.previousEvent;

    // vector from the first to the second pointer, before and now
    float prevFingerDiffX = previousEvent.getX(1) - previousEvent.getX(0);
    float prevFingerDiffY = previousEvent.getY(1) - previousEvent.getY(0);
    previousSpanX = prevFingerDiffX;
    previousSpanY = prevFingerDiffY;

    float curFingerDiffX = event.getX(1) - event.getX(0);
    float curFingerDiffY = event.getY(1) - event.getY(0);
    currentSpanX = curFingerDiffX;
    currentSpanY = curFingerDiffY;
  }

  public boolean isEdgeGesture(MotionEvent event) {
    final DisplayMetrics dm = context.getResources().getDisplayMetrics();
    // maxX and maxY are the limits at the far edges: on a 1080 px wide screen with a 32 px slop,
    // maxX is 1048.
    this.maxX = dm.widthPixels - edgeSlop;
    this.maxY = dm.heightPixels - edgeSlop;

    final float x0 = event.getRawX();
    final float y0 = event.getRawY();

    // Raw coordinates are read only for the first pointer, so the second pointer is shifted by the
    // first pointer's raw-minus-view offset. With a single pointer, x1 and y1 are 0, which falls
    // inside the edge band whenever the slop is positive.
    final float xOffset = event.getRawX() - event.getX();
    final float x1 = event.getPointerCount() > 1 ? event.getX(1) + xOffset : 0;

    final float yOffset = event.getRawY() - event.getY();
    final float y1 = event.getPointerCount() > 1 ? event.getY(1) + yOffset : 0;


    final boolean p0InEdge = x0 < edgeSlop || y0 < edgeSlop || x0 > maxX || y0 > maxY;
    final boolean p1InEdge = x1 < edgeSlop || y1 < edgeSlop || x1 > maxX || y1 > maxY;

    // true if one or both points are in forbidden edge
    return p0InEdge && p1InEdge ? true : p0InEdge ? true : p1InEdge ? true : false;
  }


}
