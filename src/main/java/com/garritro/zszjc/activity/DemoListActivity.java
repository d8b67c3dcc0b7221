/*
 * Paged vertical list of CSourceListInfo items shown with CarSourceListAdapter, with
 * pull-to-refresh and load-more. initData creates the adapter over userList and calls
 * loadData(true). Later pages come from onLoadMoreRequested, and only once at least 20 items are
 * held. The shared response callback appends each parsed page to userList, keeps page at the index
 * of the last page loaded, and switches MultipleStatusView between the empty, error and no-overlay
 * states. onFinished stops the swipe indicator and enables load-more again.
 */
package com.garritro.zszjc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.R;
import com.garritro.zszjc.adapter.CarSourceListAdapter;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.bean.CSourceListInfo;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.GsonUtils;
import com.garritro.zszjc.utils.ToastUtils;
import com.garritro.zszjc.view.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表模板
 */
public class DemoListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_temp)
    RecyclerView rcvTemp;

    @BindView(R.id.srl_template)
    SwipeRefreshLayout srlTemplate;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;

    private CarSourceListAdapter templateListAdapter;

    /**
     * List the adapter was built with. Every successful non-empty page is appended here and passed
     * back through setNewData.
     */
    private List<CSourceListInfo> userList;


    /**
     * -1 until the first non-empty page arrives, and back to -1 on each successful refresh. The
     * empty view and the full-screen error view only show at this value.
     */
    private int page = -1;


    @Override
    public int getLayoutId() {
        return R.layout.activity_demo_list;
    }

    @Override
    public void initView() {
        super.initView();


    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The adapter must exist before loadData runs, since loadData calls setEnableLoadMore and
        // the callbacks write to userList.
        initRecyclerView();
        loadData(true);
    }

    private void loadData(final boolean isRefresh) {

        // A refresh requests page 0, and page is reset only once it succeeds. Load-more stays off
        // until onFinished.
        if (isRefresh) {
            templateListAdapter.setEnableLoadMore(false);
        }
        multipleStatusView.showLoading();

        // Example: with pages 0 to 2 loaded, page is 2 and a load-more asks for page 3.
        RequestClient.carSourceList(isRefresh ? 0 : page + 1, new ResponseCallBack() {
            @Override
            public void onSuccess(String value) {

                // A response that arrives after the activity is destroyed is dropped without
                // touching the views.
                if (!isDestroy(DemoListActivity.this)) {

                    List<CSourceListInfo> tempList = GsonUtils.convertList(value, CSourceListInfo.class);

                    if (isRefresh) {
                        userList.clear();
                        page = -1;
                        // Notifying right after the clear keeps the adapter from showing rows that
                        // are no longer in the list, even if the new page turns out empty.
                        templateListAdapter.notifyDataSetChanged();
                    } else if (!isRefresh && tempList.isEmpty()) {
                        ToastUtils.getInstance().showToast("没有更多的数据了");
                        templateListAdapter.loadMoreEnd();
                        return;
                    }
                    // page is -1 only when nothing has been loaded, so an empty load-more result
                    // never reaches the empty view.
                    if (page == -1 && tempList.isEmpty()) {
                        multipleStatusView.showEmpty("当前还没有任何匹配车源！");
                    }

                    // Example: page 0 then 1 with 20 items each leaves 40 items in userList and
                    // page at 1.
                    if (!tempList.isEmpty()) {
                        userList.addAll(tempList);
                        templateListAdapter.setNewData(userList);
                        page++;
                    }
                    templateListAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onError() {
                super.onError();
                // Once any page has loaded, a failure only marks the load-more footer as failed
                // and the list stays visible.
                if (page == -1) {
                    multipleStatusView.showError();
                }
                templateListAdapter.loadMoreFail();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                srlTemplate.setEnabled(true);
                srlTemplate.setRefreshing(false);
                templateListAdapter.setEnableLoadMore(true);

                // 1 为加载中状态
                if (multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING) {
                    multipleStatusView.showNone();
                }
            }
        });
    }


    private void initRecyclerView() {
        rcvTemp.setLayoutManager(new LinearLayoutManager(this));
        userList = new ArrayList<>();
        templateListAdapter = new CarSourceListAdapter(R.layout.item_car_source_list, userList);
        // Registers this activity as the load-more listener for rcvTemp, so scrolling to the end
        // calls onLoadMoreRequested.
        templateListAdapter.setOnLoadMoreListener(this, rcvTemp);
        rcvTemp.setAdapter(templateListAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than 20 items ends paging with no request. At 20 or more, loadData(false) requests
        // page + 1.
        if (userList.size() < 20) {
            templateListAdapter.loadMoreEnd();
        } else {
            loadData(false);
        }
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


        //为SwipeRefreshLayout设置监听事件
        srlTemplate.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down reloads page 0 and replaces the shown items once the request
                // succeeds.
                loadData(true);
            }
        });
    }




    /**
     * Opens this screen from the given activity via Router with an empty Bundle.
     */
    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(DemoListActivity.class)
                .data(new Bundle())
                .launch();
    }
}
