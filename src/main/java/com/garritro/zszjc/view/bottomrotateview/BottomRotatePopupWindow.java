/*
 * Shows a full-window popup menu: its child views slide up from below, and a close button rotates
 * in. Before the popup is dismissed, a reverse animation plays. The constructor sizes the window
 * and sets up each way to close it: a touch that reaches the layout itself, the close button, and
 * four item labels. Each of these calls showBackScreen. That method only posts animations to
 * mHandler, and the window is dismissed when the close button's rotation ends. Call showMoreWindow
 * for each showing, because it resets the one-tap guard that takeItemClick reads.
 */
package com.garritro.zszjc.view.bottomrotateview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritro.zszjc.R;

public class BottomRotatePopupWindow extends PopupWindow {
    Activity mContext;
    private ImageView ivClose;
    private TextView tvNewCarLoan;
    private TextView tvCarMortgageLoan;
    private TextView tvUsedCarLoan;
    private TextView tvCreditLoan;
    private int statusBarHeight;
    private int mWidth;
    private int mHeight;
    private RelativeLayout layout;

    /**
     * Only destroy reads these two bitmaps. It recycles each one that is not null.
     */
    private Bitmap mBitmap = null;
    private Bitmap overlay = null;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the window, so build the
     * window on the UI thread for the posted animations to run there.
     */
    private Handler mHandler = new Handler();
    /**
     * The first accepted item tap sets this flag and showMoreWindow clears it, so at most one
     * callback runs per showing.
     */
    private boolean mItemClicked = false;


