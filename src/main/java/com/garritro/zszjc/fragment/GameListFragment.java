/*
 * Shows a paged list of activities from the server, filtered by activity state, with
 * pull-to-refresh and load-more. The first load waits until the view exists (onActivityCreated)
 * and the fragment is visible (setUserVisibleHint), and it runs only once. initData builds the
 * adapter over userList and asks for page 0. Each response is parsed, screened by clueType, and
 * appended, while page tracks the last page loaded. The status view and the adapter's load-more
 * state follow each result. Tapping an item opens the ranking list for that item's id.
 */
package com.garritro.zszjc.fragment;

import android.annotation.SuppressLint;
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
import com.garritro.zszjc.activity.activityGame.GameRankingListActivity;
import com.garritro.zszjc.adapter.ActiveListAdapter;
import com.garritro.zszjc.bean.ActiveBean;
import com.garritro.zszjc.bean.ActiveListBean;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.GsonUtils;
import com.garritro.zszjc.utils.ToastUtils;
import com.garritro.zszjc.view.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class GameListFragment extends AbstractFragment implements BaseQuickAdapter.RequestLoadMoreListener {


    public final static int CLUE_TYPE_UNTREATED = 1;               //未认领

    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;

    @BindView(R.id.srl_template)
    SwipeRefreshLayout srlTemplate;
    @BindView(R.id.rv_temp)
    RecyclerView rcvTemp;

    private View errorView;
    private View notDataView;

    private List<ActiveBean> userList;
    private int page = -1;        //默认从第0页开始加载
    private ActiveListAdapter templateListAdapter;

    private int clueType = 1;

    /**
     * lazyLoad needs all three flags: visible, prepared and not yet loaded.
     */
    private boolean isVisible ;//当前Fragment是否对用户可见
    private boolean isPrepared;//标志位，View已经初始化完成。
    private boolean isFirst = true;//是否第一次加载

    /**
     * clueType goes to the server and also picks the filter in screenList. It is kept in the
     * arguments, so a fragment the system recreates through the empty constructor keeps it.
     */
    @SuppressLint("ValidFragment")
    public GameListFragment(int clueType){
        this.clueType = clueType;
        Bundle args = new Bundle();
        args.putInt("clueType", clueType);
        setArguments(args);
    }

    public GameListFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_demo_list;
    }


    @Override
    public void initView() {
        super.initView();
        // A fragment built through the empty constructor has no arguments, so clueType keeps its
        // default of 1.
        if (getArguments() != null) {
            clueType = getArguments().getInt("clueType");
        }

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            isVisible = true;
            // Each time the fragment becomes visible it tries lazyLoad, but only the first attempt
            // after the view is ready gets through.
            onVisible();
        } else {
            isVisible = false;

        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Visibility and view creation can arrive in either order; whichever comes second sets the
        // last flag and starts the single load.
        isPrepared = true;
        lazyLoad();
    }


    private void onVisible() {
        lazyLoad();
    }


    private void lazyLoad() {
        // In a ViewPager, setUserVisibleHint(true) can arrive before the view exists; isPrepared
        // is still false, so the load waits for onActivityCreated.
        if (!isVisible || !isPrepared || !isFirst) {
            return;
        }
        // 填充各控件的数据
        initData(null);
        // Clearing isFirst after initData stops later visibility changes from rebuilding the
        // adapter and reloading.
        isFirst = false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //初始化列表
        initRecyclerView();
        // initRecyclerView must run first, because loadData uses templateListAdapter and userList.
        loadData(true);

    }

    /**
     * 请求数据
     *
     * @param isRefresh 是否刷新
     */
    public void loadData(final boolean isRefresh) {

        if (isRefresh) {
            // Load-more stays off during a refresh so that a load-more request cannot run at the
            // same time; onFinished turns it back on.
            templateListAdapter.setEnableLoadMore(false);
        }

        multipleStatusView.showLoading();
        // A refresh asks for page 0, and load-more asks for page + 1. For example, after pages 0
        // and 1 have loaded, page is 1 and the request is for page 2.
        RequestClient.getActiveList(clueType + "", isRefresh ? 0 : page + 1, new ResponseCallBack() {
            @Override
            public void onSuccess(String result) {

                ActiveListBean activeListBean = GsonUtils.convertObject(result,ActiveListBean.class) ;
                List<ActiveBean> tempList = new ArrayList<>();
                tempList = activeListBean.getList() ;

                // Filtering happens here after the fetch, so a server page can shrink, even to
                // nothing.
                tempList = screenList(tempList,clueType);

                if (isRefresh) {
                    userList.clear();
                    // page holds the last page loaded; -1 means none.
                    page = -1;
                    templateListAdapter.notifyDataSetChanged();
                } else if (!isRefresh && tempList.isEmpty()) {
                    ToastUtils.getInstance().showToast("没有更多的数据了");
                    templateListAdapter.loadMoreEnd();
                    return;
                }

                // page rises only when items are added, so -1 here means the list is still empty
                // and the empty view is shown.
                if (page == -1 && tempList.isEmpty()) {
                    multipleStatusView.showEmpty("暂无相关数据！");
                }

                // For example, a refresh that returns 5 matching items fills the list and moves
                // page from -1 to 0.
                if (!tempList.isEmpty()) {
                    userList.addAll(tempList);
                    templateListAdapter.setNewData(userList);
                    page++;
                }
                templateListAdapter.loadMoreComplete();


            }

            @Override
            public void onError() {
                super.onError();

                // The full error view replaces the list only when nothing has loaded yet;
                // otherwise the list stays and only the load-more footer shows the failure.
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
                // 仍处于加载状态时隐藏加载视图
                if(multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING){
                    multipleStatusView.showNone();
                }
            }
        });

    }

    /**
     * Builds a new list: type 0 keeps only items whose activity state is "4", and any other type
     * keeps every other item.
     */
    private List<ActiveBean> screenList(List<ActiveBean> tempList,int type){
        List<ActiveBean> temp = new ArrayList<>() ;
        for(int i=0;i<tempList.size();i++){
            if(type == 0){
                if(tempList.get(i).getActivityState().equals("4")){
                    temp.add(tempList.get(i)) ;
                }
            }else{
                if(!tempList.get(i).getActivityState().equals("4")){
                    temp.add(tempList.get(i)) ;
                }
            }

        }
        return temp ;
    }

    private void initRecyclerView() {
        rcvTemp.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter and the fragment share this one list; setNewData later passes the same
        // instance back.
        userList = new ArrayList<>();
        templateListAdapter = new ActiveListAdapter(R.layout.item_game_center, userList);
        templateListAdapter.setOnLoadMoreListener(this, rcvTemp);
        rcvTemp.setAdapter(templateListAdapter);
    }

    @Override
    public void onLoadMoreRequested() {

        // With fewer than 20 items loaded, the adapter is told no more pages exist; otherwise the
        // next page is asked for.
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

                // position indexes userList, the same list the adapter shows.
                GameRankingListActivity.launch(getActivity(),userList.get(position).getId());
            }
        });

        srlTemplate.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from page 0 and replaces the whole list.
                loadData(true);
            }
        });

    }
}
