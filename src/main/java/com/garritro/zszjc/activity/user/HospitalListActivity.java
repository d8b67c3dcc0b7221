/*
 * Lets the user pick a hospital from a searchable list and hands the choice back to the activity
 * that started it. initData builds the RecyclerView and adapter, then loadData queries dictList
 * with the search box text and replaces the adapter's data with the parsed HospitalBean list.
 * Pull-to-refresh, emptying the search box and the search button all go through loadData(true).
 * Tapping a row puts its name and value into the result Intent under "name" and "id", sets result
 * code SELECT_HOSPITAL and closes the screen.
 */
package com.garritro.zszjc.activity.user;

import android.app.Activity;
import android.content.Intent;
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
import com.garritro.zszjc.R;
import com.garritro.zszjc.adapter.HospitalListAdapter;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.bean.HospitalBean;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.GsonUtils;
import com.garritro.zszjc.view.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

public class HospitalListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {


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
     * Passed to setResult as the result code, not as a request code, so the caller sees request
     * code 102 from launch together with result code 101.
     */
    public static final int SELECT_HOSPITAL = 101;

    private int page = 0;
    private List<HospitalBean> userList;
    private HospitalListAdapter templateListAdapter;

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters: loadData(true) uses templateListAdapter at once, and it stays null until
        // initRecyclerView has created it.
        initRecyclerView();
        loadData(true);

    }

    /**
     * With isRefresh, load-more is switched off for the whole request so the footer cannot start a
     * second load while the list is being replaced; onFinished turns it back on.
     */
    public void loadData(boolean isRefresh) {
        if (isRefresh) {
            page = 0;
            templateListAdapter.setEnableLoadMore(false);
        }
        // The query is whatever the search box holds at call time, which is the empty string when
        // it is blank.
        RequestClient.dictList(edSeachText.getText().toString(), new ResponseCallBack() {
            @Override
            public void onSuccess(String s) {
                // The response can arrive after the screen has closed; returning here keeps it
                // from touching the views and adapter of a destroyed activity.
                if (isDestroy(HospitalListActivity.this))
                    return;

                List<HospitalBean> tempList = GsonUtils.convertList(s, HospitalBean.class);
                // userList must point at the adapter's current data, because item clicks index
                // into it. Every success replaces the whole list; nothing is appended.
                userList = tempList;
                templateListAdapter.setNewData(userList);
                templateListAdapter.loadMoreComplete();
            }

            @Override
            public void onError() {
                super.onError();
                // Every refresh resets page to 0, so a failed load switches the status view to its
                // error state as well as marking the load-more footer as failed.
                if (page == 0) {
                    multipleStatusView.showError();
                }
                templateListAdapter.loadMoreFail();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Stops the pull-to-refresh spinner and re-enables load-more. The status view is
                // cleared only while it still shows loading, so an error state set in onError
                // stays visible.
                srlTemplate.setEnabled(true);
                srlTemplate.setRefreshing(false);
                templateListAdapter.setEnableLoadMore(true);
                if (multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING) {
                    multipleStatusView.showNone();
                }
            }
        });
    }

    private void initRecyclerView() {
        rcvTemp.setLayoutManager(new LinearLayoutManager(this));
        userList = new ArrayList<>();
        templateListAdapter = new HospitalListAdapter(R.layout.item_hospital, userList, this);
        templateListAdapter.setOnLoadMoreListener(this, rcvTemp);
        rcvTemp.setAdapter(templateListAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // dict/list answers with every matching entry at once, so there is no further page to
        // ask for.
        templateListAdapter.loadMoreEnd();
    }

    @Override
    public void setListener() {
        super.setListener();
        rcvTemp.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // position comes from the adapter, so it indexes the list last passed to
                // setNewData; the row's value is returned under the key "id".
                intent.putExtra("name", userList.get(position).getName());
                intent.putExtra("id", userList.get(position).getValue());
                setResult(SELECT_HOSPITAL, intent);
                finish();
            }
        });
        layoutClearSearchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the box fires afterTextChanged with length 0, which resets the button
                // label and reloads the unfiltered list.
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
                // Typing does not search by itself: a non-empty box only shows the clear button
                // and changes the label to search, and the request waits for a tap on that button.
                // Deleting down to empty reloads at once.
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
                // Follows the label set in afterTextChanged: with text it runs the search, and
                // with an empty box it acts as cancel and closes without setting a result.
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
        return R.layout.activity_hospital_list;
    }


    /**
     * Asks Router for request code 102 with an empty bundle; the screen needs no input.
     */
    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(HospitalListActivity.class)
                .data(new Bundle())
                .requestCode(102)
                .launch();
    }
}
