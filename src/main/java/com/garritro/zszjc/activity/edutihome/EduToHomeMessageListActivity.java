/*
 * Shows a paged, pull-to-refresh list of messages returned by RequestClient.getMyMessageList for
 * type "3". initData builds the adapter over messageList and then requests the first page.
 * Swipe-refresh and the adapter's load-more hook both go through loadData, which keeps the last
 * loaded page index in page. Its callback appends results to messageList, which the adapter also
 * displays, toggles the empty view, and in onFinished re-enables the refresh and load-more
 * controls. Tapping an item opens its openUrl in WebViewActivity, and the publish icon opens
 * EditMessageActivity.
 */
package com.garritro.zszjc.activity.edutihome;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.exploitlibrary.kit.EmptyUtils;
import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.R;
import com.garritro.zszjc.activity.common.WebViewActivity;
import com.garritro.zszjc.activity.schoolloop.EditMessageActivity;
import com.garritro.zszjc.adapter.MessageListAdapter;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.bean.MessageBean;
import com.garritro.zszjc.bean.MessageListBean;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.GsonUtils;
import com.garritro.zszjc.utils.ToastUtils;
import com.garritro.zszjc.view.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

/**
 * 留言列表
 */

public class EduToHomeMessageListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.srl_template)
    SwipeRefreshLayout srlTemplate;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_temp)
    RecyclerView rcvTemp;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    @BindView(R.id.iv_publish)
    ImageView ivPublish;
    private MessageListAdapter templateListAdapter;
    private List<MessageBean> messageList;
    /**
     * Index of the last page loaded, -1 while none is. A refresh asks for page 0, and if it
     * returns items page becomes 0, so the next load more asks for page 1.
     */
    private int page = -1;

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before loadData, which calls templateListAdapter at once and would otherwise
        // hit a null adapter.
        initRecyclerView();
        loadData(true);
    }

    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            // Load more is turned off while a refresh is in flight so the two requests don't
            // overlap; onFinished turns it back on.
            templateListAdapter.setEnableLoadMore(false);
        }
        multipleStatusView.showLoading();
        // A refresh always requests page 0; a load more requests the page after the last one
        // loaded.
        RequestClient.getMyMessageList("3", isRefresh ? 0 : page + 1, new ResponseCallBack() {
            @Override
            public void onSuccess(final String s) {
                // Stops here when isDestroy reports true for this activity, leaving the list and
                // views untouched.
                if (isDestroy(EduToHomeMessageListActivity.this)) {
                    return;
                }
                MessageListBean messageListBean = GsonUtils.convertObject(s, MessageListBean.class);
                List<MessageBean> tempList = messageListBean.getList();
                // On refresh the old items are dropped and page is reset to -1, so the results
                // replace the list rather than extend it. An empty load-more page instead ends
                // paging and returns before loadMoreComplete.
                if (isRefresh) {
                    messageList.clear();
                    page = -1;
                    templateListAdapter.notifyDataSetChanged();
                } else if (!isRefresh && tempList.isEmpty()) {
                    ToastUtils.getInstance().showToast("没有更多的数据了");
                    templateListAdapter.loadMoreEnd();
                    return;
                }
                // Shows the empty view only when no page is held, which after the reset above
                // includes a refresh that returns nothing.
                if (page == -1 && tempList.isEmpty()) {
                    llEmptyView.setVisibility(View.VISIBLE);
                }
                if (!tempList.isEmpty()) {
                    llEmptyView.setVisibility(View.GONE);
                    messageList.addAll(tempList);
                    // Passes the same messageList instance the adapter was built with.
                    templateListAdapter.setNewData(messageList);
                    // Advanced only for non-empty pages, so an empty response never moves the next
                    // request forward.
                    page++;
                }
                templateListAdapter.loadMoreComplete();
            }

            @Override
            public void onError() {
                super.onError();
                // On failure the empty view appears only if nothing has been loaded yet; items
                // already shown stay, and the adapter shows its load-more failure state.
                if (page == -1) {
                    llEmptyView.setVisibility(View.VISIBLE);
                }
                templateListAdapter.loadMoreFail();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Undoes loadData's set-up: stops the refresh spinner, re-enables load more, and
                // clears the loading status if it is still showing.
                srlTemplate.setEnabled(true);
                srlTemplate.setRefreshing(false);
                templateListAdapter.setEnableLoadMore(true);
                if (multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING) {
                    multipleStatusView.showNone();
                }
            }
        });
    }


    private void initRecyclerView() {
        // A grid with a span count of 1 lays items out as a single column.
        rcvTemp.setLayoutManager(new GridLayoutManager(this, 1));
        messageList = new ArrayList<>();
        templateListAdapter = new MessageListAdapter(R.layout.item_message_list, this, messageList);
        // Ties load-more requests to scrolling rcvTemp, which leads to onLoadMoreRequested below.
        templateListAdapter.setOnLoadMoreListener(this, rcvTemp);
        rcvTemp.setAdapter(templateListAdapter);
    }


    @Override
    public void onLoadMoreRequested() {
        // With fewer than 20 items held, for example 12, no request is made and the adapter is
        // told there is no more data. From 20 items up, the next page is fetched.
        if (messageList.size() < 20) {
            templateListAdapter.loadMoreEnd();
        } else {
            loadData(false);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        ivPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditMessageActivity.launch(EduToHomeMessageListActivity.this);
            }
        });
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rcvTemp.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes messageList, the adapter's own data; tapping an item with an
                // empty openUrl does nothing.
                if (!EmptyUtils.isEmpty(messageList.get(position).getOpenUrl())) {
                    WebViewActivity.launch(EduToHomeMessageListActivity.this, messageList.get(position).getOpenUrl());
                }
            }
        });
        srlTemplate.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edu_home_message_list;
    }

    public static void launch(Activity activity) {
        // Starts the screen with an empty Bundle, since it reads no extras.
        Router.newIntent(activity).to(EduToHomeMessageListActivity.class).data(new Bundle()).launch();
    }
}
