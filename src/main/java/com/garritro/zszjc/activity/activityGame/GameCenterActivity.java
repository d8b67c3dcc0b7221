/*
 * Hosts a two-page game list screen: a ViewPager of two GameListFragment pages with a pair of
 * radio buttons acting as tabs. initView builds the fragment and title lists and hands them to
 * TabLayoutAdapter, and setListener keeps the pager and the radio group in step in both
 * directions. The page index is the shared link: page 0 pairs with rbBuyCar and page 1 with
 * rbSellCar, so the fragment, title and radio order must be changed together.
 */
package com.garritro.zszjc.activity.activityGame;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.exploitlibrary.router.Router;
import com.garritro.zszjc.R;
import com.garritro.zszjc.adapter.TabLayoutAdapter;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.fragment.GameListFragment;

import java.util.ArrayList;
import java.util.List;

public class GameCenterActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rb_buy_car)
    RadioButton rbBuyCar;
    @BindView(R.id.rb_sell_car)
    RadioButton rbSellCar;
    @BindView(R.id.rg_hame_page)
    RadioGroup radioGroup;
    @BindView(R.id.line_horizontal_long_1px)
    View lineHorizontalLong1px;
    @BindView(R.id.vp_FindFragment_pager)
    ViewPager viewPager;

    private List<Fragment> list_fragment;// 定义要装fragment的列表
    private List<String> list_title;// tab名的列表
    private TabLayoutAdapter tabAdapter;//适配器对象

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_center;
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(GameCenterActivity.class)
                .data(new Bundle())
                .launch();
    }

    private GameListFragment myGameOverFragment;//定义fragment选项页
    private GameListFragment myGameUnderFragment;//定义fragment选项页

    @Override
    public void initView() {
        super.initView();
        // Page 0 is built with argument 1 and page 1 with argument 0; the titles below follow the
        // same order, so page 0 is titled "进行中" and page 1 "已结束".
        myGameOverFragment = new GameListFragment(1);
        myGameUnderFragment = new GameListFragment(0);
        list_fragment = new ArrayList<>();
        list_fragment.add(myGameOverFragment);
        list_fragment.add(myGameUnderFragment);
        // 创建一个集合,装入tab名
        list_title = new ArrayList<>();
        list_title.add("进行中");
        list_title.add("已结束");

        // The adapter takes the fragment and title lists as parallel lists, index i of one
        // belonging to index i of the other.
        tabAdapter = new TabLayoutAdapter(getSupportFragmentManager(), list_fragment, list_title);
        viewPager.setAdapter(tabAdapter);


    }

    @Override
    public void setListener() {
        super.setListener();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Swiping to a page checks the matching radio button; any position other than 0 checks
            // rbSellCar.
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    rbBuyCar.setChecked(true);
                } else {
                    rbSellCar.setChecked(true);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Checking a button moves the pager with smooth scrolling; when the check came from
        // onPageSelected, the pager is already on that page, so the call asks for the current page
        // again.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checked ids other than the two buttons are ignored.
                switch (checkedId) {
                    case R.id.rb_buy_car:
                        viewPager.setCurrentItem(0, true);
                        break;
                    case R.id.rb_sell_car:
                        viewPager.setCurrentItem(1, true);
                        break;
                }

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
