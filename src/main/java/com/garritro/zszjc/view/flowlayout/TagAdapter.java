package com.garritro.zszjc.view.flowlayout;

import android.view.View;

/**
 * Supplies the tags of a TagFlowLayout: one view per item, and whether it starts out selected.
 */
public abstract class TagAdapter<T> {
    private final T[] datas;

    public TagAdapter(T[] datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.length;
    }

    public T getItem(int position) {
        return datas[position];
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * @return true when the tag at this position starts out selected
     */
    public boolean setSelected(int position, T t) {
        return false;
    }
}
