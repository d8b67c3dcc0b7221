/*
 * Turns touch events into drag, fling and scale callbacks, and reports which gesture is active.
 */
package com.garritro.zszjc.view.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

	boolean onTouchEvent(MotionEvent ev);

	void setOnGestureListener(OnGestureListener listener);

	boolean isScaling();

	boolean isDragging();
}
