/*
 * Wraps any given layout in a focusable PopupWindow that closes on outside touches, and opens or
 * closes it from one call. The constructor inflates the layout, sizes the window to its content
 * and gives it a transparent background. showPopupWindow drops the popup below an anchor, shifted
 * left by a given length, or dismisses it if it is already showing.
 */
package com.garritro.zszjc.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.garritro.zszjc.R;

public class MorePopupWindow extends PopupWindow {

    private View conentView;
    private View layout;

    public MorePopupWindow(Context context, int layoutID) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(layoutID, null);
        layout = conentView.findViewById(R.id.ll_layout);
        // The context must be an Activity, or this cast throws ClassCastException.
        int h = ((Activity) context).getWindowManager().getDefaultDisplay()
                .getHeight();
        int w = ((Activity) context).getWindowManager().getDefaultDisplay()
                .getWidth();
        // 设置PopupWindow的View
        this.setContentView(conentView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // The literal is zero, a fully transparent color, so the window background does not show.
        ColorDrawable dw = new ColorDrawable(0000000000);
        this.setBackgroundDrawable(dw);

    }


    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent, int length) {
        if (!this.isShowing()) {
            // A negative x offset moves the popup left; for example, a length of 100 puts it 100
            // pixels left of the anchor's left edge.
            this.showAsDropDown(parent, -length, 0);
        } else {
            this.dismiss();
        }
    }

    public View getConentView() {
        return conentView;
    }


}
