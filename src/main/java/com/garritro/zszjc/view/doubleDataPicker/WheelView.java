/*
 * Draws a column of adapter texts around a middle row and keeps one scroll offset in pixels; the
 * current item is that offset divided by the row height, rounded. setAdapter and setCurrentItem
 * set the offset directly, while drags and Scroller steps go through scrollTo; all of them then
 * call updateCurrentItem, which notifies listeners only when the index really changes. A fast
 * release hands the offset to the Scroller, and computeScroll feeds the Scroller back into
 * scrollTo. When motion stops between rows, settle starts a short scroll to the nearest one.
 */
package com.garritro.zszjc.view.doubleDataPicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of texts from a WheelAdapter. The item in the middle row is the current one;
 * drags and flings scroll the wheel and it settles on a whole item. Changing listeners hear of
 * every change of the current item, whether by scrolling or by setCurrentItem.
 */
public class WheelView extends View {
    /**
     * Rows the measured height asks for; onDraw also uses it to pick which rows to draw.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int COLOR_CURRENT = 0xFF333333;
    private static final int COLOR_OTHER = 0xFFAAAAAA;
    private static final int COLOR_LINE = 0xFFDDDDDD;

    private WheelAdapter adapter;
    /**
     * Starts at 0; setAdapter clamps it to the new adapter's range.
     */
    private int currentItem;
    /**
     * Notified in the order added; a listener added twice is called twice.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * Row height, 2.4 times the text size: with a 32 px text size the rows are (int) 76.8 = 76 px.
     */
    private final int itemHeight;
    /** Pixels scrolled from item 0 being in the middle. */
    private float scrollPosition;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private float lastY;
    /**
     * True between down and up or cancel; computeScroll does not settle while it is set.
     */
    private boolean dragging;
    /**
     * A release slower than this counts as a stop and settles instead of flinging.
     */
    private final int minimumVelocity;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(COLOR_LINE);
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        itemHeight = (int) (textSize * 2.4f);
        scroller = new Scroller(context);
        minimumVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Stops any fling so it cannot drive the offset against the old item count.
        scroller.forceFinished(true);
        // Keeps the current index if it still fits; with an empty adapter count - 1 is -1 and the
        // outer max gives 0.
        int index = Math.max(0, Math.min(currentItem, getItemsCount() - 1));
        scrollPosition = index * itemHeight;
        // Listeners hear of the change if clamping moved the index.
        updateCurrentItem(index);
        // The measured width depends on the adapter's longest text.
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // With no items the call is ignored and currentItem keeps its value.
        if (getItemsCount() == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, getItemsCount() - 1));
        scroller.forceFinished(true);
        scrollPosition = index * itemHeight;
        updateCurrentItem(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int maxScroll() {
        // Offset of the last item; 0 when there are zero or one items.
        return Math.max(0, (getItemsCount() - 1) * itemHeight);
    }

    private void updateCurrentItem(int index) {
        // Equal indexes are not reported, so setting the same item twice notifies once.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Iterates a copy, so a listener may add listeners during the callback without
            // breaking the loop.
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
    }

    private void scrollTo(float position) {
        // Clamps the offset between the first and last item.
        scrollPosition = Math.max(0, Math.min(maxScroll(), position));
        if (getItemsCount() > 0) {
            // Rounds to the nearest row: with 76 px rows an offset of 190 gives 2.5, rounded to
            // item 3.
            updateCurrentItem(Math.round(scrollPosition / itemHeight));
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width allows at least 4 characters, each counted as one text size wide.
        int maxLength = adapter == null ? 4 : Math.max(4, adapter.getMaximumLength());
        int width = (int) (maxLength * textPaint.getTextSize()) + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (adapter == null) {
            return;
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2;
        // Starts one row above the top visible row: at offset 190 with 76 px rows, floor(2.5) = 2,
        // minus 2, minus 1 gives -1, so drawing starts at item 0.
        int first = (int) Math.floor(scrollPosition / itemHeight) - VISIBLE_ITEMS / 2 - 1;
        // Eight rows in all: the five visible ones plus the partly visible rows at both edges.
        int last = first + VISIBLE_ITEMS + 2;
        for (int i = Math.max(0, first); i <= last && i < getItemsCount(); i++) {
            String text = adapter.getItem(i);
            if (text == null) {
                continue;
            }
            // Item i sits i rows below item 0, shifted up by the offset, so the item at the offset
            // lands on centerY.
            float y = centerY + i * itemHeight - scrollPosition;
            textPaint.setColor(i == currentItem ? COLOR_CURRENT : COLOR_OTHER);
            canvas.drawText(text, getWidth() / 2f, y + baselineShift, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items, touches go to the default handling and nothing scrolls.
        if (getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any fling or settle so the finger takes over.
                scroller.forceFinished(true);
                lastY = event.getY();
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging down (positive dy) lowers the offset and brings earlier items to the
                // middle.
                scrollTo(scrollPosition - (event.getY() - lastY));
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Velocity in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) >= minimumVelocity) {
                    // Inverted like the drag: a downward fling moves toward item 0, and the range
                    // keeps it between the first and last item; computeScroll settles wherever it
                    // stops.
                    scroller.fling(0, Math.round(scrollPosition), 0, Math.round(-velocity), 0, 0, 0, maxScroll());
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Scrolls to the whole item nearest to the middle.
     */
    private void settle() {
        // Nearest row boundary: offset 190 with 76 px rows gives round(2.5) = 3, target 228,
        // distance 38.
        int target = Math.round(scrollPosition / itemHeight) * itemHeight;
        int distance = target - Math.round(scrollPosition);
        if (distance != 0) {
            // A 200 ms scroll that computeScroll drives through scrollTo.
            scroller.startScroll(0, Math.round(scrollPosition), 0, distance, 200);
            postInvalidateOnAnimation();
        } else {
            // Already aligned: scrollTo still updates the current item and redraws.
            scrollTo(target);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each animation step goes through scrollTo, so listeners hear of every item a fling
            // passes.
            scrollTo(scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (!dragging && scrollPosition % itemHeight != 0) {
            settle();
        }
    }
}
