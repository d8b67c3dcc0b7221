/*
 * Overlays its own children with one of three lazily built status views: loading, empty or error.
 * Each show method builds its view on first use through newStatusLayout and addStatusView, which
 * appends it as a full-size child, then hands it to show, which makes that one visible and the
 * other status views gone. Children that are not status views count as content: visible only in
 * the content state, otherwise invisible. viewStatus records the last state passed to show.
 */
package com.garritro.zszjc.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Wraps its XML children (the content) and lays a loading, empty or error view over them.
 * While a status view shows, the content is kept invisible so the layout keeps its size.
 */
public class MultipleStatusView extends RelativeLayout {
    /**
     * Values returned by getViewStatus; they are only recorded, nothing here branches on them.
     */
    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_ERROR = 3;

    /**
     * Starts as the content state before any show call.
     */
    private int viewStatus = STATUS_CONTENT;
    /**
     * Each status view is null until its first show call and is then reused for the life of this
     * view.
     */
    private View loadingView;
    private View emptyView;
    private View errorView;
    /**
     * The empty view's text; setEmptyText updates it once it exists.
     */
    private TextView tvEmpty;
    /**
     * Default empty text; showEmpty always overwrites it before building the view.
     */
    private String emptyText = "暂无数据";
    private OnClickListener onRetryClickListener;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @return 0 content, 1 loading, 2 empty, 3 error
     */
    public int getViewStatus() {
        return viewStatus;
    }

    public void showLoading() {
        if (loadingView == null) {
            LinearLayout layout = newStatusLayout();
            layout.addView(new ProgressBar(getContext()));
            // The loading text is fixed; only the empty text can be changed.
            layout.addView(newText("加载中..."));
            loadingView = addStatusView(layout);
        }
        show(STATUS_LOADING, loadingView);
    }

    /**
     * Shows the empty view with the given text.
     */
    public void showEmpty(String text) {
        // Set first so a newly built view gets this text and an existing one is updated in place.
        setEmptyText(text);
        if (emptyView == null) {
            LinearLayout layout = newStatusLayout();
            tvEmpty = newText(emptyText);
            layout.addView(tvEmpty);
            emptyView = addStatusView(layout);
        }
        show(STATUS_EMPTY, emptyView);
    }

    /**
     * Sets the text of the empty view without showing it.
     */
    public void setEmptyText(String text) {
        emptyText = text;
        if (tvEmpty != null) {
            tvEmpty.setText(text);
        }
    }

    /**
     * Shows the error view; a tap on it calls the retry listener.
     */
    public void showError() {
        if (errorView == null) {
            LinearLayout layout = newStatusLayout();
            layout.addView(newText("加载失败，点击重试"));
            // The retry listener is read at tap time, so a listener set after the view was built
            // is still used.
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRetryClickListener != null) {
                        onRetryClickListener.onClick(v);
                    }
                }
            });
            errorView = addStatusView(layout);
        }
        show(STATUS_ERROR, errorView);
    }

    /**
     * Hides every status view and shows the content again.
     */
    public void showNone() {
        show(STATUS_CONTENT, null);
    }

    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
    }

    /**
     * Walks all children on each call, so content added after a status view was built is handled
     * too; a null statusView means the content state.
     */
    private void show(int status, View statusView) {
        viewStatus = status;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isStatusView(child)) {
                // A status view is GONE unless it is the one asked for.
                child.setVisibility(child == statusView ? VISIBLE : GONE);
            } else {
                // Content is INVISIBLE rather than GONE while a status view shows, so it keeps its
                // measured size.
                child.setVisibility(statusView == null ? VISIBLE : INVISIBLE);
            }
        }
    }

    private boolean isStatusView(View view) {
        // The null check keeps a null view from matching status fields that are still null.
        return view != null && (view == loadingView || view == emptyView || view == errorView);
    }

    private LinearLayout newStatusLayout() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Takes the touches, so nothing under the status view reacts.
        layout.setClickable(true);
        return layout;
    }

    private TextView newText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        // 10 dp of padding in pixels, truncated rather than rounded.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    private View addStatusView(View view) {
        // Starts hidden; show sets its visibility right after.
        view.setVisibility(GONE);
        // Appended last, so it is drawn above the content children.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }
}
