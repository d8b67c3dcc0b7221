/*
 * A GridLayout of store labels that starts with one blank StoreLabelView acting as the add button
 * and inserts each new label just ahead of it. addItem keeps the child views, storeLabelTextList
 * (non-empty texts in insertion order) and uploadViewList (every view after the first) in step.
 * Sizes and the label limit come from styleable attributes, and right margins spread the columns
 * over the screen width. setEditable(false) removes the last child, which is the add button while
 * it is still last.
 */
package com.garritro.zszjc.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridLayout;

import com.example.exploitlibrary.kit.DisplayUtils;
import com.garritro.zszjc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：门店标签
 */
public class AddStoreLabelGridLayout extends GridLayout {
    private Context mContext;
    private int itemWidth;
    private int itemHeight;
    /**
     * The constructor always overwrites this from attribute index 0, whose default is
     * Integer.MAX_VALUE.
     */
    private int maxNumber = 8; // 最大个数，默认8
    private ArrayList<StoreLabelView> uploadViewList = new ArrayList<>();
    private ArrayList<String> storeLabelTextList = new ArrayList<>();
    private boolean editable = true; // 默认可编辑

    public void setEditable(boolean editable) {
        this.editable = editable;
        //移除添加按钮
        if (!editable) {
            // Takes whatever child is last, so it drops the add button only while the button is
            // still last; labels added later are appended at the end.
            removeView(getChildAt(getChildCount() - 1));
        }
    }

    public AddStoreLabelGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;

        TypedArray ta_grid = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AddStoreLabelGridLayout, defStyle, 0);
        // Indices 0, 1 and 2 of the styleable array are read as the label limit, the item width
        // (default 200 px) and the item height (default 130 px).
        maxNumber = ta_grid.getInteger(0, Integer.MAX_VALUE);
        itemWidth = ta_grid.getDimensionPixelSize(1, 200);
        itemHeight = ta_grid.getDimensionPixelSize(2, 130);
        ta_grid.recycle();

        if (editable) {
            // editable is still true here, so every instance starts with one blank view, the add
            // button, as child 0.
            addItem(null); // 添加添加按钮
        }
    }

    public AddStoreLabelGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 获取Layout的布局参数
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return super.generateDefaultLayoutParams();
    }

    /**
     * 获取Layout子控件的布局参数
     */
    public android.view.ViewGroup.LayoutParams getMyLayoutParams() {
        // addView converts these through generateLayoutParams into GridLayout params, which is why
        // the MarginLayoutParams cast in addItem succeeds.
        android.view.ViewGroup.LayoutParams lp = new android.view.ViewGroup.LayoutParams(itemWidth, itemHeight);

        return lp;
    }

    /**
     * 根据属性集返回layoutParams
     *
     * @see android.view.ViewGroup#generateLayoutParams(android.util.AttributeSet)
     */
    @Override
    public android.widget.GridLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return super.generateLayoutParams(attrs);
    }

    /**
     * Returns the live list, so changes made by the caller alter the stored texts.
     */
    public List getStoreLabelTextList() {
        return storeLabelTextList;
    }

    /**
     * Joins with ';' and no trailing separator, e.g. [A, B, C] gives A;B;C; an empty list gives
     * the empty string.
     */
    public String getStoreLabelTextString() {
        StringBuilder storeLabelText = null;
        if (storeLabelTextList != null && storeLabelTextList.size() > 0) {
            storeLabelText = new StringBuilder();
            for (int i = 0; i < storeLabelTextList.size(); i++) {
                storeLabelText.append(storeLabelTextList.get(i));
                if (i < storeLabelTextList.size() - 1) {
                    storeLabelText.append(";");
                }
            }
        }
        return storeLabelText == null ? "" : storeLabelText.toString();
    }

    /**
     * 添加标签
     */
    public void addItem(String text) {
        if (storeLabelTextList == null) {
            storeLabelTextList = new ArrayList<>();
        }
        final StoreLabelView storeLabelView = new StoreLabelView(mContext);
        // Null or empty text gives a blank view that is placed but not recorded; this is how the
        // constructor makes the add button.
        if (!TextUtils.isEmpty(text)) {
            storeLabelView.setTvStoreLabel(text);
            storeLabelTextList.add(text);
        }

        //索引位置
        int index = 0;
        // The first child (the add button) goes to index 0; every later label goes at childCount -
        // 1, just ahead of the button. Without the add button, labels go at the end.
        if (getChildCount() == 0 || !editable) {
            index = getChildCount();
        } else {
            index = getChildCount() - 1;
        }

        //添加到list集合中
        if (getChildCount() != 0) {
            // The first child ever added is the add button, which stays out of this list.
            uploadViewList.add(storeLabelView);
        }

        //添加到控件中
        addView(storeLabelView, index, getMyLayoutParams());

        //设置间距
        ViewGroup.MarginLayoutParams p = (MarginLayoutParams) storeLabelView.getLayoutParams();
        if (itemWidth > 0) {
            // Splits the width left after all columns over the gaps, e.g. 1080 px screen, no
            // padding, 4 columns of 200 px: (1080 - 800) / 3 = 93 px right margin. The view needs
            // an Activity context for the cast.
            final int spaceWidth = (DisplayUtils.getWidthPx((Activity) getContext()) - getPaddingLeft() - getPaddingRight() - getColumnCount() * itemWidth) / (getColumnCount() - 1);
            p.setMargins(0, DisplayUtils.dip2px(mContext, 7), spaceWidth, 0);
        } else {
            p.setMargins(0, 0, DisplayUtils.dip2px(mContext, 15), DisplayUtils.dip2px(mContext, 15));
        }

        //初始化点击事件
        initListener(storeLabelView);

        //标签数达到最大值时,隐藏最后一个控件
        if (editable && getChildCount() == maxNumber + 1) {
            // Children are the labels plus the button, so with maxNumber 8 the button is hidden
            // when the eighth label makes 9 children.
            getChildAt(getChildCount() - 1).setVisibility(GONE);
        }
    }

    // 是否存在同名
    public boolean hasExist(String text) {
        // Exact, case-sensitive match against recorded texts only.
        if (storeLabelTextList.size() > 0) {
            for (int i = 0; i < storeLabelTextList.size(); i++) {
                if (storeLabelTextList.get(i).equals(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The registered delete callback has an empty body, so a delete from a label changes neither
     * the grid nor storeLabelTextList.
     */
    public void initListener(final StoreLabelView storeLabelView) {
        //删除事件
        storeLabelView.setDeleteListener(new StoreLabelView.DeleteListener() {
            @Override
            public void delete(String picPath, String picUrl) {
            }
        });
    }

}
