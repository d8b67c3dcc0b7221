/*
 * Shows a paged, pull-to-refresh list of schools and returns the tapped one to its caller.
 * loadData fetches a page: a refresh restarts at page 0 and load-more asks for page + 1. Results
 * are appended to schoolList, the list the adapter shares. The page counter, the adapter's
 * load-more state and the status view are updated across onSuccess, onError and onFinished. A tap
 * sets result code 2 with the school name and id and finishes; launch starts the screen with
 * request code 200.
 */
package com.garritro.zszjc.activity.campuscard;

import android.app.Activity;
import android.content.Intent;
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
import com.garritro.zszjc.R;
import com.garritro.zszjc.adapter.SchoolListAdapter;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.bean.Schoolbean;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.GsonUtils;
import com.garritro.zszjc.utils.ToastUtils;
import com.garritro.zszjc.view.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

public class SchoolListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.rv_temp)
    RecyclerView rcvTemp;
    @BindView(R.id.srl_template)
    SwipeRefreshLayout srlTemplate;
    private int pageType;
    private List<Schoolbean> schoolList;
    private SchoolListAdapter SchoolListAdapter;
    /**
     * Index of the last page stored, -1 before any. A refresh resets it to -1 and each non-empty
     * result adds one. So after the first page it is 0, and the next load-more requests page 1.
     */
    private int page = -1;

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        pageType = getIntent().getIntExtra("pageType", 0);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
        loadData(true);
    }

    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            // Load-more is switched off during a refresh so the two requests do not overlap;
            // onFinished turns it back on.
            SchoolListAdapter.setEnableLoadMore(false);
        }
        multipleStatusView.showLoading();
        RequestClient.getSchoolList(isRefresh ? 0 : page + 1, new ResponseCallBack() {

            @Override
            public void onSuccess(String result) {
                // Results that arrive after the activity is destroyed are dropped without touching
                // views.
                if (!isDestroy(SchoolListActivity.this)) {
                    List<Schoolbean> tempList = GsonUtils.convertList(result, Schoolbean.class);
                    // A refresh clears the old list and resets page before the new results are
                    // added. An empty load-more ends paging and returns early, leaving page
                    // unchanged.
                    if (isRefresh) {
                        schoolList.clear();
                        page = -1;
                        SchoolListAdapter.notifyDataSetChanged();
                    } else if (!isRefresh && tempList.isEmpty()) {
                        ToastUtils.getInstance().showToast("没有更多的数据了");
                        SchoolListAdapter.loadMoreEnd();
                        return;
                    }
                    // With page at -1 and no results, which only a refresh can reach, the empty
                    // status is shown. It stays because onFinished hides only the loading state.
                    if (page == -1 && tempList.isEmpty()) {
                        multipleStatusView.showEmpty("当前还没有任何匹配车源！");
                    }
                    if (!tempList.isEmpty()) {
                        schoolList.addAll(tempList);
                        SchoolListAdapter.setNewData(schoolList);
                        // The page is counted only when it had items. For example, a refresh with
                        // 20 schools moves page from -1 to 0.
                        page++;
                    }
                    SchoolListAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onError() {
                super.onError();
                // A failure while no page is stored shows the error status. Later failures only
                // mark load-more as failed, so the loaded list stays visible.
                if (page == -1) {
                    multipleStatusView.showError();
                }
                SchoolListAdapter.loadMoreFail();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                srlTemplate.setEnabled(true);
                srlTemplate.setRefreshing(false);
                SchoolListAdapter.setEnableLoadMore(true);
                // Clears only the loading state, leaving any empty or error state set in onSuccess
                // or onError in place.
                if (multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING) {
                    multipleStatusView.showNone();
                }
            }
        });
    }

    private void initRecyclerView() {
        rcvTemp.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built over this same list instance, which loadData fills.
        schoolList = new ArrayList<>();
        SchoolListAdapter = new SchoolListAdapter(R.layout.item_shool_list, schoolList);
        SchoolListAdapter.setOnLoadMoreListener(this, rcvTemp);
        rcvTemp.setAdapter(SchoolListAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer than 20 loaded schools is treated as the whole list, so no further request is
        // made.
        if (schoolList.size() < 20) {
            SchoolListAdapter.loadMoreEnd();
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
                // Both branches return the tapped school's name and id with result code 2, the
                // code BindingCardActivity checks.
                if (pageType == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("schoolName", schoolList.get(position).getName());
                    intent.putExtra("schoolID", schoolList.get(position).getId());
                    setResult(2, intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("schoolName", schoolList.get(position).getName());
                    intent.putExtra("schoolID", schoolList.get(position).getId());
                    setResult(2, intent);
                    finish();
                }
            }
        });
        srlTemplate.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Pull-to-refresh reloads from page 0 and replaces the list.
                loadData(true);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_school_list;
    }

    public static void launch(Activity activity, int pageType) {
        // Request code 200 is the code BindingCardActivity.onActivityResult matches when the
        // result comes back.
        Router.newIntent(activity).to(SchoolListActivity.class).
                data(new Bundle()).requestCode(200).
                putInt("pageType", pageType).
                launch();
    }

}
