/*
 * Shows a full-width overlay list of filter options through the WindowManager, starting a given
 * distance below the screen top, with a header row that stands for all options and a total count.
 * A constructor inflates the layout, binds the header, list and close targets, and prepares the
 * window params. addView attaches the overlay, and startEnterAnimation slides the panel down while
 * the backdrop darkens. startExitAnimation reverses both and detaches the view when the slide
 * ends. refresh swaps in a new list and picks the selected row by name; item and header taps go to
 * OnClickListener, and animation stages go to OnPopupWindowListener.
 */
package com.garritro.zszjc.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.exploitlibrary.kit.DisplayUtils;
import com.garritro.zszjc.R;
import com.garritro.zszjc.adapter.FuzzySearchFilterModuleListAdapter;
import com.garritro.zszjc.bean.FuzzySearchFilterMoudle;

import java.util.List;

/**
 * 模糊查询过滤模块
 */

public class FuzzySearchFilterPopupWindow {
    private Context mContext;
    private WindowManager wm;
    private LinearLayout mFloatView;
    private WindowManager.LayoutParams wmParams;
    /**
     * Index of the chosen row in data; -1 means no row, which refresh() shows by selecting the
     * header row instead.
     */
    private int selectedPosition = -1;
    private String filterCondition;
    private int allCount = 0;
    private FuzzySearchFilterModuleListAdapter mAdapter;
    private RelativeLayout rlytHeader;
    private TextView tvHeaderName;
    private TextView tvEmptyView;
    private List<FuzzySearchFilterMoudle> data;
    /**
     * Set by addView and cleared by removeView, which does nothing while it is false, so
     * setShowing decides whether a later removeView detaches the window.
     */
    private boolean isShowing;
    /**
     * Only the seven-argument constructor sets this; with the five-argument one it stays 0 when
     * handed to the adapter.
     */
    private int adapterItemLayoutId;
    private OnClickListener mOnClickListener;
    private LinearLayout llytAnimator;
    private TextView tvAllCount;
    /**
     * Length in milliseconds shared by the slide and the backdrop fade, so both end together.
     */
    private final int duration = 500;
    /**
     * Stops a second enter animation from starting while one runs; cleared when the slide ends.
     */
    private boolean isEntering = false;
    /**
     * Stops a second exit animation from starting while one runs; cleared after the window is
     * removed.
     */
    private boolean isExiting = false;
    private OnPopupWindowListener onPopupWindowListener;

