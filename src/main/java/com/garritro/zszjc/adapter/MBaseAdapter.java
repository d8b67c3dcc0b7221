package com.garritro.zszjc.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over a list: the count, items and ids come from the list, rows from getView.
 */
public abstract class MBaseAdapter extends BaseAdapter {
    private List<?> list;

    public MBaseAdapter(List<?> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
