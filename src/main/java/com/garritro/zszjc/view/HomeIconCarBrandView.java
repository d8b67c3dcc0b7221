/*
 * Shows a car-brand tile with a name and an icon by inflating an item layout into this
 * RelativeLayout. Both constructors call initView first, so the setters can reach the views it
 * looks up. The attribute constructor also reads a name string and an icon resource from XML and
 * applies them. Later content comes through setTvCarBrandName, or through setIvIconImage, which
 * loads a remote image with Glide.
 */
package com.garritro.zszjc.view;

import android.content.Context;
import android.content.res.TypedArray;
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
 * 描述: 首页车辆 品牌
 */


public class HomeIconCarBrandView extends RelativeLayout {
    private TextView tvCarBrandName;
    private ImageView ivIconImage;
    private String carBrandName;
    private int iconCarBrandImage;


    public ImageView getIvIconImage() {
        return ivIconImage;
    }

    public HomeIconCarBrandView(Context context) {
        super(context);
        initView(context);
    }


    public HomeIconCarBrandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = null;
        if (attrs != null) {
            typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HomeIconCarBrandView);
        }
        if (typedArray != null) {
            // Index 0 is the brand name and index 1 the icon resource. A missing icon gives 0, so
            // the image stays empty.
            carBrandName = typedArray.getString(0);
            iconCarBrandImage = typedArray.getResourceId(1, 0);
            typedArray.recycle();
        }
        initView(context);
        tvCarBrandName.setText(carBrandName);
        ivIconImage.setImageResource(iconCarBrandImage);


    }

    public void setTvCarBrandName(String CarCategoryName) {
        tvCarBrandName.setText(CarCategoryName);
    }



    public void initView(Context context) {
        // If item_hot_brand lacks tv_car_brand or iv_car_brand, findViewById returns null and the
        // setters throw NullPointerException.
        View view = LayoutInflater.from(context).inflate(R.layout.item_hot_brand, this, true);
        tvCarBrandName = view.findViewById(R.id.tv_car_brand);
        ivIconImage = view.findViewById(R.id.iv_car_brand);
    }

    public void setIvIconImage(String iconUrl, int errumImg) {
        // errumImg is both the placeholder and the error image, so a failed URL still shows it.
        Glide.with(getContext())
                .load(iconUrl)
                .placeholder(errumImg)
                .error(errumImg)
                .into(ivIconImage);
    }

}
