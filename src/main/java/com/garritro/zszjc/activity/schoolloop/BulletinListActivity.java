/*
 * Shows a paged, pull-to-refresh list of school bulletins, and tapping one opens its link in a web
 * view. loadData requests a page of category "2" news and either replaces the list on refresh or
 * appends to it on load-more. page records the last page index loaded, with -1 meaning none yet.
 * The adapter's load-more callback and the swipe-refresh listener both call loadData, and
 * onFinished restores the refresh and load-more controls after every request. The back button
 * closes the screen and posts an update event when readFlag is set.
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
import com.garritro.zszjc.adapter.BulletinListAdapter;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.bean.NewsBean;
import com.garritro.zszjc.bean.NewsListBean;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.GsonUtils;
import com.garritro.zszjc.utils.ToastUtils;
import com.garritro.zszjc.view.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BulletinListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.srl_template)
    SwipeRefreshLayout srlTemplate;
    @BindView(R.id.rv_temp)
    RecyclerView rcvTemp;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    private BulletinListAdapter templateListAdapter;
    private List<NewsBean> messageList;
    /**
     * Index of the last page loaded, or -1 before any. Example: a refresh requests page 0, resets
     * page to -1, and a non-empty reply raises it to 0, so the next load-more requests page 1.
     */
    private int page = -1;

    /**
     * The back button posts UpdateFristMessage only when this is true.
     */
    private Boolean readFlag = false;

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The adapter and list must exist before loadData touches them.
        initRecyclerView();
        loadData(true);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
    }

    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            // Load-more is switched off during a refresh so the two cannot overlap, and onFinished
            // turns it back on.
            templateListAdapter.setEnableLoadMore(false);
        }
        multipleStatusView.showLoading();
        RequestClient.getNewsList(isRefresh ? 0 : page+1,"2", new ResponseCallBack() {

            @Override
            public void onSuccess(String json) {
                // Replies arriving after the screen is destroyed are dropped before any view is
                // touched.
                if (isDestroy(BulletinListActivity.this)) {
                    return;
                }
                
                NewsListBean messageListBean = GsonUtils.convertObject(json, NewsListBean.class);
                List<NewsBean> tempList = messageListBean.getList();
                if (isRefresh){
                    page = -1;
                    // On refresh, old items are removed before the new page is added.
                    messageList.clear();
                    templateListAdapter.notifyDataSetChanged();
                }else if(!isRefresh &&tempList.isEmpty() ){
                    ToastUtils.getInstance().showToast("没有更多的数据了");
                    templateListAdapter.loadMoreEnd();
                    return;
                }

                // page is -1 here only after a refresh, so this shows the empty state when the
                // first page comes back empty.
                if(page == -1 && tempList.isEmpty()){
                    multipleStatusView.showEmpty("暂无相关消息！");
                }
                // Only a non-empty page is appended and advances page.
                if (!tempList.isEmpty()){
                    messageList.addAll(tempList);
                    templateListAdapter.setNewData(messageList);
                    page++;
                }
                templateListAdapter.loadMoreComplete();

            }


            @Override
            public void onError() {
                super.onError();
                // The error view replaces the screen only if nothing is loaded; otherwise the rows
                // stay and load-more shows its failure footer.
                if(page == -1){
                    multipleStatusView.showError();
                }
                templateListAdapter.loadMoreFail();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Runs after success or error alike, ending the refresh spinner and re-enabling
                // load-more.
                srlTemplate.setEnabled(true);
                srlTemplate.setRefreshing(false);
                templateListAdapter.setEnableLoadMore(true);
                // 1 = 加载中
                if (multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING) {
                    multipleStatusView.showNone();
                }
            }
        });
    }


    private void initRecyclerView() {
        rcvTemp.setLayoutManager(new LinearLayoutManager(this));
        messageList = new ArrayList<>();
        templateListAdapter = new BulletinListAdapter(R.layout.item_bulletin_list, messageList, this);
        templateListAdapter.setOnLoadMoreListener(this, rcvTemp);
        rcvTemp.setAdapter(templateListAdapter);
    }


    @Override
    public void onLoadMoreRequested() {

        // Fewer than 20 loaded items ends paging without a request: with 15 items, loadMoreEnd is
        // called and no page is fetched.
        if (messageList.size() < 20) {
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
                // The screen finishes, and then the event is posted if readFlag is set.
                finish();
                if(readFlag){
                    EventBus.getDefault().post(new Event.UpdateFristMessage());
                }
            }
        });

        rcvTemp.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes messageList, which holds the same items the adapter shows.
                WebViewActivity.launch(BulletinListActivity.this,"学校公告",messageList.get(position).getLink());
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
        return R.layout.activity_bulletin_list;
    }

    public static void launch(Activity activity){
        // Starts the screen with an empty Bundle of extras.
        Router.newIntent(activity).to(BulletinListActivity.class).data(new Bundle()).launch();
    }
}
