/*
 * Keeps one shared loading dialog with an animated image in static fields, and taps on it do not
 * close it. showDialog reuses the current dialog for the same Context; otherwise it dismisses that
 * dialog and builds a new one. dismissDialog stops the animation, closes the dialog and clears all
 * static state. Each showDialog should be paired with dismissDialog, because the static fields
 * hold the Context until then.
 */
package com.garritro.zszjc.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.garritro.zszjc.R;

public class LoadDialog extends Dialog {
    private static LoadDialog dialog;
    private static AnimationDrawable ad;
    private static Context mContext;

    /**
     * 加载ImageView动画
     *
     * @param context
     */
    public LoadDialog(Context context) {
        super(context, R.style.LoadingDialog);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        this.setContentView(v);
        ImageView iv = v.findViewById(R.id.iv_animation);
        // The constructor overwrites the static animation, so the most recently built dialog owns
        // it. The image background must be an AnimationDrawable, or this cast throws.
        ad = (AnimationDrawable) iv.getBackground();
    }


    /**
     * 显示加载
     *
     * @param mContext
     */
    public static LoadDialog showDialog(Context mContext) {

        try {
            // The Context is compared by identity, so a different Activity causes a rebuild. The
            // same Activity also causes one after dismissDialog has cleared the fields.
            if (dialog == null || mContext != LoadDialog.mContext) {
                dismissDialog();
                LoadDialog.mContext = mContext;

                dialog = new LoadDialog(mContext);
            }
            // Any exception is printed and swallowed, and the static dialog is returned anyway. It
            // can be null if construction failed.
            ad.start();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;

    }


    /**
     * 取消加载
     */
    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                ad.stop();
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // The statics are cleared even when the dialog was not showing, so the next showDialog
        // always builds a fresh dialog.
        dialog = null;
        ad = null;
        mContext = null;
    }

    /**
     * 点空白处，不能取消
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down events skip the default Dialog touch handling and are reported as unhandled; other
        // actions still reach it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return false;
        }
        return super.onTouchEvent(event);
    }
}
