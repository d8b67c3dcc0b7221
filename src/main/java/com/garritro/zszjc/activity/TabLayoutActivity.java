/*
 * Hosts three tabs over a ViewPager, with each page a separate MeFragment instance. initData
 * builds the titles and the fragments in matching order and hands both to TabLayoutAdapter with
 * the support fragment manager. It then links the TabLayout to the pager so that tabs and pages
 * switch together.
 */
package com.garritro.zszjc.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.garritro.zszjc.R;
import com.garritro.zszjc.adapter.TabLayoutAdapter;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.fragment.MeFragment;

import java.util.ArrayList;
import java.util.List;

public class TabLayoutActivity extends BaseActivity{
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private List<String> listTitles;
    private List<Fragment> listFragments;
    private TabLayoutAdapter tabLayouAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The call at the end of initData replaces this limit, so the value left in force is 4.
        viewPager.setOffscreenPageLimit(1);
        listTitles = new ArrayList<>();
        listTitles.add("全部寻车");
        listTitles.add("推荐寻车");
        listTitles.add("我的报价");
        listFragments = new ArrayList<>();
        listFragments.add(new MeFragment());
        listFragments.add(new MeFragment());
        listFragments.add(new MeFragment());

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayouAdapter = new TabLayoutAdapter(getSupportFragmentManager(), listFragments, listTitles);
        viewPager.setAdapter(tabLayouAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // With a limit of 4 and only three pages, every page stays retained once it is created
        // instead of being torn down when scrolled away.
        viewPager.setOffscreenPageLimit(4);
    }
}
