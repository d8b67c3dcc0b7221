/*
 * Shows a paged list of school news in a 15-column grid, where each item carries its own span
 * size. loadData requests a page from RequestClient.getNewsList with a fixed "1" argument. A
 * refresh asks for page 0 and replaces the items, while load-more asks for page + 1 and appends.
 * Each fetched batch passes through formatHomeInfoToMultipleItem, which sets item type and span
 * before the adapter sees it. Swipe-to-refresh and the adapter's load-more callback both call
 * loadData, and onFinished restores the refresh and load-more controls after each request.
 */
package com.garritro.zszjc.activity.schoolloop;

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
import com.garritro.zszjc.adapter.HomeMultipleItemQuickAdapter;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.bean.MultilNewsBean;
import com.garritro.zszjc.bean.NewsBean;
import com.garritro.zszjc.bean.NewsMutliListBean;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.GsonUtils;
import com.garritro.zszjc.utils.ToastUtils;
import com.garritro.zszjc.view.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

public class SchoolNewsListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.srl_template)
    SwipeRefreshLayout srlTemplate;
    @BindView(R.id.rv_temp)
    RecyclerView rcvTemp;

    private List<NewsBean> userList;
    /**
     * Index of the last page appended, or -1 when none. Pages are numbered from 0.
     */
    private int page = -1;

    private HomeMultipleItemQuickAdapter multipleItemQuickAdapter;
    /**
     * Shared by the adapter and the span lookup. Every entry must already have its span set, which
     * formatHomeInfoToMultipleItem does.
     */
    private List<MultilNewsBean> multipleItemLists;

    @Override
    public void initView() {
        super.initView();
    }

    private void iniRecyclerView() {
        multipleItemLists = new ArrayList<>();
        multipleItemQuickAdapter = new HomeMultipleItemQuickAdapter(this, multipleItemLists, this);
        // 15 columns. Every item is given span 15, so each one fills a whole row.
        GridLayoutManager manager = new GridLayoutManager(this, 15);
        rcvTemp.setLayoutManager(manager);
        multipleItemQuickAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // The span is read from the item at that position, so the lookup depends on the
                // list and the adapter staying in step.
                return multipleItemLists.get(position).getSpanSize();
            }
        });
        multipleItemQuickAdapter.setOnLoadMoreListener(this, rcvTemp);
        rcvTemp.setAdapter(multipleItemQuickAdapter);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        userList = new ArrayList<>();
        iniRecyclerView();
        loadData(true);
    }


    private void loadData(boolean isRefresh) {

        // Only load-more switches the status view to loading. A refresh, including the first load
        // from initData, relies on the swipe indicator and pauses load-more until onFinished.
        if (isRefresh) {
            multipleItemQuickAdapter.setEnableLoadMore(false);
        } else {
            multipleStatusView.showLoading();
        }


        RequestClient.getNewsList(isRefresh ? 0 : page + 1, "1", new ResponseCallBack() {
            @Override
            public void onSuccess(String s) {


                NewsMutliListBean messageListBean = GsonUtils.convertObject(s, NewsMutliListBean.class);

                List<MultilNewsBean> tempList = messageListBean.getList();

                // A refresh resets page and clears the items before appending. An empty load-more
                // page ends paging with a toast and leaves page unchanged.
                if (isRefresh) {
                    page = -1;
                    multipleItemLists.clear();
                    multipleItemQuickAdapter.notifyDataSetChanged();
                } else if (!isRefresh && tempList.isEmpty()) {
                    ToastUtils.getInstance().showToast("没有更多的数据了");
                    multipleItemQuickAdapter.loadMoreEnd();
                    return;
                }

                // An empty first page ends load-more in the adapter; no empty state is shown.
                if (page == -1 && tempList.isEmpty()) {
                    multipleItemQuickAdapter.loadMoreEnd();
                }


                if (!tempList.isEmpty()) {
                    // Each batch gets its types and spans before being appended. page advances
                    // only when items arrived.
                    List<MultilNewsBean> list = formatHomeInfoToMultipleItem(tempList);
                    multipleItemLists.addAll(list);
                    multipleItemQuickAdapter.setNewData(multipleItemLists);
                    page++;
                }
                multipleItemQuickAdapter.loadMoreComplete();

            }

            @Override
            public void onError() {
                super.onError();
                // The error view appears only when nothing has loaded, because page is reset only
                // on a successful refresh.
                if (page == -1) {
                    multipleStatusView.showError();
                }
                multipleItemQuickAdapter.loadMoreFail();
            }

            @Override
            public void onFinished() {
                super.onFinished();

                srlTemplate.setEnabled(true);
                srlTemplate.setRefreshing(false);
                multipleItemQuickAdapter.setEnableLoadMore(true);

                // 1 = loading status
                if (multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING) {
                    multipleStatusView.showNone();
                }


            }
        });

    }


    /**
     * Returns the same bean objects, changed in place, in input order. File type "1" becomes item
     * type 2. Anything else, including a null file type since "1".equals handles null, becomes
     * item type 1. Every item gets span 15. An empty input gives an empty list.
     */
    private List<MultilNewsBean> formatHomeInfoToMultipleItem(List<MultilNewsBean> tempList) {

        List<MultilNewsBean> multipleItems = new ArrayList<>();

        if (tempList.size() > 0) {
            for (int i = 0; i < tempList.size(); i++) {

                // file type "1" uses item type 2, everything else item type 1
                if ("1".equals(tempList.get(i).getFileType())) {
                    MultilNewsBean bragianMultipleItem = tempList.get(i);
                    bragianMultipleItem.setItemType(2);
                    bragianMultipleItem.setSpanSize(15);
                    multipleItems.add(bragianMultipleItem);
                } else
                {
                    MultilNewsBean bragianMultipleItem = tempList.get(i);
                    bragianMultipleItem.setItemType(1);
                    bragianMultipleItem.setSpanSize(15);
                    multipleItems.add(bragianMultipleItem);
                }
            }
        }


        return multipleItems;
    }

    @Override
    public void onLoadMoreRequested() {
        //当前的size为小于20时------说明没有下一页了
        if (multipleItemLists.size() < 20) {
            multipleItemQuickAdapter.loadMoreEnd();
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
            }
        });

        rcvTemp.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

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
        return R.layout.activity_news_list;
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity).to(SchoolNewsListActivity.class).data(new Bundle())
                .launch();
    }



}
