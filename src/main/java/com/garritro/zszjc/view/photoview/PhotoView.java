/*
 * Shows a drawable through two matrices: baseMatrix fits it centred into the padded view, and
 * suppMatrix adds the user's zoom and pan. Touches go to a framework GestureDetector for taps and
 * to a ScaleDragDetector, which calls back onScale, onDrag and onFling. Each of those edits
 * suppMatrix and ends in applyMatrix, the single path to the screen. FlingRunnable animates flings
 * from the shared OverScroller.
 */
package com.garritro.zszjc.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.OverScroller;

import com.garritro.zszjc.view.photoview.gestures.GestureDetector;
import com.garritro.zszjc.view.photoview.gestures.OnGestureListener;
import com.garritro.zszjc.view.photoview.gestures.ScaleDragDetector;

/**
 * ImageView whose picture is fitted to the centre and can be pinched (1x to 3x), double-tapped
 * (1x/2x), dragged and flung. A single tap performs the view's click.
 */
public class PhotoView extends AppCompatImageView implements OnGestureListener {
    /**
     * Zoom is measured against the fitted size: pinches are clamped to MIN..MAX, and a double tap
     * switches between MIN and MID.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    /** Fits the drawable into the view. */
    private final Matrix baseMatrix = new Matrix();
    /** The user's zoom and pan on top of the base matrix. */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Scratch objects: drawMatrix is rebuilt on each use, and displayRect is overwritten by every
     * getDisplayRect call.
     */
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];

    private GestureDetector scaleDragDetector;
    private android.view.GestureDetector tapDetector;
    private OverScroller scroller;
    private FlingRunnable flingRunnable;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setScaleType(ScaleType.MATRIX);
        scroller = new OverScroller(context);
        scaleDragDetector = new ScaleDragDetector(context);
        scaleDragDetector.setOnGestureListener(this);
        tapDetector = new android.view.GestureDetector(context, new android.view.GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 0.01 margin treats a zoom within rounding of 2 as already at 2. From 1.5 the
                // factor is 2/1.5 ≈ 1.33; from 2.5 it is 1/2.5 = 0.4. Scaling about the tap point
                // keeps that spot under the finger.
                float target = getScale() < MID_SCALE - 0.01f ? MID_SCALE : MIN_SCALE;
                float factor = target / getScale();
                suppMatrix.postScale(factor, factor, e.getX(), e.getY());
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetMatrix();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            resetMatrix();
        }
    }

    /**
     * @return the current zoom, 1 when the picture just fits
     */
    public float getScale() {
        suppMatrix.getValues(matrixValues);
        // Only the supp matrix's X scale is read, because it alone holds the zoom over the fit and
        // the uniform postScale calls keep X and Y equal.
        return matrixValues[Matrix.MSCALE_X];
    }

    private void resetMatrix() {
        // Called from the super constructor too, before the fields exist.
        if (suppMatrix == null) {
            return;
        }
        if (scroller != null) {
            scroller.forceFinished(true);
        }
        suppMatrix.reset();
        baseMatrix.reset();
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // CENTER keeps the aspect ratio and centres the picture. For example, a 200×100
            // drawable in a 400×400 view scales by 2 to 400×200 and shifts down by 100. Without a
            // drawable or sizes, the base stays identity.
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        // Maps the drawable's own bounds through base and then supp to find where the picture
        // currently lies.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(displayRect);
        return displayRect;
    }

    /**
     * Keeps the picture centred when it is smaller than the view and without gaps at the edges
     * when it is larger, then shows it.
     */
    private void applyMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            // The correction is posted into suppMatrix itself, so it persists into later gestures.
            suppMatrix.postTranslate(correction(rect.left, rect.right, viewWidth),
                    correction(rect.top, rect.bottom, viewHeight));
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    /**
     * Per axis, in a 400 view: a picture spanning 50..350 fits and moves by (400-300)/2-50 = 0.
     * One spanning 100..900 moves by -100 to close the left gap, and one spanning -500..300 moves
     * by +100 to close the right gap.
     */
    private float correction(float start, float end, int viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            return (viewSize - size) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        ViewParent parent = getParent();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Stopping the scroller makes the running FlingRunnable quit on its next frame.
            scroller.forceFinished(true);
            if (parent != null) {
                // The gesture is claimed from a scrolling parent up front; onDrag may hand it
                // back.
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        tapDetector.onTouchEvent(event);
        scaleDragDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        applyMatrix();
        // Lets a surrounding pager take the gesture when the picture is not zoomed or is at its edge.
        RectF rect = getDisplayRect();
        ViewParent parent = getParent();
        if (parent != null && rect != null && !scaleDragDetector.isScaling()) {
            int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            // True when the picture is no wider than the view, or when the drag pulls toward a
            // side whose edge already shows.
            boolean atEdge = rect.width() <= viewWidth
                    || (dx > 0 && rect.left >= 0) || (dx < 0 && rect.right <= viewWidth);
            if (atEdge) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Scroller positions are the picture's negated offset. A 1200-wide picture in a 400 view
        // with left at -300 starts at 300 with range 0..800; a picture that fits gets range 0 and
        // does not move on that axis.
        int startLeft = Math.round(-rect.left);
        int startTop = Math.round(-rect.top);
        int maxX = Math.max(0, Math.round(rect.width() - viewWidth));
        int maxY = Math.max(0, Math.round(rect.height() - viewHeight));
        scroller.fling(startLeft, startTop, Math.round(velocityX), Math.round(velocityY), 0, maxX, 0, maxY);
        // Replacing the field makes any earlier runnable stop, since it no longer equals
        // flingRunnable.
        flingRunnable = new FlingRunnable(startLeft, startTop);
        postOnAnimation(flingRunnable);
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        // Runs only when the step can move the zoom. At 2.8 with factor 1.2, the target 3.36 is
        // clamped to 3, giving an applied factor of 3/2.8 ≈ 1.07; at 3, further growth is skipped.
        if ((scale < MAX_SCALE || scaleFactor < 1f) && (scale > MIN_SCALE || scaleFactor > 1f)) {
            float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * scaleFactor));
            float factor = target / scale;
            suppMatrix.postScale(factor, factor, focusX, focusY);
            applyMatrix();
        }
    }

    private class FlingRunnable implements Runnable {
        private int currentX;
        private int currentY;

        FlingRunnable(int startX, int startY) {
            currentX = startX;
            currentY = startY;
        }

        @Override
        public void run() {
            if (this != flingRunnable || scroller.isFinished() || !scroller.computeScrollOffset()) {
                return;
            }
            int newX = scroller.getCurrX();
            int newY = scroller.getCurrY();
            // Raising the scroll position by d moves the picture by -d, hence previous minus new;
            // applyMatrix may then clamp the step at an edge.
            suppMatrix.postTranslate(currentX - newX, currentY - newY);
            applyMatrix();
            currentX = newX;
            currentY = newY;
            postOnAnimation(this);
        }
    }
}
