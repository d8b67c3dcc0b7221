package com.garritro.zszjc.view.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Adapter interface. Your adapter should implement this interface.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

    /**
     * @return a View to display as sticky header
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * Get a header id. List items for which the getHeaderId returns same header id, will
     * be grouped together under same header view.
     *
     * @param position
     * @return an id for for the header at the given position.
     */
    long getHeaderId(int position);
}
