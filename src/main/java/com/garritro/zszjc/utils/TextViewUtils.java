package com.garritro.zszjc.utils;

import android.widget.TextView;

/**
 * TextView 赋值
 */
public class TextViewUtils {

    /**
     * Sets the text, with null shown as an empty text. A null view is ignored.
     */
    public static void setText(TextView textView, String text) {
        if (textView == null) {
            return;
        }
        textView.setText(text == null ? "" : text);
    }
}
