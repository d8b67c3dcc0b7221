/*
 * A tab item with an icon above a text. Its three-argument constructor reads icon size,
 * icon-to-text gap, icon and text from the TabView styleable, with 25dp and 5dp size defaults. It
 * then inflates the child layout into itself and applies those values. A click marks both icon and
 * text as selected, so selector drawables and colours switch state.
 */
package com.garritro.zszjc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.exploitlibrary.kit.DisplayUtils;
import com.garritro.zszjc.R;

public class TabView extends FrameLayout {
    private ImageView ivTabIcon;
    private TextView tvTabText;

    private float textSize;
    private float iconWidth; // 图标宽度
    private float iconHeight; //图标高度
    private Drawable tabIcon; // tab图标
    private float drawablePadding;
    private String tabText;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        // A defStyleAttr of 0 means no theme style attribute supplies defaults.
        this(context, attrs, 0);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = null;
        // A view created from code has no attributes. Its size and padding fields then take the
        // default values and its icon and text stay null.
        if (attrs == null) {
            typedArray = null;
            iconWidth = DisplayUtils.dip2px(context, 25);
            iconHeight = DisplayUtils.dip2px(context, 25);
            drawablePadding = DisplayUtils.dip2px(context, 5);
        } else {
            typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TabView);
        }

        // Attributes are read by index, so the index-to-attribute mapping must match the order of
        // the TabView styleable.
        if (typedArray != null) {
            // 属性下标: 0 图标宽度, 1 图标高度, 2 文字与图标间距, 3 图标, 4 文字
            iconWidth = typedArray.getDimension(0, DisplayUtils.dip2px(context, 25));
            iconHeight = typedArray.getDimension(1, DisplayUtils.dip2px(context, 25));
            drawablePadding =
                    typedArray.getDimension(2, DisplayUtils.dip2px(context, 5));
            // Both calls return null when the attribute is absent, and null then leaves the icon
            // and text empty.
            tabText = typedArray.getString(4);
            tabIcon = typedArray.getDrawable(3);
            // The TypedArray must not be read after recycle, so every value is copied out first.
            typedArray.recycle();
        }

        // Because attachToRoot is true, the returned root is this TabView, and lookups search the
        // inflated children.
        View rootContainer = LayoutInflater.from(context).inflate(R.layout.layout_tab_view, this, true);
        ivTabIcon = (ImageView) rootContainer.findViewById(R.id.iv_tab_icon);
        tvTabText = (TextView) rootContainer.findViewById(R.id.tv_tab_text);

        // Setting the width and height before the first layout pass takes effect without
        // requestLayout. The float sizes are truncated by the cast.
        ivTabIcon.getLayoutParams().width = (int) iconWidth;
        ivTabIcon.getLayoutParams().height = (int) iconHeight;
        ivTabIcon.setImageDrawable(tabIcon);

        // Top padding on the text creates the gap between the icon and the text.
        tvTabText.setPadding(0, (int) drawablePadding, 0, 0);
        tvTabText.setText(tabText);

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing in this class clears the selected state, so deselecting other tabs is
                // left to the caller.
                TabView.this.ivTabIcon.setSelected(true);
                TabView.this.tvTabText.setSelected(true);
            }
        });
    }

    public void setTabIcon(Drawable icon) {
        // Only the drawable changes; the icon size set in the constructor stays.
        this.ivTabIcon.setImageDrawable(icon);
    }
}
