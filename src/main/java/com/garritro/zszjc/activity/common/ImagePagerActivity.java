/*
 * Reads the image URLs, the start index and an optional title from the intent, and pages through
 * the images with an inline PagerAdapter. Each page is a PhotoView that Glide fills, and each is
 * removed from the container when the pager destroys it. The title bar shows the page counter,
 * prefixed by the passed title when there is one.
 */
package com.garritro.zszjc.activity.common;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.exploitlibrary.kit.EmptyUtils;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.R;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.view.photoview.PhotoView;

import java.util.ArrayList;

/**
 * Shows the pictures of "image_list" large, one a page, starting at "image_position".
 */
public class ImagePagerActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.vp_image)
    ViewPager vpImage;

    private ArrayList<String> imageList;
    private int position;
    private String title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_pager;
    }

    @Override
    protected void getIntentData() {
        imageList = getIntent().getStringArrayListExtra("image_list");
        // A missing list becomes empty, so the adapter counts zero pages and the counter stays
        // blank.
        if (imageList == null) {
            imageList = new ArrayList<>();
        }
        // A URL that is not in the caller's list arrives as -1: start at the first picture then.
        position = Math.max(0, getIntent().getIntExtra("image_position", 0));
        title = getIntent().getStringExtra("title");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        vpImage.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the PhotoView itself as the page key, so identity is the
                // whole test.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                PhotoView photoView = new PhotoView(ImagePagerActivity.this);
                Glide.with(ImagePagerActivity.this).load(imageList.get(index)).into(photoView);
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        vpImage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                showTitle(index);
            }
        });
        // An index past the end is ignored and the pager stays on the first page. For example,
        // index 5 with 3 images shows image 1.
        if (position < imageList.size()) {
            vpImage.setCurrentItem(position);
        }
        // Sets the title directly instead of relying on a page-change callback, which may not fire
        // when the pager stays on index 0.
        showTitle(vpImage.getCurrentItem());
    }

    private void showTitle(int index) {
        // For index 1 of 3 images the counter is "2/3"; with the title "Photos" the bar reads
        // "Photos 2/3". An empty list gives an empty counter.
        String page = imageList.isEmpty() ? "" : (index + 1) + "/" + imageList.size();
        titleBar.setTitle(EmptyUtils.isEmpty(title) ? page : title + " " + page);
    }
}
