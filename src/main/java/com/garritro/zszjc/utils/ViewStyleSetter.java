package com.garritro.zszjc.utils;

import android.graphics.Outline;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 给控件设置圆角(API 21 及以上, 通过轮廓裁剪)
 */
public class ViewStyleSetter {
    private View mView;

    public ViewStyleSetter(View view) {
        this.mView = view;
    }

    /**
     * Clips the view to a rounded rectangle of its own size with the given corner radius in
     * pixels.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setRound(final float radius) {
        mView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        mView.setClipToOutline(true);
        mView.invalidateOutline();
    }
}
