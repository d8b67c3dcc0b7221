/*
 * Keeps a ListView and an optional floating header view inside one FrameLayout. A wrapper adapter
 * turns each item into a vertical row: the group header, shown only where the group starts,
 * followed by the item view. Every scroll event calls updateStickyHeader(). It finds the header of
 * the first visible row, reuses that view or replaces it, measures it, and moves it up as the next
 * group's header arrives. Adapter swaps and data changes remove the pinned header and post a new
 * pin for the next main-loop pass. When the list should not scroll under the header, its top
 * padding tracks the header's height.
 */
package com.garritro.zszjc.view.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * A ListView whose rows are grouped under headers from a StickyListHeadersAdapter. Each row that
 * starts a group shows its header above it, and the header of the group at the top of the list
 * stays pinned there. The rows keep the adapter's positions, so item clicks report adapter positions.
 */
public class StickyListHeadersListView extends FrameLayout {
    /**
     * Added first, so a header added later draws above it.
     */
    private final ListView list;
    private StickyListHeadersAdapter adapter;
    private View stickyHeader;
    /**
     * -1 means nothing is pinned. updateStickyHeader also checks stickyHeader for null, so a real
     * id of -1 still gets a header.
     */
    private long stickyHeaderId = -1;
    private boolean areHeadersSticky = true;
    private boolean drawingListUnderStickyHeader = true;

    /**
     * Registered on the client adapter. The list's own observers reach that same adapter through
     * WrapperAdapter.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            clearStickyHeader();
        }

        @Override
        public void onInvalidated() {
            clearStickyHeader();
        }
    };

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new ListView(context);
        list.setVerticalScrollBarEnabled(false);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // onScroll runs on scrolls and on the list's layout changes, so the pinned header follows
        // both.
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updateStickyHeader();
            }
        });
    }

    /**
     * @return the ListView that holds the rows
     */
    public ListView getWrappedList() {
        return list;
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        // Unregistering first stops the old adapter from clearing the header after the swap.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        clearStickyHeader();
        if (adapter == null) {
            list.setAdapter(null);
            return;
        }
        adapter.registerDataSetObserver(dataSetObserver);
        list.setAdapter(new WrapperAdapter(adapter));
    }

    public void setAreHeadersSticky(boolean areHeadersSticky) {
        this.areHeadersSticky = areHeadersSticky;
        // Turning sticking off removes the header view; turning it on pins one right away.
        if (!areHeadersSticky) {
            clearStickyHeader();
        } else {
            updateStickyHeader();
        }
    }

    /**
     * With true the list scrolls under the pinned header; with false the list starts below it.
     */
    public void setDrawingListUnderStickyHeader(boolean drawingListUnderStickyHeader) {
        this.drawingListUnderStickyHeader = drawingListUnderStickyHeader;
        updateListTop();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // Each row holds exactly one adapter item, so the positions passed to the listener are
        // adapter positions.
        list.setOnItemClickListener(listener);
    }

    public void setSelection(int position) {
        list.setSelection(position);
    }

    /**
     * Removes the header, resets the id and the padding. The posted update re-pins once the list
     * has laid out the new data.
     */
    private void clearStickyHeader() {
        if (stickyHeader != null) {
            removeView(stickyHeader);
            stickyHeader = null;
        }
        stickyHeaderId = -1;
        updateListTop();
        post(new Runnable() {
            @Override
            public void run() {
                updateStickyHeader();
            }
        });
    }

    private void updateListTop() {
        // Example: with a 40 px header that the list must not scroll under, the list's top padding
        // becomes 40; otherwise it is 0.
        int top = !drawingListUnderStickyHeader && stickyHeader != null ? stickyHeader.getMeasuredHeight() : 0;
        // The comparison skips setPadding when nothing changes, since setPadding asks for a new
        // layout.
        if (list.getPaddingTop() != top) {
            list.setPadding(list.getPaddingLeft(), top, list.getPaddingRight(), list.getPaddingBottom());
        }
    }

