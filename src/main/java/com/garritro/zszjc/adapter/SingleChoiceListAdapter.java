/*
 * Renders a list with one checkbox per row and keeps at most one row checked, storing the chosen
 * adapter position in checkedPosition for callers to read. Checked positions live in a map shared
 * by all rows. A row tap or a checkbox change either clears the map and adds its own position, or
 * removes that position when unchecking. After each change the whole list is redrawn so other rows
 * show as unchecked, except while convert itself is setting a checkbox.
 */
package com.garritro.zszjc.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garritro.zszjc.R;
import com.garritro.zszjc.bean.CSourceListInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleChoiceListAdapter extends BaseQuickAdapter<CSourceListInfo, BaseViewHolder> {

    /**
     * Holds at most one key, because every put comes right after a clear.
     */
    private Map<Integer, Boolean> map = new HashMap<>();

    private int checkedPosition = -1;//记录当前选中CheckBox的位置（-1为默认未选中）

    /**
     * True only while convert sets the checkbox state. The listeners then skip
     * notifyDataSetChanged, so binding a row does not start another redraw in the middle of the
     * bind.
     */
    private boolean onBind;

    public int getCheckedPosition() {
        return checkedPosition;
    }

    public SingleChoiceListAdapter(int layoutResId, List<CSourceListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CSourceListInfo item) {
        // Captured once per bind, so both listeners refer to the position this row had when it was
        // last bound.
        final int positions = helper.getAdapterPosition();

        final CheckBox cb =  helper.convertView.findViewById(R.id.checkbox);

        helper.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap reads the checkbox's current state but never calls setChecked, so the
                // box changes only when the redraw rebinds every row from the map.
                if (cb.isChecked()) {
                    //点击已选中的checkbox时
                    map.remove(positions);
                    if (map.size() == 0) {
                        checkedPosition = -1;
                    }
                } else {
                    //点击未选中的checkbox时
                    map.clear(); //移除选中状态
                    map.put(positions, true); //更改选中item状态
                    checkedPosition = positions;
                }

                if (!onBind) {
                    notifyDataSetChanged();
                }
            }
        });

        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //点击未选中的checkbox时
                    map.clear(); //移除选中状态
                    map.put(positions, true); //更改选中item状态
                    checkedPosition = positions;
                } else {
                    //点击已选中的checkbox时
                    map.remove(positions);
                    if (map.size() == 0) {
                        checkedPosition = -1;
                    }
                }

                if (!onBind) {
                    notifyDataSetChanged();
                }
            }
        });

        // The listener is already attached, so setChecked here runs onCheckedChanged and rewrites
        // the map for this position; onBind keeps that call from redrawing.
        onBind = true;
        if (map != null && map.containsKey(positions)) {
            cb.setChecked(true);
        } else {
            cb.setChecked(false);
        }

        onBind = false;
    }
}
