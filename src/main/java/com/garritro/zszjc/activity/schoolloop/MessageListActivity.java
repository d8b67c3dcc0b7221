/*
 * Shows a paged list of messages of one type, given as the "messageType" extra. loadData fetches a
 * page through RequestClient: a refresh asks for page 0 and rebuilds the list, while load-more
 * asks for page + 1 and appends. Swipe-to-refresh triggers refreshes, and the adapter triggers
 * load-more through onLoadMoreRequested. Tapping an item marks it read locally and opens its URL
 * in a web view. Leaving through the title bar then posts an event so other screens can update.
 */
package com.garritro.zszjc.activity.schoolloop;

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
import com.garritro.zszjc.Event;
import com.garritro.zszjc.R;
import com.garritro.zszjc.activity.common.WebViewActivity;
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

import org.greenrobot.eventbus.EventBus;

public class MessageListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.srl_template)
    SwipeRefreshLayout srlTemplate;
    @BindView(R.id.rv_temp)
    RecyclerView rcvTemp;

    /**
     * Backing list shared with the adapter. It is created in initRecyclerView, so initRecyclerView
     * must run before loadData.
     */
    private List<MessageBean> messageList;
    private MessageListAdapter templateListAdapter;
    private String messageType;

    /**
     * Index of the last page appended, or -1 when none. For example, a successful refresh for page
     * 0 sets it to 0, and the next load-more requests page 1.
     */
    private int page = -1;

    /**
     * Set once any item has been opened on this screen; read when leaving through the title bar.
     */
    private Boolean readFlag=false;



    @Override
    public void initView() {
        super.initView();

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
        loadData(true);

    }

    @Override
    protected void getIntentData() {
        super.getIntentData();

        messageType = getIntent().getStringExtra("messageType");

    }


    private void loadData(boolean isRefresh) {

        if (isRefresh) {
            // Load-more is paused during a refresh so that the two requests don't overlap.
            // onFinished turns it back on.
            templateListAdapter.setEnableLoadMore(false);
        }

        multipleStatusView.showLoading();

        RequestClient.getMessageList(messageType,isRefresh ? 0 : page + 1, new ResponseCallBack() {
            @Override
            public void onSuccess(String s) {

                // Drops the response if the activity is already destroyed, before any view is
                // touched.
                if (isDestroy(MessageListActivity.this))
                    return;


                MessageListBean messageListBean = GsonUtils.convertObject(s, MessageListBean.class);

                List<MessageBean> tempList = messageListBean.getList();

                // A refresh clears the old items and resets page before the new batch is appended.
                // An empty load-more page ends paging with a toast and leaves page unchanged.
                if (isRefresh) {
                    messageList.clear();
                    page = -1;
                    templateListAdapter.notifyDataSetChanged();
                } else if (!isRefresh && tempList.isEmpty()) {
                    ToastUtils.getInstance().showToast("没有更多的数据了");
                    templateListAdapter.loadMoreEnd();
                    return;
                }




                // Only a refresh can reach this with an empty list, because an empty load-more
                // returned above. An empty first page shows the empty state, which also stops
                // onFinished from hiding the status view.
                if (page == -1 && tempList.isEmpty()) {
                    multipleStatusView.showEmpty("暂无相关消息！");
                }


                if (!tempList.isEmpty()) {

                    messageList.addAll(tempList);
                    templateListAdapter.setNewData(messageList);
                    // page advances only when items arrived.
                    page++;
                }
                templateListAdapter.loadMoreComplete();

            }

            @Override
            public void onError() {
                super.onError();
                // The error view appears only when nothing has loaded. A failed refresh over
                // existing items keeps them, because page is reset only on success.
                if (page == -1) {
                    multipleStatusView.showError();
                }
                templateListAdapter.loadMoreFail();
            }

            @Override
            public void onFinished() {
                super.onFinished();

                // Restores the controls that a request pauses: the swipe indicator and load-more,
                // which a refresh disabled.
                srlTemplate.setEnabled(true);
                srlTemplate.setRefreshing(false);
                templateListAdapter.setEnableLoadMore(true);

                // 1 = loading status
                if (multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING) {
                    // Reached only while still loading, so an empty or error state set earlier in
                    // the callback stays visible.
                    multipleStatusView.showNone();
                }


            }
        });

    }

    private void initRecyclerView() {

        rcvTemp.setLayoutManager(new LinearLayoutManager(this));

        messageList = new ArrayList<>();
        templateListAdapter = new MessageListAdapter
                (R.layout.item_message_list, this, messageList);
        templateListAdapter.setOnLoadMoreListener(this, rcvTemp);
        rcvTemp.setAdapter(templateListAdapter);

    }

    @Override
    public void onLoadMoreRequested() {
        //当前的size为小于20时------说明没有下一页了
        if (messageList.size() < 20) {
            // Fewer than 20 loaded items is taken to mean there is no further page. For example,
            // 12 items ends paging without a request, while 20 items triggers loadData(false).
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
            public void onClick(View v) {
                finish();
                // The event is posted only if an item was tapped, and only after finish() has been
                // requested.
                if (readFlag) {
                    EventBus.getDefault().post(new Event.UpdateFristMessage());
                }
            }
        });

        rcvTemp.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
              // Sets read flag "3" on the tapped item and redraws only that row before opening its
              // URL.
              messageList.get(position).setReadFlag("3");
              readFlag=true;
                templateListAdapter.notifyItemChanged(position);
                WebViewActivity.launch(MessageListActivity.this, messageList.get(position).getOpenUrl());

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
        return R.layout.activity_message_list;
    }

    /**
     * messageType is the only extra added to the bundle; getIntentData reads it back.
     */
    public static void launch(Activity activity,String messageType) {
        Router.newIntent(activity).to(MessageListActivity.class).data(new Bundle())
                .putString("messageType",messageType)
                .launch();
    }



}
