/*
 * Fetches a flat list of CarParamInfo from carParamList and shows it grouped by group name, with a
 * header row followed by that group's items. loadData shows the loading view, parses the response
 * and passes it to initCarParamList. initCarParamList buckets items into sectionList in the order
 * each group name first appears, then flattens that into SectionInfo headers and entries for the
 * adapter. userList only seeds the adapter as an empty list, and setNewData later replaces it with
 * the grouped rows.
 */
package com.garritro.zszjc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.R;
import com.garritro.zszjc.adapter.DemoSectionListAdapter;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.bean.CarParamInfo;
import com.garritro.zszjc.bean.SectionInfo;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.GsonUtils;
import com.garritro.zszjc.view.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组列表
 */
public class DemoSectionListActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_temp)
    RecyclerView rcvTemp;

    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;

    private DemoSectionListAdapter templateListAdapter;

    private List<CarParamInfo> userList;


    private int page = -1;


    @Override
    public int getLayoutId() {
        return R.layout.activity_demo_section_list;
    }

    @Override
    public void initView() {
        super.initView();


    }

    @Override
    public void initData(Bundle savedInstanceState) {

        initRecyclerView();
        loadData();
    }


    /**
     * Groups are matched by name across the whole list, not only between neighbours. Example:
     * names A, A, B, A give [A, A, A] and [B], so the rows are header A, three A items, header B
     * and one B item.
     */
    public void initCarParamList(List<CarParamInfo> carParamList) {

        List<List<CarParamInfo>> sectionList = new ArrayList<>();

        int groupIndex = 0;

        for (int i = 0; i < carParamList.size(); i++) {
            //当前已有大类数
            int groupCount = groupIndex + 1;

            if (i == 0) {
                //第一条数据,直接添加
                List<CarParamInfo> mList = new ArrayList<>();
                mList.add(carParamList.get(i));
                sectionList.add(mList);

            } else {

                // The previous item's group already exists. Group names are unique in sectionList,
                // so exactly one list matches even though the loop has no break.
                if (carParamList.get(i).getGroupName().equals(carParamList.get(i - 1).getGroupName())) {
                    //相同的大类,添加到同组list
                    for (int j = 0; j < groupCount; j++) {
                        if (sectionList.get(j).get(0).getGroupName().equals(carParamList.get(i - 1).getGroupName())) {
                            sectionList.get(j).add(carParamList.get(i));
                        }
                    }
                } else {
                    //和上条数据不一样属大类,判断是否在已有大类中
                    int k;
                    // A name that differs from the previous item may still belong to an earlier
                    // group, so the first entry of every group is compared.
                    for (k = 0; k < groupCount; k++) {
                        if (sectionList.get(k).get(0).getGroupName().equals(carParamList.get(i).getGroupName())) {
                            //在已有大类中
                            sectionList.get(k).add(carParamList.get(i));
                            break;
                        }
                    }
                    // k only reaches groupCount when the loop finished without a break, meaning no
                    // group has this name yet.
                    if (k == groupCount) {
                        //新建大类
                        ++groupIndex;
                        List<CarParamInfo> mList = new ArrayList<>();
                        mList.add(carParamList.get(i));
                        sectionList.add(mList);
                    }
                }
            }
        }

        // Flattening keeps both group order and item order. Each group adds one SectionInfo(true,
        // name) header and then one SectionInfo per item.
        List<SectionInfo> mlist = new ArrayList<>();

        for (int i = 0; i < sectionList.size(); i++) {
            List<CarParamInfo> list = sectionList.get(i);
            mlist.add(new SectionInfo(true, list.get(0).getGroupName()));
            for (int k = 0; k < list.size(); k++) {
                mlist.add(new SectionInfo(list.get(k)));
            }
        }

        templateListAdapter.setNewData(mlist);

    }

    private void loadData() {
        multipleStatusView.showLoading();

        RequestClient.carParamList(new ResponseCallBack() {
            @Override
            public void onSuccess(String value) {

                // The overlay is cleared before parsing, so an empty response shows an empty list
                // with no message.
                multipleStatusView.showNone();
                List<CarParamInfo> carParamInfoList = GsonUtils.convertList(value, CarParamInfo.class);
                initCarParamList(carParamInfoList);


            }

            @Override
            public void onError() {
                super.onError();
                multipleStatusView.showError();
            }
        });
    }


    private void initRecyclerView() {
        rcvTemp.setLayoutManager(new LinearLayoutManager(this));
        userList = new ArrayList<>();
        // The adapter takes two layouts: one for item rows and one for section headers.
        templateListAdapter = new DemoSectionListAdapter(R.layout.item_demo_section_list, R.layout.item_demo_section_header, userList);
        rcvTemp.setAdapter(templateListAdapter);
    }


    @Override
    public void setListener() {
        super.setListener();
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        rcvTemp.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });


    }




    /**
     * Opens this screen from the given activity via Router with an empty Bundle.
     */
    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(DemoSectionListActivity.class)
                .data(new Bundle())
                .launch();
    }
}
