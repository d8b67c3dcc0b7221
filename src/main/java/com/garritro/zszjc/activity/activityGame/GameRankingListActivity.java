/*
 * Shows a ranked, paged list of works for one activity, identified by the activeId extra, under a
 * header describing that activity. initData inflates the header, sets up the RecyclerView with a
 * WorkListAdapter over userList, then starts the first page load and the activity detail request;
 * that order matters because loadData and the header fill need the adapter and header views to
 * exist. Paging state lives in page and userList: swipe-to-refresh reloads from page 0, the
 * adapter's load-more callback asks for the next page, and each non-empty load renumbers the whole
 * list before handing it to the adapter. Tapping a row opens that work's detail and tapping the
 * header opens the activity's detail.
 */
package com.garritro.zszjc.activity.activityGame;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.R;
import com.garritro.zszjc.adapter.WorkListAdapter;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.bean.ActiveBean;
import com.garritro.zszjc.bean.Work;
import com.garritro.zszjc.bean.Works;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.GsonUtils;
import com.garritro.zszjc.utils.ToastUtils;
import com.garritro.zszjc.view.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

/**
 *               作品排行
 */

public class GameRankingListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener{

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.rv_temp)
    RecyclerView rcvTemp;
    @BindView(R.id.srl_template)
    SwipeRefreshLayout srlTemplate;
    /**
     * Index of the last page loaded, or -1 while none has loaded; each successful non-empty load
     * increments it, so after the first page it is 0 and the next load-more asks for page 1.
     */
    private int page = -1;
    private WorkListAdapter templateListAdapter;

    private View headerView;
    private TextView tvTitle,tvTime,tvDes;
    private ImageView ivHeader;
    /**
     * Read from the intent in getIntentData and sent with every request and detail launch.
     */
    private String activeId;
    @Override
    public int getLayoutId() {
        return R.layout.activity_game_ranking;
    }

    /**
     * Puts activeId into the extras under the key that getIntentData reads back.
     */
    public static void launch(Activity activity,String activeId) {
        Router.newIntent(activity)
                .to(GameRankingListActivity.class)
                .data(new Bundle())
                .putString("activeId", activeId)
                .launch();
    }


    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        activeId = getIntent().getStringExtra("activeId");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initHeaderView();
        initRecyclerView();
        loadData(true);
        getActiveData();
    }

    private void getActiveData(){

        RequestClient.getActiveDetail(activeId, new ResponseCallBack() {
            @Override
            public void onSuccess(String data) {
                // Returns early once isDestroy reports the activity gone, so a late response does
                // not touch its views.
                if (isDestroy(GameRankingListActivity.this)) {
                    return;
                }
                ActiveBean activeBean = GsonUtils.convertObject(data, ActiveBean.class);
                initActive(activeBean);
            }
        });
    }

    private void initActive(ActiveBean activeBean) {
        Glide.with(this)
                .load(activeBean.getImage())
                .crossFade()
                .into(ivHeader);
        // The title is shown wrapped in 【 and 】 brackets.
        tvTitle.setText("【"+activeBean.getTitle()+"】");
        tvTime.setText(activeBean.getSubmissionTime());
        tvDes.setText(activeBean.getSubtitle());
    }

    private void initHeaderView() {
        // The RecyclerView's parent is passed for layout params only; the header is attached later
        // by addHeaderView in initRecyclerView.
        headerView = LayoutInflater.from(this).inflate(R.layout.item_game_product_header, (ViewGroup) rcvTemp.getParent(), false);
        tvTitle = headerView.findViewById(R.id.tv_title);
        tvTime = headerView.findViewById(R.id.tv_time);
        ivHeader = headerView.findViewById(R.id.iv_header);
        tvDes = headerView.findViewById(R.id.tv_des);


    }

    private List<Work> userList;

    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            // A refresh asks for page 0 and keeps load-more off until onFinished turns it back
            // on.
            templateListAdapter.setEnableLoadMore(false);
        }
        multipleStatusView.showLoading();
        // A refresh always asks for page 0; a load-more asks for page + 1, so with page at 2 it
        // requests page 3.
        RequestClient.getActiveDataList(activeId, isRefresh ? 0 : page + 1,new ResponseCallBack() {
            @Override
            public void onSuccess(String data) {
                if (isDestroy(GameRankingListActivity.this)) {
                    return;
                }

                Works works = GsonUtils.convertObject(data, Works.class);
                List<Work> tempList = works.getList();
                // A refresh empties the list and resets page before the new rows are added, so the
                // first result lands at page 0 again.
                if (isRefresh) {
                    userList.clear();
                    page = -1;
                    templateListAdapter.notifyDataSetChanged();
                } else {
                    // An empty load-more page ends paging: loadMoreEnd is called and the method
                    // returns before loadMoreComplete.
                    if (!isRefresh && tempList.isEmpty()) {
                        ToastUtils.getInstance().showToast("没有更多的数据了");
                        templateListAdapter.loadMoreEnd();
                        return;
                    }
                }
                // Only reachable with page at -1 on a refresh or the first load, so an empty first
                // page shows the empty state.
                if (page == -1 && tempList.isEmpty()) {
                    multipleStatusView.showEmpty("暂无数据！");
                }
                if (!tempList.isEmpty()) {
                    userList.addAll(tempList);
                    // Ranks are recomputed over the whole list each time, giving 1 to n in list
                    // order; appending 20 items to 20 numbers the new ones 21 to 40.
                    initNumber(userList);
                    templateListAdapter.setNewData(userList);
                    page++;
                }
                templateListAdapter.loadMoreComplete();
            }

            @Override
            public void onError() {
                super.onError();
                // The error view replaces the list only when nothing has loaded yet; otherwise
                // loaded rows stay and the load-more footer shows a failure.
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
                // Only a status still showing loading is cleared, so an empty or error state set
                // in onSuccess or onError stays in place.
                if (multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING) {
                    multipleStatusView.showNone();
                }
            }
        });
    }

    private void initRecyclerView() {
        rcvTemp.setLayoutManager(new LinearLayoutManager(this));
        userList = new ArrayList<>();
        templateListAdapter = new WorkListAdapter(R.layout.item_game_ranking,userList);
        templateListAdapter.setOnLoadMoreListener(this, rcvTemp);
        templateListAdapter.addHeaderView(headerView);
        rcvTemp.setAdapter(templateListAdapter);
    }

    private void initNumber(List<Work> userList) {
        for (int i = 0; i < userList.size(); i++) {
            // The rank is stored as a one-based string, so the third item gets "3".
            userList.get(i).setIndex(""+(i + 1));
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // With fewer than 20 items loaded, no further request is made and paging ends at once.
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
            public void onClick(View v) {
                finish();
            }
        });
        rcvTemp.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                WorkDetailActivity.launch(GameRankingListActivity.this,userList.get(position).getId());
            }


        });

        srlTemplate.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });

        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityDetail.launch(GameRankingListActivity.this,activeId);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
