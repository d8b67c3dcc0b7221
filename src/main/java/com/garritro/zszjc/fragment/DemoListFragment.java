/*
 * Shows a server-paged list of car-source items. lazyLoad runs initData once, after the fragment
 * is both visible and past onActivityCreated; initData builds a new adapter and loads page 0
 * through RequestClient.carSourceList. Each later load-more asks for page+1: a non-empty result is
 * appended and page advances, while an empty one ends load-more with a toast. MultipleStatusView
 * shows loading for every request, and the callbacks hide it or switch it to empty or error.
 */
package com.garritro.zszjc.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.exploitlibrary.base.AbstractFragment;
import com.garritro.zszjc.R;
import com.garritro.zszjc.adapter.CarSourceListAdapter;
import com.garritro.zszjc.bean.CSourceListInfo;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.GsonUtils;
import com.garritro.zszjc.utils.ToastUtils;
import com.garritro.zszjc.view.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

/**
 * DemoListFragment
 */
public class DemoListFragment extends AbstractFragment implements BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Index of the last page added to userList, with -1 before any, so the first load-more after
     * page 0 asks for page 1.
     */
    private int page = -1;

    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;

    @BindView(R.id.srl_template)
    SwipeRefreshLayout srlTemplate;
    @BindView(R.id.rv_temp)
    RecyclerView rcvTemp;

    private List<CSourceListInfo> userList;
    private CarSourceListAdapter templateListAdapter;
    private View notDataView;
    private View errorView;

    private boolean isVisible;
    private boolean isPrepared;

    public static final int CLUE_TYPE_UNTREATED = 0x000001;
    public static final int CLUE_TYPE_FOLLOWINGUP = 0x000002;
    public static final int CLUE_TYPE_TRANSFORMED = 0x000003;
    public static final int CLUE_TYPE_CANCELED = 0x000004;

    private int clueType = CLUE_TYPE_UNTREATED;//默认

    /**
     * The "clueType" argument is read back in initView.
     */
    public static DemoListFragment newInstance(int clueType) {
        DemoListFragment fragment = new DemoListFragment();
        Bundle args = new Bundle();
        args.putInt("clueType",clueType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_demo_list;
    }

    @Override
    public void initView() {
        super.initView();
        if (getArguments() != null) {
            clueType = getArguments().getInt("clueType");
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Whichever of this call and onActivityCreated sets its flag second is the one that
        // triggers the load.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        lazyLoad();
    }

    /**
     * 可见
     */
    private void onVisible() {
        lazyLoad();
    }



    private boolean isFirst = true;

    /**
     * 延迟加载Fragment内容
     * isPrepared的意思就是视图是否已创建完毕、可以开始加载数据
     */
    private void lazyLoad() {
        //这里进行双重标记判断,是因为setUserVisibleHint会多次回调,并且会在onCreateView执行前回调,必须确保视图加载完毕且为当前页面可见的情况下才加载数据
        if (isVisible && isPrepared && isFirst) {
            // isFirst is cleared after the call, so later visibility changes neither reload nor
            // rebuild the adapter.
            initData(null);
            isFirst = false;
        }
    }




    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
        loadData(true);
    }

    public void loadData(final boolean isRefresh) {                //刷新数据

        if (isRefresh) {
            templateListAdapter.setEnableLoadMore(false);

        }
        // Shown for load-more requests too, not only refreshes; onFinished hides it unless empty
        // or error was set.
        multipleStatusView.showLoading();
        // Trace: page 0 returns 20 items and page becomes 0. Load-more asks for page 1, gets 15
        // and page becomes 1. userList now holds 35, so the next load-more asks for page 2.
        RequestClient.carSourceList(isRefresh ? 0 : page+1,new ResponseCallBack() {
            @Override
            public void onSuccess(String s) {
                List<CSourceListInfo> tempList = GsonUtils.convertList(s, CSourceListInfo.class);

                // A refresh discards the old rows even when the new result is empty.
                if (isRefresh){
                    userList.clear();
                    page = -1;
                    templateListAdapter.notifyDataSetChanged();
                }else if (!isRefresh&&tempList.isEmpty()){
                    // Only an empty load-more result gets here; it returns before
                    // loadMoreComplete, so the footer stays ended.
                    ToastUtils.getInstance().showToast("没有更多的数据了");
                    templateListAdapter.loadMoreEnd();
                    return;
                }

                // Since an empty load-more returned above, this fires only for an empty refresh.
                if (page == -1 && tempList.isEmpty()) {
                    multipleStatusView.showEmpty("当前还没有任何匹配车源！");
                }

                if (!tempList.isEmpty()) {
                    userList.addAll(tempList);
                    templateListAdapter.setNewData(userList);
                    // page advances only on a non-empty result, so after a failed request the next
                    // load-more asks for the same page again.
                    page++;
                }
                templateListAdapter.loadMoreComplete();
            }



            @Override
            public void onError() {
                super.onError();
                // The error view appears only while page is -1; once a page is shown, a failure
                // keeps the rows and only marks the footer as failed.
                if (page == -1) multipleStatusView.showError();
                templateListAdapter.loadMoreFail();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Runs after both success and error, so the spinner stops and load-more comes back
                // either way.
                srlTemplate.setEnabled(true);
                srlTemplate.setRefreshing(false);
                templateListAdapter.setEnableLoadMore(true);
                // 1: loading status
                if (multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING) {
                    // Still loading only when neither showEmpty nor showError ran, so the overlay
                    // is hidden to reveal the list.
                    multipleStatusView.showNone();
                }
            }
        });
    }

    private void initRecyclerView() {
        rcvTemp.setLayoutManager(new LinearLayoutManager(getActivity()));
        userList = new ArrayList<>();


        templateListAdapter = new CarSourceListAdapter(R.layout.item_car_source_list, userList);
        // The adapter calls onLoadMoreRequested when its footer scrolls into view.
        templateListAdapter.setOnLoadMoreListener(this, rcvTemp);
        rcvTemp.setAdapter(templateListAdapter);

    }

    @Override
    public void onLoadMoreRequested() {
        // Ends load-more only when fewer than 20 items are shown. Otherwise the next page is
        // requested here.
        if (userList.size() < 20) {
            templateListAdapter.loadMoreEnd();
        } else {
            loadData(false);
        }
    }

    @Override
    public void setListener() {
        super.setListener();


        rcvTemp.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        srlTemplate.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });
    }



}
