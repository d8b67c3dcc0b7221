/*
 * Shows a home-screen tile with a category name, down-payment text, installment text, an icon and
 * two divider lines, all taken from one inflated layout. Both constructors run initView first, and
 * every setter depends on it because they use the child views it looks up. The attribute
 * constructor copies XML attributes into fields, pushes them into the views, and hides the
 * down-payment text when it is empty. After that, the setters change the text, and setIvIconImage
 * loads an icon URL through Glide.
 */
package com.garritro.zszjc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garritro.zszjc.R;

/**
 * <p>
 * 描述: 首页砍价图标
 */


public class HomeIconBargainCarView extends RelativeLayout {
    private TextView tvCarCategoryName;
    private TextView tvDownPayment;
    private TextView tvInstallment;
    private ImageView ivIconImage;
    private String carCategoryName;
    private String downPayment;
    private String installment;
    private int iconImage;
    private View vLineLeft;
    private View vLineRight;


    public ImageView getIvIconImage() {
        return ivIconImage;
    }

    public HomeIconBargainCarView(Context context) {
        super(context);
        initView(context);
    }


    public HomeIconBargainCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = null;
        if (attrs != null) {
            typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HomeIconBargainCarView);
        }
        if (typedArray != null) {
            // Styleable indices are used directly: 0 is the name, 1 the icon, 2 the installment
            // and 3 the down payment.
            carCategoryName = typedArray.getString(0);
            downPayment = typedArray.getString(3);
            installment = typedArray.getString(2);
            // A missing icon attribute gives 0, and setImageResource then leaves the image empty.
            iconImage = typedArray.getResourceId(1, 0);
            // Recycling hands the TypedArray back to the framework, so every field must be read
            // before this call.
            typedArray.recycle();
        }
        initView(context);
        tvCarCategoryName.setText(carCategoryName);
        tvDownPayment.setText(downPayment);
        tvInstallment.setText(installment);
        ivIconImage.setImageResource(iconImage);

        // Only this path hides an empty down payment. setTvDownPayment never changes visibility,
        // so text set later stays hidden here.
        if (TextUtils.isEmpty(downPayment)) {
            tvDownPayment.setVisibility(GONE);
        }


    }

    public void setTvCarCategoryName(String CarCategoryName) {
        tvCarCategoryName.setText(CarCategoryName);
    }

    public void setTvDownPayment(String DownPayment) {
        tvDownPayment.setText(DownPayment);
    }

    public void setTvInstallment(String Installment) {
        tvInstallment.setText(Installment);
    }

    /**
     * 显示左右分隔线
     */
    public void setLineVisible() {
        // The starting visibility of both dividers comes from the layout, and nothing in this
        // class hides them again.
        vLineLeft.setVisibility(VISIBLE);
        vLineRight.setVisibility(VISIBLE);
    }

    public void initView(Context context) {
        // With attachToRoot true, the layout's views are added under this RelativeLayout and the
        // returned view is this object, so findViewById searches the new children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_home_bargain_car, this, true);
        tvCarCategoryName = view.findViewById(R.id.tv_car_categray_name);
        tvDownPayment = view.findViewById(R.id.tv_down_payment);
        tvInstallment = view.findViewById(R.id.tv_installment);
        ivIconImage = view.findViewById(R.id.iv_icon_image);

        vLineLeft = view.findViewById(R.id.v_line_left);
        vLineRight = view.findViewById(R.id.v_line_right);
    }

    public void setIvIconImage(String iconUrl, int errumImg) {
        // errumImg shows while the image loads and again if the load fails.
        Glide.with(getContext())
                .load(iconUrl)
                .placeholder(errumImg)
                .error(errumImg)
                .into(ivIconImage);
    }

}