    /**
     * Pins the header of the first visible row, pushed up by the next group's header.
     */
    private void updateStickyHeader() {
        if (adapter == null || !areHeadersSticky) {
            return;
        }
        // Subtracts the ListView's own header views so that position indexes the adapter.
        int position = list.getFirstVisiblePosition() - list.getHeaderViewsCount();
        // A list header view at the top, or an empty list, only hides the pinned view, so it can
        // be reused later.
        if (position < 0 || position >= adapter.getCount() || list.getChildCount() == 0) {
            if (stickyHeader != null) {
                stickyHeader.setVisibility(INVISIBLE);
            }
            return;
        }
        long headerId = adapter.getHeaderId(position);
        // The view is rebuilt only when the group changes; scrolling inside a group just moves it.
        if (stickyHeader == null || headerId != stickyHeaderId) {
            View old = stickyHeader;
            // The current header is passed back in for reuse; when the adapter returns that same
            // view, it is not re-added.
            View header = adapter.getHeaderView(position, old, this);
            if (header != old) {
                if (old != null) {
                    removeView(old);
                }
                // A view can have only one parent, and addView throws if it still has one.
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                // The height comes from the header's own layout params, so the adapter must give
                // it some.
                addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, header.getLayoutParams().height));
            }
            // Clickable, so taps on the pinned header stay on the header and do not reach the rows
            // under it.
            header.setClickable(true);
            // Measured at once, because updateListTop and the push-up offset need its height
            // before the next layout pass.
            measureChild(header, MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            stickyHeader = header;
            stickyHeaderId = headerId;
            updateListTop();
        }
        stickyHeader.setVisibility(VISIBLE);
        int headerHeight = stickyHeader.getMeasuredHeight();
        float offset = 0;
        int next = position + 1;
        // Child 1 is the row at position + 1. Only a row that starts a new group pushes the
        // header, and only while the list scrolls under it.
        if (drawingListUnderStickyHeader && next < adapter.getCount() && list.getChildCount() > 1
                && adapter.getHeaderId(next) != headerId) {
            int nextTop = list.getChildAt(1).getTop();
            if (nextTop < headerHeight) {
                // Example: header height 40 and next top 25 give an offset of -15, moving the
                // header 15 px up.
                offset = nextTop - headerHeight;
            }
        }
        // Any case without overlap sets the offset back to 0, so the header returns to the top.
        stickyHeader.setTranslationY(offset);
    }

    /**
     * Shows each row with its group's header above it when the row starts the group.
     */
    private static class WrapperAdapter extends BaseAdapter {
        /**
         * Every count, id, type and enabled query goes straight to this adapter, so wrapped rows
         * keep its positions.
         */
        private final StickyListHeadersAdapter delegate;

        WrapperAdapter(StickyListHeadersAdapter delegate) {
            this.delegate = delegate;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            delegate.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            delegate.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return delegate.getCount();
        }

        @Override
        public Object getItem(int position) {
            return delegate.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return delegate.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return delegate.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return delegate.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return delegate.getItemViewType(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return delegate.isEnabled(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return delegate.areAllItemsEnabled();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row;
            View oldHeader = null;
            View oldItem = null;
            // The tag marks rows built here. Children 0 and 1 are taken out and passed back to the
            // delegate as its views to reuse.
            if (convertView instanceof LinearLayout && convertView.getTag() == WrapperAdapter.class) {
                row = (LinearLayout) convertView;
                oldHeader = row.getChildAt(0);
                oldItem = row.getChildAt(1);
                row.removeAllViews();
            } else {
                row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                row.setTag(WrapperAdapter.class);
            }
            // Example: header ids 1, 1, 2 show a header only at positions 0 and 2.
            boolean startsGroup = position == 0 || delegate.getHeaderId(position) != delegate.getHeaderId(position - 1);
            View header = delegate.getHeaderView(position, oldHeader, row);
            // Clickable, so a tap on a header inside a row stays on the header and is not reported
            // as an item click.
            header.setClickable(true);
            // GONE, not INVISIBLE, so rows inside a group take no space for the header.
            header.setVisibility(startsGroup ? View.VISIBLE : View.GONE);
            View item = delegate.getView(position, oldItem, row);
            // The header must come before the item, because reuse reads child 0 as the header and
            // child 1 as the item.
            addRowChild(row, header);
            addRowChild(row, item);
            return row;
        }

        /**
         * Keeps the layout params the adapter inflated the view with.
         */
        private void addRowChild(LinearLayout row, View child) {
            if (child.getParent() instanceof ViewGroup) {
                ((ViewGroup) child.getParent()).removeView(child);
            }
            // A view without layout params gets full width and wrap-content height.
            if (child.getLayoutParams() == null) {
                row.addView(child, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            } else {
                row.addView(child);
            }
        }
    }
}
