/*
 * Draws a two-part row in a FrameLayout: a left label with an optional icon, and a right value
 * with an optional end arrow. The one- and two-argument constructors pass on to the three-argument
 * one. That constructor reads XML attributes, falls back to defaults when there are none, inflates
 * the layout and applies the values. After construction, only the right text can change, through
 * setRightText.
 */
package com.garritro.zszjc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garritro.zszjc.R;

public class LeftRightView extends FrameLayout {

    private TextView tvLeft;
    private TextView tvRight;

    private String leftText;
    private String rightText;
    private int rightTextColor;

    private Drawable leftIcon;
    private boolean showArrow;

    public LeftRightView(Context context) {
        this(context, null);
    }

    public LeftRightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftRightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = null;
        if (attrs != null) {
            typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LeftRightView);
        }
        if (typedArray != null) {
            leftIcon = typedArray.getDrawable(0);
            leftText = typedArray.getString(1);
            rightText = typedArray.getString(2);
            // Without the attribute, the arrow is shown. The else branch repeats both defaults for
            // views built in code with no attributes.
            showArrow = typedArray.getBoolean(4, true);
            // If index 3 is absent, the color falls back to the color_333333 resource.
            rightTextColor = typedArray.getColor(3, ContextCompat.getColor(getContext(), R.color.color_333333));
            typedArray.recycle();
        } else {
            showArrow = true;
            rightTextColor = ContextCompat.getColor(getContext(), R.color.color_333333);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.layout_left_right_view, this, true);
        tvLeft = view.findViewById(R.id.tv_left);
        tvRight = view.findViewById(R.id.tv_right);
        // Null texts are skipped, so whatever text the layout defines stays in place.
        if (leftText != null) {
            tvLeft.setText(leftText);
        }
        if (rightText != null) {
            tvRight.setText(rightText);
        }
        tvRight.setTextColor(rightTextColor);
        if (leftIcon != null) {
            leftIcon.setBounds(0, 0, leftIcon.getMinimumWidth(), leftIcon.getMinimumHeight());
            // The left icon goes at the start of the left TextView, at its intrinsic size.
            tvLeft.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null, null);
        }
        if (!showArrow) {
            // Hiding the arrow clears all four compound drawables on the right text, so any other
            // drawable the layout gave it is removed too.
            tvRight.setCompoundDrawables(null, null, null, null);
        }

    }

    public void setRightText(String s) {
        tvRight.setText(s);
    }
}
