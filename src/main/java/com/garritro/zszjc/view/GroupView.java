/*
 * Builds a compound view that inflates its layout into itself and shows a group name read from its
 * first styled attribute, exposing both text views so callers can change them.
 */
package com.garritro.zszjc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garritro.zszjc.R;

public class GroupView extends FrameLayout {
    private String groupNanme;
    private TextView tvGroupName;
    private TextView tvGroupExplan;

    public GroupView(Context context) {
        this(context, null);
    }

    public GroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without attributes, as with the one-argument constructor, no styled array is read and
        // the name stays null.
        TypedArray ta = attrs == null ? null : getContext().obtainStyledAttributes(attrs, R.styleable.GroupView);
        if (ta != null) {
            groupNanme = ta.getString(0);
            ta.recycle();
        }
        // attachToRoot true adds the layout to this FrameLayout, so the returned view is this and
        // the lookups search its inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_group, this, true);
        tvGroupName = view.findViewById(R.id.tv_group_name);
        tvGroupName.setText(groupNanme);
        tvGroupExplan = view.findViewById(R.id.tv_group_explan);
    }

    public TextView getTvGroupExplan() {
        return tvGroupExplan;
    }

    public TextView getTvGroupName() {
        return tvGroupName;
    }
}
