/*
 * Shows consumption records chosen by screen type rather than by dates. initData reads screenType,
 * builds the adapter and calls loadData(true). That request asks RequestClient.getTradingRecord
 * for every record, passing empty date strings and a type of "1" for SCREEN_TYPE_CUSTOM or ""
 * otherwise. A result under 20 items goes straight into userList; a larger one is kept in
 * cacheList and moved over 20 at a time by localGetData as the adapter asks for more.
 * MultipleStatusView moves from loading to empty, error or hidden, and swipe-to-refresh repeats
 * the same request.
 */
package com.garritro.zszjc.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.exploitlibrary.base.AbstractFragment;
import com.garritro.zszjc.R;
import com.garritro.zszjc.adapter.ConsumeListAdapter;
import com.garritro.zszjc.base.BaseApplication;
import com.garritro.zszjc.bean.ConsumeInfo;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.GsonUtils;
import com.garritro.zszjc.view.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

public class ConsumeDefListFragment extends AbstractFragment implements BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Index of the last cached page shown, with -1 meaning none; localGetData increments it before
     * use, so its first call shows page 0.
     */
    private int page = -1;

    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;

    @BindView(R.id.srl_template)
    SwipeRefreshLayout srlTemplate;
    @BindView(R.id.rv_temp)
    RecyclerView rcvTemp;

    private List<ConsumeInfo> userList;
    private ConsumeListAdapter templateListAdapter;
    private View notDataView;
    private View errorView;

    private boolean isVisible;
    private boolean isPrepared;
    /**
     * Holds the type sent with the last request; loadData recomputes it from screenType on each
     * refresh.
     */
    private String type = "";
    public static final int SCREEN_TYPE_HEBDOMAD = 0x000001;//近一周
    public static final int SCREEN_TYPE_CUSTOM = 0x000002;//自定义

    private int screenType = SCREEN_TYPE_HEBDOMAD;//默认

    /**
     * The "screenType" argument is read back in initData rather than initView.
     */
    public static ConsumeDefListFragment newInstance(int screenType) {
        ConsumeDefListFragment fragment = new ConsumeDefListFragment();
        Bundle args = new Bundle();
        args.putInt("screenType", screenType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_consume_def;
    }

    @Override
    public void initView() {
        super.initView();

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible follows the hint; lazyLoad acts only once isPrepared has also been set in
        // onActivityCreated.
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
        // Marks the view as ready; lazyLoad needs both this flag and visibility before it clears
        // isFirst.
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
     * 首次可见且已准备好时只清除首次标记,数据在 initData 中加载
     */
    private void lazyLoad() {
        if (isVisible && isPrepared && isFirst) {
            isFirst = false;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Read before loadData, because the request type depends on it; without arguments the
            // default SCREEN_TYPE_HEBDOMAD gives type "".
            screenType = getArguments().getInt("screenType");
        }
        cacheList = new ArrayList<>();
        initRecyclerView();
        // Loads as soon as data is set up; visibility does not gate the request.
        loadData(true);

    }

    public void loadData(final boolean isRefresh) {                //刷新数据

        if (isRefresh) {
            templateListAdapter.setEnableLoadMore(false);
            multipleStatusView.showLoading();
            // Trace: newInstance(SCREEN_TYPE_CUSTOM) gives type "1"; SCREEN_TYPE_HEBDOMAD or any
            // other value gives "".
            if (screenType == SCREEN_TYPE_CUSTOM) {
                type = "1";

            } else {
                type = "";
            }
            // Start and end dates are sent empty, so only type chooses which records return.
            RequestClient.getTradingRecord(BaseApplication.getpCode(), "","",type,new ResponseCallBack() {
                @Override
                public void onSuccess(String s) {
                    List<ConsumeInfo> tempList = GsonUtils.convertList(s, ConsumeInfo.class);
                    // Cleared and page reset before either branch, so each result is paged from
                    // its own page 0.
                    userList.clear();
                    page = -1;
                    if (tempList.isEmpty()) {
                        // The branch below still runs for an empty result, since 0 is under 20;
                        // onFinished then keeps the empty view, because the status is no longer
                        // loading.
                        multipleStatusView.showEmpty("暂无该时段消费记录");
                    }

                    // A result under the page size of 20 fits on one page, so it is shown whole
                    // and load-more is ended.
                    if (tempList.size()<20){

                        userList.addAll(tempList);
                        templateListAdapter.setNewData(userList);
                        templateListAdapter.loadMoreEnd();

                    }else {
                        // cacheList is replaced, not appended to. localGetData then moves page
                        // from -1 to 0 and shows items 0 to 19.
                        cacheList=tempList;
                        templateListAdapter.loadMoreComplete();
                        localGetData();
                    }
                }



                @Override
                public void onError() {
                    super.onError();
                    // The error view replaces only an empty list; rows already shown stay, and
                    // only the footer reports the failure.
                    if (userList.isEmpty()) multipleStatusView.showError();
                    templateListAdapter.loadMoreFail();
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    // Runs after both success and error, so the spinner stops and load-more comes
                    // back either way.
                    srlTemplate.setEnabled(true);
                    srlTemplate.setRefreshing(false);
                    templateListAdapter.setEnableLoadMore(true);
                    // 1: loading status
                    if (multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING) {
                        // Still loading only when data arrived without showEmpty or showError, so
                        // the overlay is hidden to reveal the list.
                        multipleStatusView.showNone();
                    }
                }
            });
        }

    }
    private List<ConsumeInfo> cacheList;
    // Pages the cached result locally, 20 items at a time
    private void localGetData(){
        // Trace for 30 cached items: page 0 takes 0 to 19 with loadMoreComplete since 30 > 20.
        // Page 1 fails 30 > 40 but 20 <= 30 holds, so it takes 20 to 29 and ends load-more.
        page++;
        List<ConsumeInfo> consumeInfoList=new ArrayList<>();
        if (cacheList.size()>(page+1)*20){
            consumeInfoList=cacheList.subList(page*20,(page+1)*20);
        }else if (page*20<=cacheList.size()){
            consumeInfoList=cacheList.subList(page*20,cacheList.size());
        }else {
            // Reached only when page*20 is past the cache size; nothing is added.
            templateListAdapter.loadMoreEnd();
            return;
        }

        userList.addAll(consumeInfoList);
        templateListAdapter.setNewData(userList);
        // Items remain only if the cache runs past the end of the page just added.
        if (cacheList.size()>(page+1)*20) {
            templateListAdapter.loadMoreComplete();
        } else {
            templateListAdapter.loadMoreEnd();
        }
    }

    private void initRecyclerView() {
        rcvTemp.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This is the list the adapter holds; later steps fill it and pass it back through
        // setNewData.
        userList = new ArrayList<>();

        templateListAdapter = new ConsumeListAdapter(R.layout.item_consume_list, userList,getContext());
        templateListAdapter.setOnLoadMoreListener(this, rcvTemp);

        rcvTemp.setAdapter(templateListAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        Log.d("onLoadMoreRequested","onLoadMoreRequested");
        // Fewer than 20 rows means the whole result was shown at once; otherwise the next cached
        // page is taken.
        if (userList.size() < 20) {
            templateListAdapter.loadMoreEnd();
        }else {
            localGetData();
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
                loadData(true);
            }
        });
    }



}
