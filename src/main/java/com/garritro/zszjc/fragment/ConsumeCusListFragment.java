/*
 * Shows consumption records for a date range. initTime stores the range and calls loadData(true),
 * which fetches every matching record in one request through RequestClient.getTradingRecord. A
 * result of fewer than 20 items goes straight into userList. A larger one is kept in cacheList and
 * moved into userList 20 at a time by localGetData: the first page at once, then one page each
 * time the adapter asks for more. MultipleStatusView moves from loading to empty, error or hidden,
 * and swipe-to-refresh repeats the request with the stored range. initData must run before
 * initTime, because loadData uses the adapter that initRecyclerView creates.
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

public class ConsumeCusListFragment extends AbstractFragment implements BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Index of the last page shown from cacheList, with -1 meaning none yet. localGetData
     * increments before use, so its first call shows page 0.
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

    public static final int SCREEN_TYPE_HEBDOMAD = 0x000001;//近一周
    public static final int SCREEN_TYPE_CUSTOM = 0x000002;//自定义

    private int screenType = SCREEN_TYPE_HEBDOMAD;//默认

    /**
     * Stores screenType under the "screenType" key, which initView reads back into the field.
     */
    public static ConsumeCusListFragment newInstance(int screenType) {
        ConsumeCusListFragment fragment = new ConsumeCusListFragment();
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
        // Without arguments, screenType keeps its default, SCREEN_TYPE_HEBDOMAD.
        if (getArguments() != null) {
            screenType = getArguments().getInt("screenType");
        }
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
     * 首次可见且已准备好时只清除首次标记,数据由 initTime 加载
     */
    private void lazyLoad() {
        if (isVisible && isPrepared && isFirst) {
            isFirst= false;
        }
    }

    /**
     * Range from the last initTime call, reused by swipe-to-refresh; both fields stay null until
     * initTime runs.
     */
    private String startDate;

    private String endDate;

    public void initTime(String startTime, String endTime) {
        startDate = startTime;
        endDate = endTime;

        // Always a refresh, so earlier rows and paging state are replaced by the result for the
        // new range.
        loadData(true);
    }



    @Override
    public void initData(Bundle savedInstanceState) {
        cacheList = new ArrayList<>();
        initRecyclerView();
    }

    /**
     * Acts only when isRefresh is true; with false it returns without making a request.
     */
    public void loadData(final boolean isRefresh) {                //刷新数据

        if (isRefresh) {
            // Load-more stays off while the request runs, so the footer cannot call localGetData
            // on a list that is being replaced; onFinished turns it back on.
            templateListAdapter.setEnableLoadMore(false);
            multipleStatusView.showLoading();



            RequestClient.getTradingRecord(BaseApplication.getpCode(), startDate,endDate,"",new ResponseCallBack() {
                @Override
                public void onSuccess(String s) {
                    List<ConsumeInfo> tempList = GsonUtils.convertList(s, ConsumeInfo.class);
                    // Cleared and page reset before either branch, so each result is paged from
                    // its own page 0.
                    userList.clear();
                    page = -1;
                    // The branch below still runs for an empty result, since 0 is under 20, and
                    // ends load-more. onFinished then keeps the empty view, because the status is
                    // no longer loading.
                    if (tempList.isEmpty()) {
                        multipleStatusView.showEmpty("暂无该时段消费记录");
                    }

                    // 20 is also the page size in localGetData: a smaller result fits on one page,
                    // so it is shown whole and load-more is ended.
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
                    // only the load-more footer reports the failure.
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
                        // The status is still loading only when neither showEmpty nor showError
                        // ran, meaning data arrived, so the overlay is hidden to reveal the list.
                        multipleStatusView.showNone();
                    }
                }
            });
        }

    }
    private List<ConsumeInfo> cacheList;
    // Pages the cached result locally, 20 items at a time
    private void localGetData(){
        // Trace for 45 cached items: page 0 takes 0 to 19 and page 1 takes 20 to 39, both ending
        // in loadMoreComplete since 45 > 20 and 45 > 40. Page 2 fails 45 > 60 but 40 <= 45 holds,
        // so it takes 40 to 44 and calls loadMoreEnd.
        page++;
        List<ConsumeInfo> consumeInfoList=new ArrayList<>();
        if (cacheList.size()>(page+1)*20){
            // subList returns a view of cacheList; the addAll below copies its elements into
            // userList.
            consumeInfoList=cacheList.subList(page*20,(page+1)*20);
        }else if (page*20<=cacheList.size()){
            consumeInfoList=cacheList.subList(page*20,cacheList.size());
        }else {
            // Reached only when page*20 is past the size, for example page 3 of 45 items; nothing
            // is added.
            templateListAdapter.loadMoreEnd();
            return;
        }

        userList.addAll(consumeInfoList);
        templateListAdapter.setNewData(userList);
        // Same test as the first branch: items remain only if the cache runs past the end of this
        // page. With exactly 40 items, page 1 takes 20 to 39 and ends here.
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
        // The adapter calls onLoadMoreRequested when the list scrolls to its footer.
        templateListAdapter.setOnLoadMoreListener(this, rcvTemp);

        rcvTemp.setAdapter(templateListAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        Log.d("onLoadMoreRequested","onLoadMoreRequested");
        // Fewer than 20 rows means the small-result branch of onSuccess ran and the whole result
        // is already shown; otherwise the next cached page is taken.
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

        // Reloads with the stored startDate and endDate.
        srlTemplate.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
    }



}
