/*
 * Turns raw touch events into scale, drag and fling callbacks on one OnGestureListener. Every
 * event goes first to a framework ScaleGestureDetector, which forwards each finite factor. The
 * switch then follows one active pointer, starts a drag once the finger passes the touch slop, and
 * reports move deltas while no pinch runs. On the last lift it reports a fling from the measured
 * velocity; state resets on up and cancel.
 */
package com.garritro.zszjc.view.photoview.gestures;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * GestureDetector built on the framework's ScaleGestureDetector for pinches and a VelocityTracker
 * for one-finger drags and flings.
 */
public class ScaleDragDetector implements GestureDetector {
	private final ScaleGestureDetector scaleDetector;
	private final float touchSlop;
	private final float minimumVelocity;
	private OnGestureListener listener;
	private VelocityTracker velocityTracker;
	private boolean dragging;
	private float lastX;
	private float lastY;
	private int activePointerId = MotionEvent.INVALID_POINTER_ID;

	public ScaleDragDetector(Context context) {
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minimumVelocity = configuration.getScaledMinimumFlingVelocity();
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				// Returning false makes the detector keep measuring from the last event it
				// handled.
				if (Float.isNaN(factor) || Float.isInfinite(factor)) {
					return false;
				}
				if (listener != null) {
					listener.onScale(factor, detector.getFocusX(), detector.getFocusY());
				}
				return true;
			}
		});
	}

	@Override
	public void setOnGestureListener(OnGestureListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean isScaling() {
		return scaleDetector.isInProgress();
	}

	@Override
	public boolean isDragging() {
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Fed before the switch, so isInProgress already reflects this event.
		scaleDetector.onTouchEvent(ev);
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				activePointerId = ev.getPointerId(0);
				velocityTracker = VelocityTracker.obtain();
				velocityTracker.addMovement(ev);
				lastX = ev.getX();
				lastY = ev.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE: {
				int index = ev.findPointerIndex(activePointerId);
				// Falls back to the first pointer when the tracked one is absent from this event.
				if (index < 0) {
					index = 0;
				}
				float x = ev.getX(index);
				float y = ev.getY(index);
				float dx = x - lastX;
				float dy = y - lastY;
				// Until the slop is reached, lastX and lastY stay at the down point, so small
				// moves add up. With a slop of 24, a total move of (10, 20) is about 22.4 and
				// starts no drag.
				if (!dragging) {
					dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
				}
				if (dragging && !scaleDetector.isInProgress()) {
					if (listener != null) {
						listener.onDrag(dx, dy);
					}
					lastX = x;
					lastY = y;
				} else if (scaleDetector.isInProgress()) {
					lastX = x;
					lastY = y;
				}
				if (velocityTracker != null) {
					velocityTracker.addMovement(ev);
				}
				break;
			}
			case MotionEvent.ACTION_POINTER_UP: {
				// The finger that drove the drag lifted: continue with another one.
				int index = ev.getActionIndex();
				if (ev.getPointerId(index) == activePointerId) {
					// Index 1 takes over if the first finger lifted; otherwise index 0 does.
					int newIndex = index == 0 ? 1 : 0;
					activePointerId = ev.getPointerId(newIndex);
					lastX = ev.getX(newIndex);
					lastY = ev.getY(newIndex);
				}
				break;
			}
			case MotionEvent.ACTION_UP:
				if (dragging && velocityTracker != null) {
					velocityTracker.addMovement(ev);
					// Velocities are in pixels per second and are negated for onFling, so a finger
					// moving right gives a negative X value.
					velocityTracker.computeCurrentVelocity(1000);
					float vx = velocityTracker.getXVelocity();
					float vy = velocityTracker.getYVelocity();
					// Reported only after a drag, and only when at least one axis reaches the
					// minimum fling velocity.
					if (Math.max(Math.abs(vx), Math.abs(vy)) >= minimumVelocity && listener != null) {
						listener.onFling(lastX, lastY, -vx, -vy);
					}
				}
				recycle();
				break;
			case MotionEvent.ACTION_CANCEL:
				recycle();
				break;
			default:
				break;
		}
		return true;
	}

	private void recycle() {
		activePointerId = MotionEvent.INVALID_POINTER_ID;
		dragging = false;
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}
}
