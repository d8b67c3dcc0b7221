/*
 * Lists students for a teacher-side page whose title and item actions depend on the pageType
 * extra, with paging, pull-to-refresh and a search box. loadData is the single path to the server:
 * a refresh resets the page counter and captures the search text, while load-more reuses both.
 * Replies are appended to userList, which the adapter also holds, and are then renumbered. A
 * generation counter lets only the newest refresh and the load-mores that follow it change the
 * list or the status view. Tapping an item whose free-tuition or aid flag is "1" offers to set
 * that flag back to "0" and then reloads.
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
import com.garritro.zszjc.R;
import com.garritro.zszjc.adapter.StuSiginListAdapter;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.bean.StuInfoBean;
import com.garritro.zszjc.bean.StuInfoListBean;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.GsonUtils;
import com.garritro.zszjc.utils.ToastUtils;
import com.garritro.zszjc.view.CustomDialog;
import com.garritro.zszjc.view.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

public class StuSiginListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener{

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
     * Holds userList as its data, so changes to the list show once setNewData or a notify call
     * runs.
     */
    private StuSiginListAdapter templateListAdapter;
    /**
     * Number of pages loaded since the last refresh. The next request asks for page + 1, so after
     * the first page arrives (page 1) a load-more asks for page 2.
     */
    private int page = 0;

    private List<StuInfoBean> userList;
    private String pageType;
    /**
     * Raised by each refresh. Callbacks from requests sent before the latest refresh see a
     * different value and do nothing.
     */
    private int loadGeneration;
    /**
     * The query of the last refresh. Load-more sends this value, so editing the box without
     * refreshing does not mix two queries in one list.
     */
    private String searchText = "";
    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        pageType = getIntent().getStringExtra("pageType");
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before loadData, because loadData uses templateListAdapter and userList, which
        // are created here.
        initRecyclerView();
        loadData(true);
        // pageType must be set by getIntentData. "sigin" and "freeTuition" get their own titles,
        // and any other value gets the third title.
        if(pageType.equals("sigin")){
            titleBar.setTitle("学生报道确认");
        }else if(pageType.equals("freeTuition")){
            titleBar.setTitle("免学费申请");
        }else{
            titleBar.setTitle("助学金申请");
        }
    }

    public void loadData(final boolean isRefresh) {
        // Refresh starts again from the first page and takes the search text. Load-more is switched
        // off until onFinished, so no new load-more request starts during the refresh, and replies
        // to older requests are ignored.
        if (isRefresh) {
            page = 0;
            searchText = edSeachText.getText().toString();
            loadGeneration++;
            templateListAdapter.setEnableLoadMore(false);
        }
        // Captured per request so each callback can tell whether a newer refresh has replaced it.
        final int generation = loadGeneration;
        RequestClient.findStuInfoByTeacher(searchText,page+1,new ResponseCallBack(){
            @Override
            public void onSuccess(String json) {
                if (!isDestroy(StuSiginListActivity.this) && generation == loadGeneration) {
                    StuInfoListBean data = GsonUtils.convertObject(json, StuInfoListBean.class);
                    List<StuInfoBean> tempList = data.getList();
                    if (isRefresh) {
                        // A refresh empties the shared list before adding the new page, so the old
                        // rows are gone even when the new result is empty.
                        userList.clear();
                        templateListAdapter.setNewData(userList);
                    } else if (!isRefresh && tempList.isEmpty()) {
                        ToastUtils.getInstance().showToast("没有更多的数据了");
                        templateListAdapter.loadMoreEnd();
                        return;
                    }
                    // page is still 0 only when nothing has loaded since the refresh, so the empty
                    // view shows only for an empty first page.
                    if (page == 0 && tempList.isEmpty()) {
                        multipleStatusView.showEmpty("暂无相关消息！");
                    }
                    if (!tempList.isEmpty()) {
                        multipleStatusView.showNone();
                        userList.addAll(tempList);
                        // Numbering runs over the whole list and not just the new page. With 20
                        // rows already and 5 new, the new rows get "21" to "25".
                        initNumber(userList);
                        templateListAdapter.setNewData(userList);
                        // Counted only for non-empty pages, so an empty reply never moves the next
                        // request forward.
                        page++;
                    }
                    templateListAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onError() {
                super.onError();
                if (generation != loadGeneration) {
                    return;
                }
                // The full-screen error shows only when no page has loaded yet. After that, only
                // the load-more footer shows the failure.
                if (page == 0) {
                    multipleStatusView.showError();
                }
                templateListAdapter.loadMoreFail();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                if (generation != loadGeneration) {
                    return;
                }
                // Runs after success or error for the current generation. It stops the spinner and
                // turns load-more back on, after loadData turned it off for the refresh.
                srlTemplate.setEnabled(true);
                srlTemplate.setRefreshing(false);
                templateListAdapter.setEnableLoadMore(true);
                // Clears a loading state that neither the success nor the error path replaced.
                if(multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING){
                    multipleStatusView.showNone();
                }
            }
        });
    }

    /**
     * 设置序号
     */
    private void initNumber(List<StuInfoBean> userList) {
        for (int i = 0; i < userList.size(); i++) {
            userList.get(i).setIndex("" + (i + 1));
        }
    }

    private void initRecyclerView() {
        rcvTemp.setLayoutManager(new LinearLayoutManager(this));
        userList = new ArrayList<StuInfoBean>();
        templateListAdapter = new StuSiginListAdapter(R.layout.item_stu_sigin_list, userList,this,pageType);
        // Ties load-more to this RecyclerView, so scrolling to the end calls onLoadMoreRequested.
        templateListAdapter.setOnLoadMoreListener(this, rcvTemp);
        rcvTemp.setAdapter(templateListAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // With fewer than 20 rows loaded in total, load-more ends without sending a request.
        // Otherwise the next page is fetched with the saved search text.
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

            // Emptying the box, by typing or with the clear button, reloads the unfiltered list at
            // once. Non-empty text only changes the button label to search and waits for a tap.
            @Override
            public void afterTextChanged(Editable s) {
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
                // The same button searches when there is text and closes the screen when the box
                // is empty.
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
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, final int position) {

                // The dialog is offered only when the tapped student's flag for the current
                // pageType is "1". For any other page or flag value, the tap does nothing.
                if(pageType.equals("freeTuition")&&userList.get(position).getIsFreeTuition().equals("1")){
                    CustomDialog.showSelectDialog(context, "是否撤回学生申请", "确定", "取消", 17,
                            new CustomDialog.DialogClickListener() {
                                @Override
                                public void confirm() {
                                    if(pageType.equals("freeTuition")){
                                        // Sends "0" for the tapped student's id and refreshes on
                                        // success. position is final so the dialog callback still
                                        // knows which row was tapped.
                                        RequestClient.updateFreeTuiTion(userList.get(position).getId(),"0",new ResponseCallBack(){
                                            @Override
                                            public void onSuccess(String json) {
                                                loadData(true);
                                            }
                                        });
                                    }else  if(pageType.equals("grant")){
                                        RequestClient.updateAid(userList.get(position).getId(),"0",new ResponseCallBack(){
                                            @Override
                                            public void onSuccess(String json) {
                                                loadData(true);
                                            }
                                        });
                                    }

                                }

                                @Override
                                public void cancel() {

                                }
                            });
                }else if(pageType.equals("grant")&&userList.get(position).getIsFinancialAid().equals("1")) {
                    CustomDialog.showSelectDialog(context, "是否撤回学生申请", "确定", "取消", 17,
                            new CustomDialog.DialogClickListener() {
                                @Override
                                public void confirm() {
                                    if (pageType.equals("freeTuition")) {
                                        RequestClient.updateFreeTuiTion(userList.get(position).getId(), "0", new ResponseCallBack() {
                                            @Override
                                            public void onSuccess(String json) {
                                                loadData(true);
                                            }
                                        });
                                    } else if (pageType.equals("grant")) {
                                        RequestClient.updateAid(userList.get(position).getId(), "0", new ResponseCallBack() {
                                            @Override
                                            public void onSuccess(String json) {
                                                loadData(true);
                                            }
                                        });
                                    }

                                }

                                @Override
                                public void cancel() {

                                }
                            });
                 }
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
        return R.layout.activity_stu_sigin_list;
    }

    /**
     * Starts the screen without a pageType extra.
     */
    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(StuSiginListActivity.class)
                .data(new Bundle())
                .launch();
    }
    /**
     * Passes pageType, which sets the title, the adapter mode and which flag an item tap checks.
     */
    public static void launch(Activity activity,String pageType) {
        Router.newIntent(activity)
                .to(StuSiginListActivity.class)
                .data(new Bundle())
                .putString("pageType",pageType)
                .launch();
    }
}
