/*
 * Shows a full-width dialog at the bottom of the screen: a bar with cancel on the left and confirm
 * on the right, above a row of wheels that a subclass adds. The dialog is built on the first
 * show() and kept, so later shows reuse the same dialog and the same wheels. Cancel calls
 * dismiss(), while confirm only calls onConfirm(), so the dialog stays open after confirm unless
 * the subclass dismisses it.
 */
package com.garritro.zszjc.view.picker1.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritro.zszjc.view.doubleDataPicker.WheelView;

/**
 * Bottom dialog with a 取消 / 确定 bar over a row of wheels. The wheels are built on the first show.
 */
abstract class WheelPicker {
    protected final Activity activity;
    /**
     * Stays null until the first show(), so dismiss() before that does nothing.
     */
    private Dialog dialog;

    WheelPicker(Activity activity) {
        this.activity = activity;
    }

    /**
     * Adds the wheels to the row; called once, before the first show.
     */
    protected abstract void addWheels(LinearLayout row);

    /**
     * Called when 确定 is tapped.
     */
    protected abstract void onConfirm();

    public void show() {
        // This is the only place createDialog() runs, so addWheels is called at most once per
        // picker.
        if (dialog == null) {
            dialog = createDialog();
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    protected WheelView newWheel(LinearLayout row) {
        WheelView wheel = new WheelView(activity);
        // Width 0 with weight 1 makes all wheels share the row equally; three wheels each get a
        // third.
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private Dialog createDialog() {
        Dialog dialog = new Dialog(activity);
        // Android requires this call before setContentView, which comes later in this method.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = newButton("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView confirm = newButton("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
        bar.addView(cancel);
        // The weighted spacer takes all the free width, which pushes confirm to the right edge.
        bar.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Runs after the bar is added, so the wheels sit below it.
        addWheels(row);
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        // Window settings come after setContentView. A null window keeps the default size and
        // position.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private TextView newButton(String text) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(0xFF60DA9E);
        // 12 dp in pixels; at density 2.0 this gives 24 px, and the cast drops any fraction.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }
}
