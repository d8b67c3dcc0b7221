/*
 * Shows a list of message types, each with a checkbox whose state is kept in the item's checked
 * flag, so several rows can be checked at once.
 */
package com.garritro.zszjc.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garritro.zszjc.R;
import com.garritro.zszjc.bean.MultiChoiceInfo;

import java.util.List;

public class MultiChoiceListAdapter extends BaseQuickAdapter<MultiChoiceInfo, BaseViewHolder> {
    public MultiChoiceListAdapter(int layoutResId, List<MultiChoiceInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MultiChoiceInfo item) {
        helper.setText(R.id.tv_msg_type, item.getMsgType());

        final CheckBox cb =  helper.convertView.findViewById(R.id.cb);
        // The old listener is cleared first so that setting the state for a recycled row does not
        // write into the item the row showed before.
        cb.setOnCheckedChangeListener(null);
        cb.setChecked(item.isChecked());

        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setChecked(isChecked); //checkbox的选中与bean绑定
            }
        });
        // A tap anywhere on the row flips the checkbox, and the checkbox listener above then
        // copies the new state into the item.
        helper.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb.setChecked(!item.isChecked()); //item点击时checkbox状态取反，并与bean绑定
                item.setChecked(item.isChecked());
            }
        });
    }
}