    public BottomRotatePopupWindow(Activity context, PopupWindowClickCallback popupWindowClickCallback) {
        mContext = context;

        //获取状态栏高度
        Rect frame = new Rect();
        mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // frame.top is the top of the visible area. For example, 75 on a display 1920 px tall
        // gives a window height of 1845 px.
        statusBarHeight = frame.top;

        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mWidth = metrics.widthPixels;
        mHeight = metrics.heightPixels;
        //设置弹窗宽度
        setWidth(mWidth);
        //设置弹窗高度
        setHeight(mHeight - statusBarHeight);

        //获取布局inflater
        LayoutInflater inflater = LayoutInflater.from(context);

        //获取布局
        layout = (RelativeLayout) inflater.inflate(R.layout.popup_window_bottom_rotate, null);
        tvNewCarLoan = layout.findViewById(R.id.tv_new_car_loan);
        tvCarMortgageLoan = layout.findViewById(R.id.tv_car_mortgage_loan);
        tvUsedCarLoan = layout.findViewById(R.id.tv_used_car_loan);
        tvCreditLoan = layout.findViewById(R.id.tv_credit_loan);
        //设置弹窗中布局
        setContentView(layout);

        ivClose = layout.findViewById(R.id.iv_close);

        //触摸时关闭弹窗
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning false leaves the touch unconsumed. The isShowing check stops a touch
                // on a window that is already closing for good from replaying the exit animation.
                if (isShowing()) {
                    showBackScreen(layout);
                }
                return false;
            }
        });

        //取消动画点击弹窗消失
        layout.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    showBackScreen(layout);
                }
            }
        });
        tvNewCarLoan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //取消弹窗
                if (isShowing()) {
                    showBackScreen(layout);
                }
                // showBackScreen has only posted animations at this point, so the window still
                // shows and takeItemClick accepts the tap. A second tap during the exit animation
                // is refused because mItemClicked is already set.
                if (popupWindowClickCallback != null && takeItemClick()) {
                    popupWindowClickCallback.startNewCarLoanActivity();
                }
            }
        });
        tvCarMortgageLoan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //取消弹窗
                if (isShowing()) {
                    showBackScreen(layout);
                }
                if (popupWindowClickCallback != null && takeItemClick()) {
                    popupWindowClickCallback.startCarMortgageLoanActivity();
                }
            }
        });
        tvUsedCarLoan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //取消弹窗
                if (isShowing()) {
                    showBackScreen(layout);
                }
                if (popupWindowClickCallback != null && takeItemClick()) {
                    popupWindowClickCallback.startUsedCarLoanActivity();
                }
            }
        });
        tvCreditLoan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //取消弹窗
                if (isShowing()) {
                    showBackScreen(layout);
                }
                if (popupWindowClickCallback != null && takeItemClick()) {
                    popupWindowClickCallback.startCreditLoanActivity();
                }
            }
        });
    }


    /**
     * 显示弹窗列表界面
     */
    public void showMoreWindow(View parent, int x) {
        // Cleared before each showing so that the next item tap is accepted again.
        mItemClicked = false;
        //开启弹窗动画
        showAnimation(layout);
        // 设置外部可点击
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // The int argument x is passed as the vertical offset from the center of parent.
        showAtLocation(parent, Gravity.CENTER, 0, x);
    }

    /**
     * Returns true only for the first item tap while the window shows. For example, two quick taps
     * give true and then false, until showMoreWindow runs again.
     */
    private boolean takeItemClick() {
        if (!isShowing() || mItemClicked) {
            return false;
        }
        mItemClicked = true;
        return true;
    }

    //控制弹窗显示内容动画
    private void showAnimation(ViewGroup viewGroup) {
        // Only direct children of the layout are animated. Nested views move with their parent.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            final View child = viewGroup.getChildAt(i);

            if (child.getId() == R.id.iv_close) {
                //关闭按钮旋转动画
                child.setVisibility(View.VISIBLE);
                // With a 50 ms delay, the rotation from 0 to 90 degrees over 300 ms starts after
                // the slide-in posts queued without delay in this same loop.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ValueAnimator fadeAnim = ObjectAnimator.ofFloat(child, "rotation", 0.0f,
                                90f);
                        fadeAnim.setDuration(300);
                        KickBackAnimator kickAnimator = new KickBackAnimator();
                        kickAnimator.setDuration(150f);
                        //动画执行样式
                        fadeAnim.setEvaluator(kickAnimator);
                        fadeAnim.start();
                    }
                }, 50);
            } else {
                child.setVisibility(View.VISIBLE);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Each other child starts 600 px below its laid-out position and moves
                        // back to 0 over 300 ms. This also clears any offset that a previous exit
                        // animation left behind.
                        ValueAnimator fadeAnim = ObjectAnimator.ofFloat(child, "translationY",
                                600, 0);
                        fadeAnim.setDuration(300);
                        KickBackAnimator kickAnimator = new KickBackAnimator();
                        kickAnimator.setDuration(150f);
                        fadeAnim.setEvaluator(kickAnimator);
                        fadeAnim.start();
                    }
                });
            }
        }
    }


    /**
     * 关闭弹窗所有渐变动画
     */
    private void showBackScreen(ViewGroup viewGroup) {
        // Only children with id iv_close or llyt_bg get an exit animation. If the layout has no
        // direct child with id iv_close, dismiss is never called from here.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            final View child = viewGroup.getChildAt(i);

            if (child.getId() == R.id.iv_close) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        child.setVisibility(View.VISIBLE);
                        // Reverses the opening rotation, from 90 back to 0 degrees over 150 ms.
                        ValueAnimator fadeAnim = ObjectAnimator.ofFloat(child, "rotation", 90.0f,
                                0.0f);
                        fadeAnim.setDuration(150);
                        fadeAnim.start();
                        fadeAnim.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The window closes only here, about 150 ms after the exit starts.
                                // That delay is why the item handlers still see isShowing() as
                                // true.
                                dismiss();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        });
                    }
                });
            }
            if (child.getId() == R.id.llyt_bg) {
                //背景下移
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        child.setVisibility(View.VISIBLE);
                        // The background moves down 300 px over 300 ms, which is longer than the
                        // 150 ms rotation that triggers dismiss.
                        ValueAnimator fadeAnim = ObjectAnimator.ofFloat(child, "translationY", 0
                                , 300);
                        fadeAnim.setDuration(300);
                        fadeAnim.start();
                        fadeAnim.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                //弹窗已关闭时隐藏背景
                                if (!isShowing()) {
                                    child.setVisibility(View.INVISIBLE);
                                }

                                Log.d("onAnimationEnd", "Invisible");
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * 释放弹窗背景
     */
    public void destroy() {

        // Each bitmap is recycled and its field cleared, so a second destroy call skips it.
        // System.gc only requests a collection.
        if (overlay != null) {
            overlay.recycle();
            overlay = null;
            System.gc();
        }
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
            System.gc();
        }
    }

    /**
     * The matching item tap calls each method at most once per showing, while the exit animation
     * runs.
     */
    public interface PopupWindowClickCallback {
        void startNewCarLoanActivity();

        void startCarMortgageLoanActivity();

        void startUsedCarLoanActivity();

        void startCreditLoanActivity();
    }
}
