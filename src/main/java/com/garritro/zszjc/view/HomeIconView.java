/*
 * Shows a home-screen function tile with a title, a number line, an icon, a red dot and a badge
 * count, all in one inflated layout. The constructors run initView first to look up the children.
 * The attribute constructor then applies the title, number and icon from XML, and hides the number
 * text when it is empty. Callers drive the tile through setters: setIconNumbe fills both the
 * number text and the badge, and shows the badge only for positive counts. The red-dot methods
 * switch the dot between visible and invisible.
 */
package com.garritro.zszjc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garritro.zszjc.R;

/**
 * <p>
 * 描述: 首页功能图标
 */


public class HomeIconView extends RelativeLayout {
    private TextView tvIconTitle;
    private TextView tvIconNumber;
    private TextView tvBageView;

    private ImageView ivIconImage, ivIconRed, ivNoticeRed;
    private LinearLayout ll_main;
    private String title;
    private String numberDescribe;
    private String numebr;
    private int iconImage;
    private IconClickCallback callback;

    public ImageView getIvIconImage() {
        return ivIconImage;
    }

    public HomeIconView(Context context) {
        super(context);
        initView(context);
    }


    public HomeIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = null;
        if (attrs != null) {
            typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HomeIconView);
        }
        if (typedArray != null) {
            // Indices: 0 is the title, 1 the icon resource, 2 the number and 3 the number
            // description.
            title = typedArray.getString(0);
            numebr = typedArray.getString(2);
            numberDescribe = typedArray.getString(3);
            iconImage = typedArray.getResourceId(1, 0);
            typedArray.recycle();
        }
        initView(context);
        tvIconTitle.setText(title);
        tvIconNumber.setText(numebr);
        ivIconImage.setImageResource(iconImage);

        // An empty number from XML sets the number text to GONE. setIconNumbe later updates its
        // text but not its visibility, so in that case it stays hidden.
        if (TextUtils.isEmpty(numebr)) {
            tvIconNumber.setVisibility(GONE);
        }


    }


    public void initView(Context context) {
        // Inflating with attachToRoot true places the layout under this view, so every lookup
        // below searches those children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_home_icon, this, true);
        tvIconTitle = view.findViewById(R.id.tv_icon_title);
        tvIconNumber = view.findViewById(R.id.tv_icon_number);
        ivIconImage = view.findViewById(R.id.iv_icon_image);
        ll_main = view.findViewById(R.id.ll_main);
        ivIconRed = view.findViewById(R.id.iv_red);
        tvBageView = view.findViewById(R.id.bar_num);

    }

    public void setIconRedVisble() {
        ivIconRed.setVisibility(VISIBLE);
    }

    /**
     * This sets a local drawable at once, with no Glide request.
     */
    public void setIvIconImage(int resourceID) {
        ivIconImage.setImageResource(resourceID);
    }

    public void setIvIconImage(String iconUrl, int errumImg) {
        Glide.with(getContext())
                .load(iconUrl)
                .placeholder(errumImg)
                .error(errumImg)
                .into(ivIconImage);
    }


    public void setIconText(String miSwitch) {
        tvIconTitle.setText(miSwitch);
    }

    /**
     * INVISIBLE keeps the dot's space, so the surrounding layout does not shift when it toggles.
     */
    public void setIconRedInVisible() {
        ivIconRed.setVisibility(INVISIBLE);
    }

    public void setIconNumbe(int number) {
        // The count goes into the number text for any value, including zero and negatives; for
        // example, 0 becomes "0".
        tvIconNumber.setText(number + "");
        // Example: 3 shows a badge reading "3". Both 0 and -1 make the badge INVISIBLE, though its
        // text is still updated just below.
        if (number > 0) {
            tvBageView.setVisibility(VISIBLE);
        } else {
            tvBageView.setVisibility(INVISIBLE);
        }
        tvBageView.setText(number + "");
    }

    /**
     * This replaces any earlier callback, and null is accepted.
     */
    public void setIconClickCallback(IconClickCallback callback) {
        this.callback = callback;
    }

    /**
     * A one-method listener for a touch on the tile.
     */
    public interface IconClickCallback {
        void ontouchClick();
    }
}
