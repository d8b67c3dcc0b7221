/*
 * Shows a vertical list of category names next to a fragment container. initView fills the
 * RecyclerView from the fixed strs array and commits a DemoListFragment with an empty Bundle. A
 * tap on a row reaches replaceFragment through the listener set in setListener. replaceFragment
 * then stores the tapped position in the static mPosition and the list's measured height in the
 * static totalHeight, rebinds the adapter and commits fresh DemoListFragment instances into the
 * same container.
 */
package com.garritro.zszjc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.R;
import com.garritro.zszjc.adapter.ClassifyListAdapter;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.fragment.DemoListFragment;

import java.util.ArrayList;

public class ClassifyListActivity extends BaseActivity {


    // fragment展示填充
    private DemoListFragment myFragment;
    /**
     * Category labels in display order. The 16 entries repeat the first seven, so only a row
     * position, not a label, tells those rows apart.
     */
    private String[] strs = {"常用分类", "服饰内衣", "鞋靴", "手机", "家用电器", "数码", "电脑办公", "常用分类", "服饰内衣", "鞋靴", "手机", "家用电器", "数码", "电脑办公", "个护化妆", "图书"};
    private static int totalHeight = 0;
    private ClassifyListAdapter adapter;
    /**
     * Public and static, so it can be read without a reference to this activity. It holds the last
     * tapped row index and stays 0 until the first tap.
     */
    public static int mPosition;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    private View view;
    @BindView(R.id.rv_temp)
    RecyclerView rvTtemp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_classify_list;
    }

    @Override
    public void initView() {
        super.initView();

        // The adapter is given a List, so the fixed array is copied into an ArrayList first.
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < strs.length; i++) {
            list.add(strs[i]);
        }
        rvTtemp.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ClassifyListAdapter(R.layout.item_classify_list, list);
        rvTtemp.setAdapter(adapter);
        // 默认加载第几行到fragment
        // 创建fragment的对象
        myFragment = new DemoListFragment();
        // 1.开启事务
        // 2.得到fragment的管理者
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // 3.替换帧布局
        fragmentTransaction.replace(R.id.fragment_container, myFragment);
        // 4.通过bundle对象来传递参数
        Bundle bundle = new Bundle();
        myFragment.setArguments(bundle);
        // 提交事务
        fragmentTransaction.commit();
    }

    private void initView(View view) {

    }

    @Override
    public void setListener() {
        super.setListener();


        rvTtemp.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {


                // position is the adapter index of the tapped row, from 0 to 15 for the 16 labels.
                replaceFragment(position);


            }
        });
    }


    /**
     * 替换fragment
     *
     * @param position
     */
    public void replaceFragment(int position) {

        mPosition = position;
        totalHeight = rvTtemp.getMeasuredHeight();
        // Rebinds every row so that rows are drawn again after mPosition has changed.
        adapter.notifyDataSetChanged();
        // Runs once per label, 16 times, and each pass commits its own replace. The last committed
        // fragment is the one left in the container.
        for (int i = 0; i < strs.length; i++) {


            // 创建fragment的对象
            myFragment = new DemoListFragment();
            // 1.开启事务
            // 2.得到fragment的管理者
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // 3.替换帧布局
            fragmentTransaction.replace(R.id.fragment_container, myFragment);
            // 4.通过bundle对象来传递参数
            Bundle bundle = new Bundle();
            myFragment.setArguments(bundle);
            // 提交事务
            fragmentTransaction.commit();
        }
    }


    /**
     * Starts this screen from the given activity through Router with an empty Bundle, so the
     * screen takes no input.
     */
    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(ClassifyListActivity.class)
                .data(new Bundle())
                .launch();
    }
}
