/*
 * Paged list of CSourceListInfo items in a two-column grid, with pull-to-refresh and load-more.
 * initData builds the adapter around userList, then loadData(true) fetches page 0, and
 * onLoadMoreRequested asks for page + 1 once at least 20 items are held. The response callback
 * appends parsed items to userList, advances page and chooses the MultipleStatusView state.
 * onFinished re-enables refresh and load-more and hides a loading overlay that is still showing.
 */
package com.garritro.zszjc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.R;
import com.garritro.zszjc.adapter.DemoGridListAdapter;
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
public class DemoGridListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_temp)
    RecyclerView rcvTemp;

    @BindView(R.id.srl_template)
    SwipeRefreshLayout srlTemplate;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;

    private DemoGridListAdapter templateListAdapter;

    /**
     * Backing list handed to the adapter. It is cleared on a successful refresh and grows by each
     * non-empty page.
     */
    private List<CSourceListInfo> userList;


    /**
     * Index of the last page loaded, with -1 meaning none. page + 1 is the next page to request,
     * and the empty and error views are only shown while it is -1.
     */
    private int page = -1;


    @Override
    public int getLayoutId() {
        return R.layout.activity_demo_grid_list;
    }

    @Override
    public void initView() {
        super.initView();


    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Must run before loadData, because loadData uses templateListAdapter and userList at
        // once.
        initRecyclerView();
        loadData(true);
    }

    private void loadData(final boolean isRefresh) {

        if (isRefresh) {
            // Turning load-more off keeps a scroll to the end from starting a second request while
            // the refresh is in flight.
            templateListAdapter.setEnableLoadMore(false);
        }
        multipleStatusView.showLoading();

        // Example: after pages 0 and 1 have loaded, page is 1, so load-more requests page 2. A
        // refresh always requests page 0.
        RequestClient.carSourceList(isRefresh ? 0 : page + 1, new ResponseCallBack() {
            @Override
            public void onSuccess(String value) {

                // If the activity is already destroyed when the response arrives, all list and
                // view updates are skipped.
                if (!isDestroy(DemoGridListActivity.this)) {

                    List<CSourceListInfo> tempList = GsonUtils.convertList(value, CSourceListInfo.class);

                    // Old items are dropped before the new page is added, and page returns to -1
                    // so that the increment below makes it 0.
                    if (isRefresh) {
                        userList.clear();
                        page = -1;
                        templateListAdapter.notifyDataSetChanged();
                    } else if (!isRefresh && tempList.isEmpty()) {
                        ToastUtils.getInstance().showToast("没有更多的数据了");
                        templateListAdapter.loadMoreEnd();
                        return;
                    }
                    // Only reached with page still -1, that is on a refresh or first load that
                    // returned nothing. The empty view shows and page stays -1.
                    if (page == -1 && tempList.isEmpty()) {
                        multipleStatusView.showEmpty("当前还没有任何匹配车源！");
                    }

                    if (!tempList.isEmpty()) {
                        userList.addAll(tempList);
                        // The same userList is passed back to the adapter after the new items are
                        // appended.
                        templateListAdapter.setNewData(userList);
                        page++;
                    }
                    templateListAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onError() {
                super.onError();
                // The error view replaces the screen only when nothing has loaded yet. A failed
                // load-more keeps the items already shown and marks the footer as failed.
                if (page == -1) {
                    multipleStatusView.showError();
                }
                templateListAdapter.loadMoreFail();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Undoes the setup done at the start of loadData: the swipe indicator stops and
                // load-more is allowed again.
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
        rcvTemp.setLayoutManager(new GridLayoutManager(this,2));
        userList = new ArrayList<>();
        templateListAdapter = new DemoGridListAdapter(R.layout.item_demo_grid_list, userList);
        // Binds this activity to rcvTemp as the load-more listener, which is how
        // onLoadMoreRequested gets called.
        templateListAdapter.setOnLoadMoreListener(this, rcvTemp);
        rcvTemp.setAdapter(templateListAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // Below 20 items, paging ends without a request. Example: with 12 items no call is made,
        // while with 20 or more loadData(false) fetches page + 1.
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
                // Pulling down reloads from page 0 and replaces the current items once the
                // response succeeds.
                loadData(true);
            }
        });


    }




    /**
     * Opens this screen from the given activity via Router with an empty Bundle.
     */
    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(DemoGridListActivity.class)
                .data(new Bundle())
                .launch();
    }
}
