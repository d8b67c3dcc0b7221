/*
 * Shows a campus card's holder name, card number and balance, with a consumption list paged on the
 * device from a single network response. The card comes either from a JSON "carBean" intent extra,
 * whose balance is then fetched, or from the card and detail cached in BaseApplication. initData
 * builds the adapter and calls loadData(true), which requests the trading records once. Fewer than
 * 20 records are shown at once; otherwise all are kept in cacheList and localGetData appends 20
 * per load-more request. Swipe-to-refresh repeats the request and resets paging, while taps open
 * top-up or the full consumption list.
 */
package com.garritro.zszjc.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.exploitlibrary.kit.EmptyUtils;
import com.example.exploitlibrary.router.Router;
import com.garritro.zszjc.R;
import com.garritro.zszjc.activity.campuscard.ConsumeListActivity;
import com.garritro.zszjc.activity.campuscard.TopUpActivity;
import com.garritro.zszjc.adapter.ConsumeListAdapter;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.base.BaseApplication;
import com.garritro.zszjc.bean.CardBean;
import com.garritro.zszjc.bean.CardDetailBean;
import com.garritro.zszjc.bean.ConsumeInfo;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.GsonUtils;
import com.garritro.zszjc.utils.ToastUtils;
import com.garritro.zszjc.view.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing RequestLoadMoreListener lets the adapter call onLoadMoreRequested when the list is
 * scrolled to its end.
 */
