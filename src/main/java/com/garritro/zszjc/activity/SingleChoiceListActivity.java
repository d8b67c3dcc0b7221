/*
 * Shows a paged, single-selection list of car-source records loaded from the server, with
 * pull-to-refresh and load-more. loadData serves both: a refresh asks for page 0 and replaces the
 * list, while a load-more asks for page + 1 and appends. The shared page field and userList carry
 * state between requests. The adapter and MultipleStatusView show the loading, empty and error
 * states, and the button reports the adapter's checked position.
 */
package com.garritro.zszjc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.R;
import com.garritro.zszjc.adapter.SingleChoiceListAdapter;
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
 * 模板列表（单选）
 */
public class SingleChoiceListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Index of the last page merged into userList, where -1 means nothing is loaded yet. After one
     * successful page this is 0, so the next load-more asks for page 1.
     */
    private int page = -1;
    private View notDataView;
    private View errorView;

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.srl_template)
    SwipeRefreshLayout srlTemplate;

    @BindView(R.id.rv_temp)
    RecyclerView rcvTemp;

    @BindView(R.id.btn)
    Button btn;

    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;

    private List<CSourceListInfo> userList;
    private SingleChoiceListAdapter templateListAdapter;

    @Override
    public void initView() {
        super.initView();
        // Both views are inflated against the RecyclerView's parent for its layout params but are
        // not attached. setListener makes each one trigger a refresh when clicked.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) rcvTemp.getParent(), false);
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) rcvTemp.getParent(), false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
        loadData(true);
    }

    private void loadData(final boolean isRefresh) {
        // 1.判断是不是下拉刷新操作
        if (isRefresh) {
            // 刷新期间禁用上拉加载更多，请求结束后再恢复
            templateListAdapter.setEnableLoadMore(false);
        }

        multipleStatusView.showLoading();
        // Page numbers are zero-based: a refresh always sends 0, and a load-more sends page + 1,
        // so with page 0 it requests 1.
        RequestClient.carSourceList(isRefresh ? 0 : page + 1, new ResponseCallBack() {
            @Override
            public void onSuccess(String s) {
                // Responses that arrive after the activity is destroyed are dropped, so no view of
                // a finished screen is touched.
                if (isDestroy(SingleChoiceListActivity.this)) return;
                List<CSourceListInfo> tempList = GsonUtils.convertList(s, CSourceListInfo.class);
                // 判断是否为下拉刷新操作，如果是，则添加数据前，清空原数据
                if (isRefresh) {
                    userList.clear();
                    // 则将page置为初始值
                    page = -1;
                    templateListAdapter.notifyDataSetChanged();
                } else if (!isRefresh && tempList.isEmpty()) {
                    // 若是上拉加载且没有数据响应回来了，则说明数据已全部加载完毕
                    ToastUtils.getInstance().showToast("没有更多的数据了");
                    templateListAdapter.loadMoreEnd();

                    return;
                }
                // Only an empty first page shows the empty state. After a refresh page is back to
                // -1, so a refresh that returns no items shows the message, while a non-empty one
                // moves page to 0.
                if (page == -1 && tempList.isEmpty()) {
                    multipleStatusView.showEmpty("当前还没有任何匹配车源！");
                }
                if (!tempList.isEmpty()) {
                    userList.addAll(tempList);
                    // setNewData receives the same userList that was just extended, so the adapter
                    // gets the accumulated rows and not only the latest page.
                    templateListAdapter.setNewData(userList);
                    // 每次数据加载完成更新页数
                    page++;
                }

                // 每次数据加载后都要更新状态
                templateListAdapter.loadMoreComplete();
            }

            @Override
            public void onError() {
                super.onError();
                // A failure on the first page shows the error view. Later failures only mark
                // load-more as failed, so the rows already loaded stay in place.
                if (page == -1) {
                    multipleStatusView.showError();
                }
                templateListAdapter.loadMoreFail();
            }

            @Override
            public void onFinished() {
                super.onFinished();

                //刷新控件结束刷新并设置可用
                srlTemplate.setEnabled(true);
                srlTemplate.setRefreshing(false);
                //设置可以加载更多数据
                templateListAdapter.setEnableLoadMore(true);
                // Clears the loading overlay only if nothing else replaced it, so an empty or
                // error state set in onSuccess or onError stays visible.
                if (multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING) {
                    multipleStatusView.showNone();
                }
            }
        });
    }

    private void initRecyclerView() {
        rcvTemp.setLayoutManager(new LinearLayoutManager(this));
        userList = new ArrayList<>();

        templateListAdapter = new SingleChoiceListAdapter(R.layout.item_single_choice_list, userList);
        templateListAdapter.setOnLoadMoreListener(this, rcvTemp);
        rcvTemp.setAdapter(templateListAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // A list holding fewer than 20 items is treated as complete without a request. With 15
        // items load-more ends, and with 20 or more the next page is fetched.
        if (userList.size() < 20) {
            templateListAdapter.loadMoreEnd();
        } else {
            loadData(false);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        srlTemplate.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.getInstance().showToast("" + templateListAdapter.getCheckedPosition());
            }
        });

        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(true);
            }
        });
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(true);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_choice_list;
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(SingleChoiceListActivity.class)
                .data(new Bundle())
                .launch();
    }
}
