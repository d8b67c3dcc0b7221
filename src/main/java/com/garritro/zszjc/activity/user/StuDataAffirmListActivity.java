/*
 * Shows a teacher's searchable, paged list of student records fetched from the server, with
 * pull-to-refresh, load-more paging and a tap-through to each student's detail screen. initData
 * builds the adapter over a shared userList and then requests the first page. loadData drives
 * every fetch: a refresh resets the page counter, the saved search text and userList, and later
 * pages extend them. Search-box edits, the cancel/search button, the swipe gesture and an
 * Event.UpdateStuState event all call loadData(true), while the adapter's load-more callback calls
 * loadData(false).
 */
package com.garritro.zszjc.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.Event;
import com.garritro.zszjc.R;
import com.garritro.zszjc.adapter.StuDataAffirmAdapter;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.bean.StuInfoBean;
import com.garritro.zszjc.bean.StuInfoListBean;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.GsonUtils;
import com.garritro.zszjc.utils.ToastUtils;
import com.garritro.zszjc.view.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StuDataAffirmListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.srl_template)
    SwipeRefreshLayout srlTemplate;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv_temp)
    RecyclerView rcvTemp;
    @BindView(R.id.ed_seach_text)
    EditText edSeachText;
    @BindView(R.id.layout_clear_search_text)
    LinearLayout layoutClearSearchText;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    /**
     * The same list instance is handed to the adapter and indexed by item clicks, so positions in
     * the adapter match positions here.
     */
    private List<StuInfoBean> userList;
    private StuDataAffirmAdapter templateListAdapter;
    /**
     * Count of pages loaded so far; zero means nothing is shown yet, and the request asks for page
     * + 1, so the first request asks for page 1.
     */
    private int page = 0;
    private String searchText = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_stu_sigin_list;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before loadData, which dereferences the adapter and userList created here.
        initRecyclerView();
        loadData(true);
    }

    public void loadData(final boolean isRefresh) {
        if (isRefresh) {//刷新需要把页数清零加载第一页
            page = 0;
            searchText = edSeachText.getText().toString();
            // Load-more stays off during a refresh so a page request cannot overlap it; onFinished
            // turns it back on.
            templateListAdapter.setEnableLoadMore(false);
        }
        // The search text is taken on refresh and reused for later pages, so the search and the
        // list can never disagree.
        RequestClient.findStuInfoByTeacher(searchText, page + 1, new ResponseCallBack() {
            @Override
            public void onSuccess(String s) {
                // Skips all view updates when isDestroy reports this activity is gone, since the
                // reply can arrive after the screen closes.
                if (!isDestroy(StuDataAffirmListActivity.this)) {
                    StuInfoListBean infoListBean = GsonUtils.convertObject(s, StuInfoListBean.class);
                    List<StuInfoBean> tempList = infoListBean.getList();
                    if (isRefresh) {
                        // Old rows are dropped only once the new first page has arrived, so a
                        // failed refresh keeps the previous list visible.
                        userList.clear();
                        templateListAdapter.notifyDataSetChanged();
                    } else {
                        // An empty later page means the end was reached: the adapter shows its end
                        // footer and page stays unchanged.
                        if (!isRefresh && tempList.isEmpty()) {
                            //如果不是刷新(加载更多)，并且没有数据
                            ToastUtils.getInstance().showToast("没有更多的数据了");
                            //看完了
                            templateListAdapter.loadMoreEnd();
                            return;
                        }
                    }
                    //判断是否为空
                    if (page == 0 && tempList.isEmpty()) {
                        multipleStatusView.showEmpty("暂无相关消息！");
                    }
                    //判断数据是否为空
                    if (!tempList.isEmpty()) {
                        multipleStatusView.showNone();
                        userList.addAll(tempList);
                        // Renumbers the whole list, so after two pages of 20 rows the items carry
                        // "1" to "40".
                        initNumber(userList);
                        templateListAdapter.setNewData(userList);
                        // page advances only when rows arrived, so an empty or failed reply leaves
                        // the next request on the same page.
                        page++;
                    }
                    //本页加载完成，结束加载更多的状态
                    templateListAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onError() {
                super.onError();
                // With nothing loaded, the full-screen error view is shown; otherwise only the
                // load-more footer reports the failure.
                if (page == 0) {
                    multipleStatusView.showError();
                }
                //请求失败，在adapter上显示加载失败，用户可以点击下面的View来进行重新加载
                templateListAdapter.loadMoreFail();
            }

            @Override
            public void onFinished() {
                // Stops the swipe spinner and turns load-more back on after a refresh turned it
                // off.
                super.onFinished();
                srlTemplate.setEnabled(true);
                srlTemplate.setRefreshing(false);
                templateListAdapter.setEnableLoadMore(true);
                //仍处于加载状态(1)时清除状态视图
                if (multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING) {
                    multipleStatusView.showNone();
                }

            }
        });
    }

    @Override
    public boolean useEventBus() {
        // Pairs with onMessageEvent, which reloads the first page when an Event.UpdateStuState is
        // posted; it is delivered on the main thread, so it can touch views.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event.UpdateStuState event) {
        loadData(true);
    }

    private void initNumber(List<StuInfoBean> userList) {
        for (int i = 0; i < userList.size(); i++) {
            userList.get(i).setIndex(i + 1 + "");
        }
    }

    private void initRecyclerView() {
        rcvTemp.setLayoutManager(new LinearLayoutManager(this));
        userList = new ArrayList<>();
        templateListAdapter = new StuDataAffirmAdapter(R.layout.item_stu_affrim_list, userList, this);
        // Attaches the load-more listener to rcvTemp, so scrolling to the end calls
        // onLoadMoreRequested.
        templateListAdapter.setOnLoadMoreListener(this, rcvTemp);
        rcvTemp.setAdapter(templateListAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than 20 rows in total ends paging without a request: a first page of 15 rows shows
        // the end footer at once, while 20 rows asks for page 2.
        if (userList.size() < 20) {
            templateListAdapter.loadMoreEnd();
        } else {
            loadData(false);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        layoutClearSearchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edSeachText.setText("");
            }
        });
        edSeachText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing only switches the button to 搜索 and shows the clear icon. Clearing the
                // box, by hand or with the clear button, reloads the unfiltered first page at
                // once.
                int textLength = s.toString().length();
                if (textLength > 0) {
                    layoutClearSearchText.setVisibility(View.VISIBLE);
                    tvCancle.setText("搜索");
                } else {
                    tvCancle.setText("取消");
                    layoutClearSearchText.setVisibility(View.GONE);
                    loadData(true);
                }
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With text present, the button runs the search as a refresh; with an empty box,
                // it closes the screen.
                if (edSeachText.getText().length() > 0) {
                    loadData(true);
                } else {
                    finish();
                }

            }
        });
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rcvTemp.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes userList directly, which works because the adapter renders that
                // same list.
                StuInfoDataCollectionTeacherActivity.launch(StuDataAffirmListActivity.this
                        ,userList.get(position).getIdentityNo());
            }
        });
        srlTemplate.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
    }

    public static void launch(Activity activity) {
        // Starts the screen with an empty Bundle, so it receives no extras.
        Router.newIntent(activity).to(StuDataAffirmListActivity.class).data(new Bundle()).launch();
    }
}
