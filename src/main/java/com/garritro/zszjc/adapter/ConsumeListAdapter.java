/*
 * Binds account records to rows showing a formatted time, a signed and coloured amount, and a type
 * label chosen from the record's type code.
 */
package com.garritro.zszjc.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garritro.zszjc.R;
import com.garritro.zszjc.bean.ConsumeInfo;
import com.garritro.zszjc.utils.PriceUtils;
import com.garritro.zszjc.utils.TimeUtlis;

import java.util.List;

/**
 * 消费明细列表
 */

public class ConsumeListAdapter extends BaseQuickAdapter<ConsumeInfo, BaseViewHolder> {
    Context context;

    public ConsumeListAdapter(int layoutResId, List<ConsumeInfo> data,Context context) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsumeInfo item) {
        // date_time must be at least 14 characters long, or substring throws and the row cannot be
        // bound.
        String monthDay=item.getDate_time().substring(9,14);

        helper.setText(R.id.tv_time, TimeUtlis.formatYearMonthDayHourMinuteSecond(item.getDate_time()));
        // The amount must parse as a float, or NumberFormatException ends the bind; the text set
        // here is replaced by whichever branch runs next.
        helper.setText(R.id.tv_amout,PriceUtils.formatPriceTwo(Float.parseFloat(item.getAmount())));
        // Sign and colour first follow the amount: a positive amount gets a + and color_60da9e,
        // while zero or negative gets color_333333 with no added sign.
        if(Float.parseFloat(item.getAmount())>0){
            helper.setText(R.id.tv_amout,"+"+PriceUtils.formatPriceTwo(Float.parseFloat(item.getAmount())));
            ((TextView)helper.getView(R.id.tv_amout)).setTextColor(ContextCompat.getColor(context,R.color.color_60da9e));
        }else {

            helper.setText(R.id.tv_amout,PriceUtils.formatPriceTwo(Float.parseFloat(item.getAmount())));
            ((TextView)helper.getView(R.id.tv_amout)).setTextColor(ContextCompat.getColor(context,R.color.color_333333));
        }
        // The type code then overrides that choice: 1 shows + with color_60da9e and 充值, 2 shows -
        // with color_333333 and 消费, 3 shows no added sign with color_60da9e and 退款. With amount
        // 12.5 and type 2, the row first gets + and then -. Any other code leaves the amount as
        // set above and leaves tv_type unset. The type must be non-null.
        if(item.getType().equals("1")){
            helper.setText(R.id.tv_amout,"+"+PriceUtils.formatPriceTwo(Float.parseFloat(item.getAmount())));
            ((TextView)helper.getView(R.id.tv_amout)).setTextColor(ContextCompat.getColor(context,R.color.color_60da9e));
            helper.setText(R.id.tv_type,"充值");
        }else if(item.getType().equals("2")){
            helper.setText(R.id.tv_amout,"-"+PriceUtils.formatPriceTwo(Float.parseFloat(item.getAmount())));
            ((TextView)helper.getView(R.id.tv_amout)).setTextColor(ContextCompat.getColor(context,R.color.color_333333));
            helper.setText(R.id.tv_type,"消费");
        }else if(item.getType().equals("3")){
            helper.setText(R.id.tv_amout,PriceUtils.formatPriceTwo(Float.parseFloat(item.getAmount())));
            ((TextView)helper.getView(R.id.tv_amout)).setTextColor(ContextCompat.getColor(context,R.color.color_60da9e));
            helper.setText(R.id.tv_type,"退款");

        }
    }
}