public class BalanceActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.msv_temp)
    MultipleStatusView msvTemp;
    @BindView(R.id.tv_nav_left)
    TextView tvNavLeft;
    @BindView(R.id.tv_nav_title)
    TextView tvNavTitle;
    @BindView(R.id.btn_nav_right)
    TextView btnNavRight;
    @BindView(R.id.rl_chat_title)
    RelativeLayout rlChatTitle;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.rv_temp)
    RecyclerView rvTemp;
    @BindView(R.id.tv_top_card)
    TextView tvTopCard;
    @BindView(R.id.srl_template)
    SwipeRefreshLayout srlTemplate;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_class)
    TextView tvClass;
    private ConsumeListAdapter templateListAdapter;
    /**
     * Backing list handed to the adapter; cleared on each successful refresh and extended page by
     * page by localGetData.
     */
    private List<ConsumeInfo> userList;
    private CardBean cardBean;
    private String pCode;
    private String pNmae;
    /**
     * Raw card_money string as received; it is divided by 100 only for display.
     */
    private String balancemoney;
    /**
     * Index of the last cached page shown; -1 means none yet, because localGetData increments
     * before reading, so its first call shows page 0.
     */
    private int page = -1;
    /**
     * Full refresh result, kept only when it holds 20 or more records, so paging can slice it
     * without further requests.
     */
    private List<ConsumeInfo> cacheList;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // With no card extra, fall back to the card and detail cached in BaseApplication; if
        // either is absent, nothing here is set.
        if (EmptyUtils.isEmpty(getIntent().getStringExtra("carBean"))) {
            if (!EmptyUtils.isEmpty(BaseApplication.getCardBean())) {
                cardBean = BaseApplication.getCardBean();
                if (!EmptyUtils.isEmpty(BaseApplication.getCardDetailBean())) {
                    balancemoney = BaseApplication.getCardDetailBean().getCard_money();
                    // For example, "1250" becomes 12.5; a non-numeric string makes Float.valueOf
                    // throw NumberFormatException.
                    float money = Float.valueOf(balancemoney) / 100;
                    tvBalance.setText(money + "");
                }
            }
        } else {
            String carbeanstr = getIntent().getStringExtra("carBean");
            cardBean = GsonUtils.convertObject(carbeanstr, CardBean.class);
            // With an extra, the balance is not taken from the cache but fetched for the parsed
            // card's code.
            getCardDetail(cardBean.getPCode());
        }
    }

    private void getCardDetail(String empCode) {
        msvTemp.showLoading();
        RequestClient.getCardQuery(empCode, new ResponseCallBack() {
            @Override
            public void onSuccess(String s) {
                CardDetailBean cardDetailBean = GsonUtils.convertObject(s, CardDetailBean.class);
                balancemoney = cardDetailBean.getCard_money();
                float money = Float.valueOf(balancemoney) / 100;
                tvBalance.setText(money + "");
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Runs after success or failure alike, so the loading overlay never stays up; on
                // failure the balance text is left unchanged.
                msvTemp.showNone();
            }
        });
    }

    @Override
    public void initView() {
        // Requires cardBean to be non-null, i.e. set by getIntentData from the extra or the
        // BaseApplication cache.
        pCode = cardBean.getPCode();
        pNmae = cardBean.getPName();
        tvName.setText("姓名：" + pNmae);
        tvClass.setText("卡号：" + pCode);
    }

    private void initRecyclerView() {
        rvTemp.setLayoutManager(new LinearLayoutManager(this));
        userList = new ArrayList<>();
        templateListAdapter = new ConsumeListAdapter(R.layout.item_consume_list, userList, this);
        templateListAdapter.setOnLoadMoreListener(this, rvTemp);
        rvTemp.setAdapter(templateListAdapter);
    }

    /**
     * 加载数据
     */
    public void loadData(boolean isRefresh) {
        // Only the refresh path makes a request; calling with false does nothing, since further
        // pages come from localGetData instead.
        if (isRefresh) {
            // Load-more stays off while the request runs, so an end-of-list scroll cannot page an
            // old cacheList; onFinished turns it back on.
            templateListAdapter.setEnableLoadMore(false);
            msvTemp.showLoading();
            RequestClient.getTradingRecord(cardBean.getPCode(), "", "", "",
                    new ResponseCallBack() {
                        @Override
                        public void onSuccess(String s) {
                            List<ConsumeInfo> tempList = GsonUtils.convertList(s, ConsumeInfo.class);
                            userList.clear();
                            // Reset so that localGetData, called below or on the next scroll,
                            // starts again at page 0 of the new data.
                            page = -1;
                            // An empty result shows the empty status and then still takes the
                            // under-20 branch, which sets an empty list and ends load-more.
                            if (tempList.isEmpty()) {
                                msvTemp.showEmpty("暂无该时段消费记录");
                            }
                            if (tempList.size() < 20) {
                                userList.addAll(tempList);
                                templateListAdapter.setNewData(userList);
                                templateListAdapter.loadMoreEnd();
                            } else {
                                // At 20 or more records, the whole list is cached and only its
                                // first page is shown now.
                                cacheList = tempList;
                                templateListAdapter.loadMoreComplete();
                                localGetData();
                            }
                        }

                        @Override
                        public void onError() {
                            super.onError();
                            // userList keeps the records of the last successful refresh, so the
                            // full-screen error appears only when nothing is listed.
                            if (userList.isEmpty()) {
                                msvTemp.showError();
                            }
                            templateListAdapter.loadMoreFail();
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                            srlTemplate.setEnabled(true);
                            srlTemplate.setRefreshing(false);
                            templateListAdapter.setEnableLoadMore(true);
                            // Only the loading overlay is cleared, so an empty or error status set
                            // in onSuccess or onError stays visible.
                            if (msvTemp.getViewStatus() == MultipleStatusView.STATUS_LOADING) {
                                msvTemp.showNone();
                            }
                        }
                    });
        }
    }

    /**
     * 从缓存列表中取出下一页（每页20条）
     */
    private void localGetData() {
        // Example with 45 cached records: page 0 shows 0 to 20, page 1 shows 20 to 40, page 2
        // shows 40 to 45 and ends.
        page += 1;
        List<ConsumeInfo> subList = new ArrayList<>();
        // The strict comparison means exactly 40 records take the else branch on page 1, giving 20
        // to 40 and then loadMoreEnd.
        if (cacheList.size() > ((page + 1) * 20)) {
            subList = cacheList.subList(page * 20, ((page + 1) * 20));
        } else {
            // Reached only when a previous call has already shown the last slice.
            if ((page * 20) > cacheList.size()) {
                templateListAdapter.loadMoreEnd();
                return;
            } else {
                subList = cacheList.subList(page * 20, cacheList.size());
            }
        }
        // subList is a view of cacheList, and addAll copies its elements into userList.
        userList.addAll(subList);
        templateListAdapter.setNewData(userList);
        // Load-more stays enabled only while records remain past the current page.
        if (cacheList.size() > ((page + 1) * 20)) {
            templateListAdapter.loadMoreComplete();
        } else {
            templateListAdapter.loadMoreEnd();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        initRecyclerView();
        // The first load is a refresh, which also sets up cacheList and page.
        loadData(true);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_balance;
    }

    @Override
    public void setListener() {
        super.setListener();

        msvTemp.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        srlTemplate.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
        tvTopCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the same extra string this screen received, which is null when it was
                // opened without one.
                TopUpActivity.launch(BalanceActivity.this, getIntent().getStringExtra("carBean"));
            }
        });
        tvNavLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToastInUIThread(cardBean.getPCode());
                // The card code goes into app-wide state before ConsumeListActivity is launched.
                BaseApplication.setpCode(cardBean.getPCode());
                ConsumeListActivity.launch(BalanceActivity.this);
            }
        });
    }

    /**
     * 跳转界面
     */
    public static void launch(Activity activity) {
        // Without the extra, getIntentData takes the card from BaseApplication's cache.
        Router.newIntent(activity)
                .to(BalanceActivity.class)
                .data(new Bundle())
                .launch();
    }

    public static void launch(Activity activity, String carBean) {
        // The card is passed as a JSON string, which getIntentData parses back into a CardBean.
        Router.newIntent(activity)
                .to(BalanceActivity.class)
                .data(new Bundle())
                .putString("carBean", carBean)
                .launch();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through BalanceActivity_ViewBinding; each bound view must
        // already exist in the activity's content at this point.
        ButterKnife.bind(this);
    }

    @Override
    public void onLoadMoreRequested() {
        Log.d("onLoadMoreRequested", "onLoadMoreRequested");
        // Under 20 listed records means the refresh returned everything at once and cacheList was
        // never filled, so there is nothing further to page.
        if (userList.size() < 20) {
            templateListAdapter.loadMoreEnd();
            return;
        }
        localGetData();
    }

}
