/*
 * Turns a TagAdapter's items into child views and tracks which positions are selected. setAdapter
 * wraps each adapter view in a TagView, adds it at the child index equal to its position, and
 * wires its tap to onTagTapped. onTagTapped applies the selection limit and then reports a copy of
 * the selected set. setTagSelected is the only place that changes selectedPositions, and it
 * mirrors each change onto the wrapper's states.
 */
package com.garritro.zszjc.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * FlowLayout of tags from a TagAdapter. A tap toggles a tag's selection; with a maximum of one
 * the tap moves the selection, with a larger maximum taps past it are ignored (-1: no maximum).
 * A selected tag is checked and selected, so its background selector can show it.
 */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter tagAdapter;
    /**
     * Zero or any negative value means no limit, because onTagTapped enforces a limit only above
     * 0.
     */
    private int maxSelectCount = -1;
    /**
     * Each entry is also the child index of its TagView, and setTagSelected relies on that.
     */
    private final Set<Integer> selectedPositions = new HashSet<>();
    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        // Views and set are cleared together so that child indices match the new adapter's
        // positions; the old selection is dropped without an OnSelectListener call.
        removeAllViews();
        selectedPositions.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            // A view can have only one parent, so a view the adapter returns while it is still
            // attached elsewhere is detached first; addView would otherwise throw.
            if (tag.getParent() instanceof ViewGroup) {
                ((ViewGroup) tag.getParent()).removeView(tag);
            }
            TagView tagView = new TagView(getContext());
            // The wrapper takes the taps and passes its states down.
            tag.setClickable(false);
            tag.setDuplicateParentStateEnabled(true);
            if (tag.getLayoutParams() != null) {
                tagView.addView(tag);
            } else {
                tagView.addView(tag, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            // Added in loop order, so this wrapper becomes child i; it has to exist before
            // setTagSelected looks it up by index.
            addView(tagView, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Initial selections bypass onTagTapped, so maxSelectCount does not limit them and the
            // OnSelectListener is not told.
            if (adapter.setSelected(i, adapter.getItem(i))) {
                setTagSelected(i, true);
            }
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click listener runs even when the limit made onTagTapped ignore the tap.
                    onTagTapped(position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    /**
     * With a limit of 2 and {0, 3} selected, tapping 3 deselects it, and tapping 5 is ignored with
     * no listener call. With a limit of 1 and {4} selected, tapping 6 deselects 4 and selects 6.
     */
    private void onTagTapped(int position) {
        if (selectedPositions.contains(position)) {
            setTagSelected(position, false);
        } else if (maxSelectCount == 1 && selectedPositions.size() == 1) {
            setTagSelected(selectedPositions.iterator().next(), false);
            setTagSelected(position, true);
        } else if (maxSelectCount > 0 && selectedPositions.size() >= maxSelectCount) {
            return;
        } else {
            setTagSelected(position, true);
        }
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<>(selectedPositions));
        }
    }

    private void setTagSelected(int position, boolean selected) {
        if (selected) {
            selectedPositions.add(position);
        } else {
            selectedPositions.remove(position);
        }
        // The cast holds because setAdapter adds only TagView children.
        TagView tagView = (TagView) getChildAt(position);
        // Both states are set, so a background selector keyed on either state_checked or
        // state_selected shows the selection.
        tagView.setChecked(selected);
        tagView.setSelected(selected);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    /**
     * Holds one tag view and carries its checked state.
     */
    private static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public void setChecked(boolean checked) {
            if (this.checked != checked) {
                this.checked = checked;
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            // One slot is reserved so that mergeDrawableStates has room to append state_checked.
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            if (checked) {
                mergeDrawableStates(state, CHECKED_STATE);
            }
            return state;
        }
    }
}