    /**
     * Every field that initView reads (data, allCount, filterCondition and the header views) is
     * set before it runs, and the window params come last. Nothing appears on screen until addView
     * is called.
     */
    public FuzzySearchFilterPopupWindow(Context context, List<FuzzySearchFilterMoudle> mList, int currPos, int allCount, String filterCondition) {
        this.mContext = context;
        this.selectedPosition = currPos;
        this.data = mList;
        this.allCount = allCount;
        this.filterCondition = filterCondition;
        mFloatView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.popup_window_fuzzy_search_filter, null);
        tvEmptyView = mFloatView.findViewById(R.id.tv_empty_status);
        rlytHeader = mFloatView.findViewById(R.id.rlyt_header);
        tvHeaderName = mFloatView.findViewById(R.id.tv_header_name);
        tvAllCount = mFloatView.findViewById(R.id.tv_all_count);
        llytAnimator = mFloatView.findViewById(R.id.llyt_animator);
        /**
         * 测量一下mFloatView的宽高
         */
        mFloatView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        initView(context, mFloatView);
        initWindowManager();
    }

    /**
     * Works like the other constructor but inflates layoutResId, whose root must be a LinearLayout
     * holding the same view ids, and keeps adapterItemLayoutId for the list rows.
     */
    public FuzzySearchFilterPopupWindow(Context context, List<FuzzySearchFilterMoudle> mList, int currPos, int allCount, String filterCondition, int layoutResId, int adapterItemLayoutId) {
        this.mContext = context;
        this.selectedPosition = currPos;
        this.data = mList;
        this.allCount = allCount;
        this.filterCondition = filterCondition;
        this.adapterItemLayoutId = adapterItemLayoutId;
        mFloatView = (LinearLayout) LayoutInflater.from(context).inflate(layoutResId, null);
        tvEmptyView = mFloatView.findViewById(R.id.tv_empty_status);
        rlytHeader = mFloatView.findViewById(R.id.rlyt_header);
        tvHeaderName = mFloatView.findViewById(R.id.tv_header_name);
        tvAllCount = mFloatView.findViewById(R.id.tv_all_count);
        llytAnimator = mFloatView.findViewById(R.id.llyt_animator);
        /**
         * 测量一下mFloatView的宽高
         */
        mFloatView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        initView(context, mFloatView);
        initWindowManager();
    }

    /**
     * 初始化windowManager
     */
    private void initWindowManager() {
        // addView uses this instance, while removeView fetches the service again.
        wm = (WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE);
        wmParams = new WindowManager.LayoutParams();
        wmParams.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        // A translucent format lets the alpha of the backdrop colour show the screen behind the
        // window.
        wmParams.format = PixelFormat.TRANSLUCENT;
        // FLAG_NOT_FOCUSABLE leaves key input with the window underneath.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wmParams.gravity = Gravity.LEFT | Gravity.TOP; // 调整悬浮窗口至左上角
    }

    /**
     * 显示弹出框
     *
     * @param top 距顶部距离
     */
    public View addView(int top) {
        this.isShowing = true;
        wmParams.x = 0;
        wmParams.y = top;
        wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmParams.height = DisplayUtils.getHeightPx((Activity) mContext) - top;
        wm.addView(mFloatView, wmParams);
        return mFloatView;
    }

    /**
     * 获取是否显示
     *
     * @return
     */
    public boolean isShowing() {
        return isShowing;
    }

    /**
     * 设置是否现实
     *
     * @param isShowing
     */
    public void setShowing(boolean isShowing) {
        this.isShowing = isShowing;
    }

    /**
     * 移除弹出框
     */
    public void removeView() {
        // Both checks turn a second call, or a call before addView, into a no-op.
        if (mFloatView != null && isShowing) {
            isShowing = false;
            WindowManager wm = (WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE);
            wm.removeView(mFloatView);
        }
    }

    /**
     * 开始进入动画
     */
    public void startEnterAnimation() {
        if (!isEntering) {
            isEntering = true;
            // 2、主窗体渐变动画
            llytAnimator.setVisibility(View.VISIBLE);
            // Drives the backdrop alpha from 0 up to 110 in step with the slide.
            final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 110);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @SuppressLint("Range")
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The animated int is written as decimal digits into the alpha byte of an ARGB
                    // hex string, so 5 gives #05000000 and 50 gives #50000000. From 100 up, three
                    // digits would make a nine-digit string, so fixed strings take over: 91 to 100
                    // map to A0 and 101 to 110 to B0.
                    int value = Integer.valueOf(valueAnimator.getAnimatedValue().toString());
                    // value <= 9
                    if ((value < 10)) {
                        mFloatView.setBackgroundColor(Color.parseColor("#0" + animation.getAnimatedValue() + "000000"));
                    } else {
                        if ((value > 90) && (value <= 100)) {
                            mFloatView.setBackgroundColor(Color.parseColor("#A0000000"));
                        } else {
                            if (value > 100 && value <= 110) {
                                mFloatView.setBackgroundColor(Color.parseColor("#B0000000"));
                            } else {
                                mFloatView.setBackgroundColor(Color.parseColor("#" + animation.getAnimatedValue() + "000000"));
                            }
                        }
                    }
                }
            });
            valueAnimator.setDuration(duration);
            valueAnimator.start();

            // 1、选择模块从上往下降
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(llytAnimator, "translationY", -1000, 0);
            objectAnimator.setDuration(duration);
            objectAnimator.start();
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Clears the guard so a later enter can run, then tells the listener the panel
                    // is in place.
                    isEntering = false;
                    if (onPopupWindowListener != null) {
                        onPopupWindowListener.enterComplete();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // startEnter is reported as soon as both animations have started, so it comes before
            // enterComplete.
            if (onPopupWindowListener != null) {
                onPopupWindowListener.startEnter();
            }
        }
    }

    /**
     * 离开动画
     */
    public void startExitAnimation() {
        if (!isExiting) {
            isExiting = true;
            // 2、主窗体渐变动画
            llytAnimator.setVisibility(View.VISIBLE);
            // Applies the same alpha mapping as the enter animation, but runs from 110 down to 0.
            final ValueAnimator valueAnimator = ValueAnimator.ofInt(110, 0);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @SuppressLint("Range")
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = Integer.valueOf(valueAnimator.getAnimatedValue().toString());
                    // value <= 9
                    if ((value < 10)) {
                        mFloatView.setBackgroundColor(Color.parseColor("#0" + animation.getAnimatedValue() + "000000"));
                    } else {
                        if ((value > 90) && (value <= 100)) {
                            mFloatView.setBackgroundColor(Color.parseColor("#A0000000"));
                        } else {
                            if (value > 100 && value <= 110) {
                                mFloatView.setBackgroundColor(Color.parseColor("#B0000000"));
                            } else {
                                mFloatView.setBackgroundColor(Color.parseColor("#" + animation.getAnimatedValue() + "000000"));
                            }
                        }
                    }
                }
            });
            valueAnimator.setDuration(duration);
            valueAnimator.start();

            // 1、选择模块从下往上升
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(llytAnimator, "translationY", 0, -1000);
            objectAnimator.setDuration(duration);
            objectAnimator.start();
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The window is detached only after the slide finishes, so the panel is seen
                    // leaving; removeView skips the detach if isShowing was already cleared.
                    removeView();
                    isExiting = false;
                    if (onPopupWindowListener != null) {
                        onPopupWindowListener.exitComplete();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            if (onPopupWindowListener != null) {
                onPopupWindowListener.startExit();
            }
        }
    }

    /**
     * 清除数据
     */
    public void clearSelectedPosition() {
        // Resets only the field; the adapter highlight and the header state stay as they are until
        // refresh() or a tap.
        this.selectedPosition = -1;
    }

    private void createView() {

    }

    /**
     * ListView初始化
     */
    private void initView(Context mContext, View view) {
        // The header shows the filter text and the total with the suffix 人, so a total of 12
        // displays as 12人.
        tvHeaderName.setText(filterCondition);
        tvAllCount.setText(allCount + "人");
        final ListView lvCarRegion = (ListView) mFloatView.findViewById(R.id.listview);
        // The adapter gets the constructor's list here. refresh() passes later lists to the
        // adapter and to the field data.
        mAdapter = new FuzzySearchFilterModuleListAdapter(data, adapterItemLayoutId);
        lvCarRegion.setAdapter(mAdapter);
        lvCarRegion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 选中某一项
                if (mOnClickListener != null) {
                    // Only acts when a click listener is set. position indexes the field data,
                    // which refresh() keeps in step with the adapter.
                    selectedPosition = position;
                    FuzzySearchFilterPopupWindow.this.mAdapter.updateItemView(selectedPosition);
                    mOnClickListener.onClickItem(data.get(position));
                }

            }
        });
        // 关闭
        view.findViewById(R.id.llyt_dimiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes through the exit animation, which removes the window once the slide ends.
                startExitAnimation();
            }
        });
        view.findViewById(R.id.view_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // view_empty closes the overlay the same way as the close target.
                startExitAnimation();
            }
        });
        // 选中全部
        rlytHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header means all items: the selection drops to -1 and onClickButton fires
                // instead of onClickItem. Without a listener, a tap does nothing.
                if (mOnClickListener != null) {
                    selectedPosition = -1;
                    mOnClickListener.onClickButton();
                }
            }
        });
    }


    /**
     * 更新数据
     *
     * @param data
     */
    public void refresh(List<FuzzySearchFilterMoudle> data, int allCount, String filterText) {
        this.allCount = allCount;
        this.data = data;
        tvAllCount.setText(allCount + "人");
        selectedPosition = -1;
        // Linear scan; with duplicate names the first match wins.
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                FuzzySearchFilterMoudle tempItem = data.get(i);
                if (tempItem.getName().equals(filterText)) {
                    selectedPosition = i;
                    break;
                }
            }
        }
        // The adapter gets the new list and selection before notifyDataSetChanged redraws the
        // rows.
        mAdapter.update(selectedPosition, data);
        if (selectedPosition == -1) {
            rlytHeader.setSelected(true);
        } else {
            rlytHeader.setSelected(false);
        }
        mAdapter.notifyDataSetChanged();
        // An empty list shows the empty-status text in place of rows.
        if (data.isEmpty()) {
            tvEmptyView.setVisibility(View.VISIBLE);
        } else {
            tvEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置点击回调
     *
     * @param onClickListener
     */
    public void setOnClickItemListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * 设置弹出框回调
     *
     * @param onPopupWindowListener
     */
    public void setOnPopupWindowListener(OnPopupWindowListener onPopupWindowListener) {
        this.onPopupWindowListener = onPopupWindowListener;
    }

    /**
     * Receives either the tapped item or a header tap, never both for one tap.
     */
    public interface OnClickListener {
        void onClickItem(FuzzySearchFilterMoudle currData);

        void onClickButton();
    }

    /**
     * For opening, startEnter is called before enterComplete; for closing, startExit is called
     * before exitComplete.
     */
    public interface OnPopupWindowListener {

        void startEnter();

        void enterComplete();

        void startExit();

        void exitComplete();
    }
}
