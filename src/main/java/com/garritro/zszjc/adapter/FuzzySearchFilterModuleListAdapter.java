/*
 * Binds a list of filter entries, each with a name and a count, into list rows and marks at most
 * one row as selected. Rows are inflated from a caller-supplied layout or from a default one, and
 * a ViewHolder stored in the view's tag saves repeated view lookups on recycled rows. All rows
 * share one selection index. updateItemView changes that index and redraws; update swaps both the
 * list and the index but does not redraw.
 */
package com.garritro.zszjc.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garritro.zszjc.R;
import com.garritro.zszjc.bean.FuzzySearchFilterMoudle;

import java.util.List;

public class FuzzySearchFilterModuleListAdapter extends MBaseAdapter {
    private List<FuzzySearchFilterMoudle> datas;
    /**
     * -1 matches no row position, so no row is selected until an index is set.
     */
    private int selectedPosition = -1;
    /**
     * Stays 0 when the one-argument constructor is used, and getView treats 0 as the signal to
     * inflate the default row layout.
     */
    private int layoutId;

    public FuzzySearchFilterModuleListAdapter(List<FuzzySearchFilterMoudle> datas) {
        super(datas);
        this.datas = datas;
    }

    public FuzzySearchFilterModuleListAdapter(List<FuzzySearchFilterMoudle> datas,int layoutId) {
        super(datas);
        this.datas = datas;
        this.layoutId=layoutId;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must trigger a redraw for the new list and
     * index to show.
     */
    public void update(int selectedPosition, List<FuzzySearchFilterMoudle> datas){
        this.datas = datas;
        this.selectedPosition = selectedPosition;
    }

    public void updateItemView(int selectedPosition){
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if (convertView == null){
            if (layoutId==0){
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fuzzy_search_filter_moudle, parent, false);
            }else {
                convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            }
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        FuzzySearchFilterMoudle item = datas.get(position);
        // Both views are set in either branch because a recycled row may still carry the selected
        // state of an earlier position.
        if (selectedPosition == position){
            holder.tvName.setSelected(true);
            holder.tvCount.setSelected(true);
        }else {
            holder.tvName.setSelected(false);
            holder.tvCount.setSelected(false);
        }
        holder.tvName.setText(item.getName());
        // The count is followed by the character 人, so a count of 12 is shown as "12人".
        holder.tvCount.setText(item.getCount() + "人");
        return convertView;
    }


    class ViewHolder {

        TextView tvName;

        TextView tvCount;

    }


}
