/*
 * Draws a fixed column of index labels spaced evenly over the view's height and maps the touch Y
 * to one of them. onTouchEvent keeps the touched index and the pressed flag, which onDraw reads to
 * shade the background and color the chosen label. The listener and overlay hear of a label only
 * when the index changes. Lifting or cancelling clears both, so the next touch reports its first
 * label again, even if it is the same one.
 */
package com.garritro.zszjc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical letter index: "常" (top of the list), A to Z and "#". Touching or dragging over it
 * reports the letter under the finger once per change and shows it in the overlay TextView
 * until the finger lifts.
 */
public class SideLetterBar extends View {
    /**
     * 28 labels; the draw and touch maths both divide the height by this length.
     */
    private static final String[] LETTERS = {"常", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private static final int COLOR_NORMAL = 0xFF666666;
    private static final int COLOR_CHOSEN = 0xFF60DA9E;
    private static final int COLOR_PRESSED_BG = 0x1F000000;

    /**
     * -1 means no label is chosen, so the first touch always counts as a change.
     */
    private int choose = -1;
    private boolean pressed;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView overlay;
    private OnLetterChangedListener onLetterChangedListener;

    public SideLetterBar(Context context) {
        this(context, null);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideLetterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The TextView that shows the touched letter; it is hidden while the bar is not touched.
     */
    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
        if (overlay != null) {
            overlay.setVisibility(GONE);
        }
    }

    public void setOnLetterChangedListener(OnLetterChangedListener onLetterChangedListener) {
        this.onLetterChangedListener = onLetterChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pressed) {
            canvas.drawColor(COLOR_PRESSED_BG);
        }
        // Each label gets an equal slot: a 560 px tall view gives 20 px per label.
        float itemHeight = (float) getHeight() / LETTERS.length;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose && pressed ? COLOR_CHOSEN : COLOR_NORMAL);
            // Centers the text in its slot: ascent is negative, so subtracting half of ascent +
            // descent moves the baseline below the slot's middle.
            float y = itemHeight * i + itemHeight / 2 - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps Y to a slot: at 560 px high, y = 45 gives 45 / 560 * 28 = 2.25, index 2, the label
        // "B".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Clamps drags above or below the view to the first or last label.
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                pressed = true;
                // Repeated moves inside one slot are not reported again.
                if (index != choose) {
                    choose = index;
                    if (overlay != null) {
                        overlay.setText(LETTERS[index]);
                        overlay.setVisibility(VISIBLE);
                    }
                    if (onLetterChangedListener != null) {
                        onLetterChangedListener.onLetterChanged(LETTERS[index]);
                    }
                }
                // Redraws on each down or move so the pressed background and chosen color show.
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                // Reset so the next touch reports even the same letter.
                choose = -1;
                if (overlay != null) {
                    overlay.setVisibility(GONE);
                }
                invalidate();
                break;
            default:
                break;
        }
        // Consumes every event so the bar keeps getting the moves of the gesture.
        return true;
    }

    /**
     * Called with the label string, once per change of the touched slot.
     */
    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
