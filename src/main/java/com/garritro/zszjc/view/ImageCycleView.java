/*
 * Shows a row of images as swipeable pages with a dot row at the bottom that marks the current
 * page, and can advance the pages on a timer. setImageResources builds one ImageView and one dot
 * per URL, hands each ImageView to the listener to fill, and installs an adapter that serves those
 * same views. The page-change listener set in the constructor keeps the dots in step with the
 * pager. The timer is the cycleTask runnable posted on this view's handler: startImageCycle sets
 * the cycling flag, touches and reattach re-post the task only while that flag is set, and
 * detaching removes it.
 */
package com.garritro.zszjc.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner carousel: a ViewPager of images with a row of dots. The images are loaded by the
 * listener's displayImage. Once started, it moves to the next image every few seconds, pauses
 * while touched and while detached from the window.
 */
public class ImageCycleView extends FrameLayout {
    /**
     * Delay in milliseconds before each automatic page change, including the first one after a
     * start, a touch release or a reattach.
     */
    private static final long CYCLE_DELAY = 3000;

    private final ViewPager viewPager;
    private final LinearLayout dotGroup;
    /**
     * Page views built by setImageResources; the adapter, cycleTask and the click positions all
     * index into this list, and dots holds one dot for each entry at the same index.
     */
    private final List<ImageView> imageViews = new ArrayList<>();
    private final List<View> dots = new ArrayList<>();
    /**
     * Set by startImageCycle and never cleared here; it decides whether touch release and reattach
     * post the task again.
     */
    private boolean cycling;

    private final Runnable cycleTask = new Runnable() {
        @Override
        public void run() {
            // With zero or one image the task does nothing and does not post itself again, so the
            // cycle stops until startImageCycle is called again.
            if (imageViews.size() > 1) {
                // Wraps from the last page to the first: with 4 images, page 3 goes to (3 + 1) % 4
                // = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageViews.size());
                // The task reposts itself, so one posted copy keeps the cycle going; each place
                // that posts it removes any pending copy first, so only one chain runs.
                postDelayed(this, CYCLE_DELAY);
            }
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dotGroup = new LinearLayout(context);
        dotGroup.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotParams.bottomMargin = dp(8);
        addView(dotGroup, dotParams);
        // Keeps the dots in step with both swipes and the timer's setCurrentItem calls.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /**
     * Shows one page per URL, in list order; a tap on a page reports its position.
     */
    public void setImageResources(ArrayList<String> imageUrlList, final ImageCycleViewListener imageCycleViewListener) {
        // Clears the previous pages and dots so a second call replaces them rather than adding to
        // them.
        imageViews.clear();
        dots.clear();
        dotGroup.removeAllViews();
        for (int i = 0; i < imageUrlList.size(); i++) {
            // Copied into a final local so each click listener reports its own index.
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageCycleViewListener.onImageClick(position, v);
                }
            });
            // Loading is left to the listener, which gets the view before it is attached to the
            // pager.
            imageCycleViewListener.displayImage(imageUrlList.get(i), imageView);
            imageViews.add(imageView);

            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            dotGroup.addView(dot, params);
            dots.add(dot);
        }
        // With one image or none, the dot row is hidden.
        dotGroup.setVisibility(imageViews.size() > 1 ? VISIBLE : GONE);
        // A new adapter is set on each call so the pager picks up the new list; it serves the
        // stored ImageView objects instead of creating views per page.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = imageViews.get(position);
                // The stored view itself is added, and destroyItem removes it again, so the same
                // object can be attached again when its page comes back.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Marks the first dot for the newly set adapter.
        selectDot(0);
    }

    /**
     * Starts (or restarts) moving to the next image every few seconds.
     */
    public void startImageCycle() {
        cycling = true;
        // Removing first means a repeated call restarts the delay instead of starting a second
        // chain.
        removeCallbacks(cycleTask);
        postDelayed(cycleTask, CYCLE_DELAY);
    }

    private void selectDot(int position) {
        for (int i = 0; i < dots.size(); i++) {
            // A new oval for each dot on each call: the selected dot opaque white, the others
            // half-transparent white. With no dots the loop does nothing.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
            dots.get(i).setBackground(drawable);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches only pause and resume the timer once a cycle has been started.
        if (cycling) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                // Pauses while the finger is down so the timer does not move the page during a
                // swipe.
                removeCallbacks(cycleTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Resumes with a full delay after the finger lifts or the gesture is cancelled.
                removeCallbacks(cycleTask);
                postDelayed(cycleTask, CYCLE_DELAY);
            }
        }
        // The event is always passed on, so the pager still sees the swipe.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the cycle after reattach; onDetachedFromWindow had removed the pending task.
        if (cycling) {
            removeCallbacks(cycleTask);
            postDelayed(cycleTask, CYCLE_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending task so no automatic page change runs while detached.
        removeCallbacks(cycleTask);
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        // Converts dp to pixels, rounded to nearest: 3 dp at density 1.5 gives (int) (4.5 + 0.5) =
        // 5 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Passed to setImageResources: displayImage is called once per URL during that call, and
     * onImageClick on each page tap with the page's list position.
     */
    public interface ImageCycleViewListener {
        /**
         * Loads the image at the URL into the page.
         */
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(int position, View imageView);
    }
}
