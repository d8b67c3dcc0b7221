/*
 * Shows student rows with a numbered name, the sex, a class name taken from the area's full name,
 * and a colored status label. Status codes 0, 1 and 2 each get their own text and color, and any
 * other code falls through to the last branch. Replacing the list resets a counter that convert
 * increments once per bound row.
 */
package com.garritro.zszjc.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garritro.zszjc.R;
import com.garritro.zszjc.activity.user.StuDataAffirmListActivity;
import com.garritro.zszjc.bean.StuInfoBean;

import java.util.List;

public class StuDataAffirmAdapter extends BaseQuickAdapter<StuInfoBean, BaseViewHolder> {
    private int index=1;

    public StuDataAffirmListActivity context;

    public StuDataAffirmAdapter(int layoutResId, List<StuInfoBean> data,StuDataAffirmListActivity context) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    public void setNewData(@Nullable List<StuInfoBean> data) {
        super.setNewData(data);
        index=1;
    }

    @Override
    protected void convert(BaseViewHolder helper, StuInfoBean item) {

        // Only "1" shows 男, and every other value shows 女; the leading spaces are part of the
        // text.
        if (item.getSex().equals("1")){
            helper.setText(R.id.tv_sex, "    男");
        }else {
            helper.setText(R.id.tv_sex, "    女");
        }
        // Takes the third "|"-separated part of the area's full name, so "A|B|C|D" gives "C". A
        // name with fewer than three parts throws ArrayIndexOutOfBoundsException.
        helper.setText(R.id.tv_class_name, item.getArea().getFullName().split("\\|")[2]);
        // The number comes from the item's own index, not from the adapter counter: index 3 with
        // name X gives "3.X".
        helper.setText(R.id.tv_name, item.getIndex()+"."+item.getName());
        index++;
        TextView tvStatus = helper.getView(R.id.tv_status);

        // equals is called on getState's result, so the state must not be null.
        if (item.getState().equals("0")){
            tvStatus.setTextColor(Color.parseColor("#adadad"));
            helper.setText(R.id.tv_status, "待完善");
        }else if(item.getState().equals("1")){
            tvStatus.setTextColor(Color.parseColor("#ff2a2a"));
            helper.setText(R.id.tv_status, "待审核");
        }else if(item.getState().equals("2")){
            tvStatus.setTextColor(Color.parseColor("#60da9e"));
            helper.setText(R.id.tv_status, "审核通过");
        }else {
            tvStatus.setTextColor(Color.parseColor("#47c8dc"));
            helper.setText(R.id.tv_status, "待修改");
        }

    }
}
