/*
 * Keeps the state shared by the gesture detectors: copies of the previous and current MotionEvent,
 * their pressures and a flag for an active gesture. Subclasses call updateEvents on each event
 * after previousEvent has been set, and call reset to recycle both copies and clear the flag.
 */
package app.ui.gesture;

import android.content.Context;
import android.view.MotionEvent;

abstract public class BaseGestureDetector {

  public final Context context;
  public boolean gestureActive;

  public float currentPressure;
  public float previousPressure;

  public MotionEvent previousEvent;
  public MotionEvent currentEvent;

  public BaseGestureDetector(Context context) {
    this.context = context;
  }


  public void reset() {
    if (previousEvent != null) {
      previousEvent.recycle();
      previousEvent = null;
    }
    if (currentEvent != null) {
      currentEvent.recycle();
      currentEvent = null;
    }
    gestureActive = false;
  }

  public void updateEvents(MotionEvent event) {
    MotionEvent previousEvent = this.previousEvent;

    if (currentEvent != null) {
      currentEvent.recycle();
      currentEvent = null;
    }

    // The event is copied because the caller's MotionEvent may be recycled after dispatch; reset
    // recycles this copy.
    currentEvent = MotionEvent.obtain(event);

    float time = currentEvent.getEventTime() - previousEvent.getEventTime();

    currentPressure = event.getPressure(event.getActionIndex());
    previousPressure = previousEvent.getPressure(previousEvent.getActionIndex());
  }
}
