/*
 * Binds a mixed home list in which each item's view type code, one of seven registered here, picks
 * its row layout. Only codes 2 and 4 fill in data. Code 2 loads a car picture and writes the name,
 * down payment and instalment text into a custom tile view. Code 4 writes a brand name and loads
 * its logo. Pictures go through the ILFactory loader with one default image for both loading and
 * failure. Codes 1, 3, 5 and 6 are shown as inflated, and code 7 only gets a click listener.
 */
package com.garritro.zszjc.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.exploitlibrary.imageloader.ILFactory;
import com.example.exploitlibrary.imageloader.ILoader;
import com.garritro.zszjc.R;
import com.garritro.zszjc.bean.CarBrandInfo;
import com.garritro.zszjc.bean.MultipleItem;
import com.garritro.zszjc.utils.PriceUtils;
import com.garritro.zszjc.view.HomeIconBargainCarView;

import java.util.List;

public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {
    private Activity activity;
    private Context context;

    public MultipleItemQuickAdapter(Context context, List data, Activity activity) {
        super(data);
        this.activity = activity;
        this.context = context;

        // The codes are not registered in numeric order; convert switches on these same numbers.
        addItemType(1, R.layout.item_home_setcion);
        addItemType(6, R.layout.item_home_setcion_hot_carbrand);

        addItemType(2, R.layout.item_bragian_car);
        addItemType(3, R.layout.line_horizontal_long_5dp);
        addItemType(4, R.layout.item_hot_brand);
        addItemType(5, R.layout.item_home_banner_image);
        addItemType(7, R.layout.item_home_hot_carbrand_more);


    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
        switch (helper.getItemViewType()) {
            case 1:

                break;
            case 6:

                break;

            case 2:
                helper.getLayoutPosition();
                final HomeIconBargainCarView homeIconBargainCarView = helper.getConvertView().findViewById(R.id.hibcv);
                // Rows whose layout position is a multiple of 3, such as 0, 3 and 6, call
                // setLineVisible. The layout position counts every row, including headers and
                // spacers, so which tiles match depends on the rows that come before them.
                if (helper.getLayoutPosition() % 3 == 0) {
                    homeIconBargainCarView.setLineVisible();
                }
                // The same default picture serves as both placeholder and error image.
                ILFactory.getLoader().loadNet(homeIconBargainCarView.getIvIconImage(), item.getSpecialSaleInfo().getCarPicUrl(),
                        new ILoader.Options(R.mipmap.home_middle_image_default, R.mipmap.home_middle_image_default));
                homeIconBargainCarView.setTvCarCategoryName(item.getSpecialSaleInfo().getName());
                // PriceUtils formats the down payment. The instalment line casts the monthly
                // amount to int, which drops any fraction: 1234.8 per month over 36 periods shows
                // as "1234元x36期".
                homeIconBargainCarView.setTvDownPayment(PriceUtils.formatPriceDownPayment(item.getSpecialSaleInfo().getDownPayment()));
                homeIconBargainCarView.setTvInstallment((int)item.getSpecialSaleInfo().getMonthPayment() + "元x" + item.getSpecialSaleInfo().getPeriod() + "期");
                item.getSpecialSaleInfo();
                homeIconBargainCarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;

            case 4:

                helper.setText(R.id.tv_car_brand, item.getHotCarBrandInfo().getName());
                // Brand logos use a different default picture from the car tiles.
                ILFactory.getLoader().loadNet((ImageView) helper.getView(R.id.iv_car_brand), item.getHotCarBrandInfo().getPicUrl(),
                        new ILoader.Options(R.mipmap.home_bottom_logo_default, R.mipmap.home_bottom_logo_default));

                final CarBrandInfo carBrand = new CarBrandInfo();
                carBrand.setId(item.getHotCarBrandInfo().getCarBrandId());
                carBrand.setName(item.getHotCarBrandInfo().getName());
                carBrand.setPicUrl(item.getHotCarBrandInfo().getPicUrl());

                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                break;
            case 7:
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;



        }
    }
}
