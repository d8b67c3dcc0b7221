/*
 * Shows the application progress for one ID number. A header view holds the student name, the ID
 * number and a status line, and the list below holds the application records returned for that ID
 * number. With page type "3" the ID number comes from the logged-in user and loads at once.
 * Otherwise the user taps the header and types it into a dialog. loadData sends two independent
 * requests, one for the student's name and one for the records; the first record's state picks the
 * header status text. Pull-to-refresh repeats the lookup once an ID number is set.
 */
package com.garritro.zszjc.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.exploitlibrary.kit.EmptyUtils;
import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.R;
import com.garritro.zszjc.adapter.ApplyListAdapter;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.base.BaseApplication;
import com.garritro.zszjc.bean.ApplyStatusInfo;
import com.garritro.zszjc.bean.StuInfo;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.GsonUtils;
import com.garritro.zszjc.utils.ToastUtils;
import com.garritro.zszjc.view.CustomDialog;
import com.garritro.zszjc.view.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

public class ApplyProgressActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.srl_layout)
    SwipeRefreshLayout srlLayout;
    @BindView(R.id.rv_temp)
    RecyclerView rcvTemp;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    private int page = -1;
    private ApplyListAdapter templateListAdapter;
    /**
     * The adapter's own backing list. loadData clears it before adding new records, so a new ID
     * number replaces the old list instead of adding to it.
     */
    private List<ApplyStatusInfo> userList;
    private TextView tvName, tvIdCard, tvStatus;
    private View headerView;
    private String schoolId;
    private String idNumber;
    private StuInfo stuInfo;
    /**
     * Overwritten in getIntentData with the launcher's "pageType" extra.
     */
    private String pageType = "0";

    @Override
    public void initView() {
        super.initView();

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Has to run first, because it creates the header text views that the page type "3" branch
        // writes to.
        initRecyclerView();
        // Page type "3" queries the logged-in user's own ID number right away
        if (pageType.equals("3")) {
            idNumber = BaseApplication.getUser_2().getIdentityNo();
            tvIdCard.setText(idNumber);
            loadData(false);
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        pageType = getIntent().getStringExtra("pageType");
    }

    /**
     * isrRefresh is true only for pull-to-refresh, where the swipe spinner already shows progress,
     * so the full-screen loading state is skipped.
     */
    private void loadData(boolean isrRefresh) {
        if (!isrRefresh) {
            multipleStatusView.showLoading();
        }
        // The two requests are not ordered, so the name can appear before or after the record
        // list.
        RequestClient.getStuInfo(idNumber, new ResponseCallBack() {
            @Override
            public void onSuccess(String s) {
                // An empty response leaves the name view as it was, so a name from an earlier
                // lookup can stay on screen.
                if (!EmptyUtils.isEmpty(s)) {
                    StuInfo stuInfo1 = GsonUtils.convertObject(s, StuInfo.class);
                    stuInfo = stuInfo1;
                    tvName.setVisibility(View.VISIBLE);
                    tvName.setText(stuInfo.getName());
                    templateListAdapter.setStuName(stuInfo.getName());
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
        RequestClient.fingApply(idNumber, new ResponseCallBack() {
            @Override
            public void onSuccess(String s) {
                List<ApplyStatusInfo> carParamInfoList = new ArrayList<ApplyStatusInfo>();
                carParamInfoList = GsonUtils.convertList(s, ApplyStatusInfo.class);
                userList.clear();
                templateListAdapter.notifyDataSetChanged();
                // No records: a toast plus status text in the header. The name from the other
                // request can still be shown.
                if (carParamInfoList.size() < 1) {
                    ToastUtils.showToastInUIThread("暂无该身份证报名记录");
                    tvStatus.setText("暂无相关记录");
                } else {
                    // Only the first record's state drives the header; all records go into the
                    // list.
                    setStatus(carParamInfoList.get(0).getState());
                    templateListAdapter.addData(carParamInfoList);
                }
            }
            @Override
            public void onError() {
                super.onError();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Only the record request's completion stops the refresh spinner and hides the
                // loading state; the name request's completion changes nothing here.
                srlLayout.setRefreshing(false);
                multipleStatusView.showNone();
            }
        });
    }

    /**
     * Maps the numeric states 1 to 8 to a fixed label. For example "2" parses to 2 and sets "已  录
     * 取". Any other number leaves the previous text, and a non-numeric state makes
     * Integer.parseInt throw NumberFormatException.
     */
    private void setStatus(String state) {
        switch (Integer.parseInt(state)) {
            case 1:
                tvStatus.setText("资料提交");
                break;
            case 2:
                tvStatus.setText("已  录  取");
                break;
            case 3:
                tvStatus.setText("未被录取");
                break;
            case 4:
                tvStatus.setText("待  缴  费");
                break;
            case 5:
                tvStatus.setText("已  缴  费");
                break;
            case 6:
                tvStatus.setText("分  配  中");
                break;
            case 7:
                tvStatus.setText("入学信息");
                break;
            case 8:
                tvStatus.setText("预约面试");
                break;
        }
    }

    private void initRecyclerView() {
        headerView = LayoutInflater.from(this)
                .inflate(R.layout.item_header_apply, (ViewGroup) rcvTemp.getParent(), false);
        tvName = (TextView) headerView.findViewById(R.id.tv_name);
        tvIdCard = (TextView) headerView.findViewById(R.id.tv_id_code);
        tvStatus = (TextView) headerView.findViewById(R.id.tv_status);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the ID view still shows its prompt text, the dialog opens with an empty
                // default; otherwise it opens prefilled with the current ID number. In both cases
                // the entered value becomes idNumber, is shown in the header and loaded at once.
                if (tvIdCard.getText().equals("点击输入身份证号码进行报名进度查询")) {
                    CustomDialog.getIdCardInputDialog(ApplyProgressActivity.this, "身份证",
                            "请输入身份证号码", "", 18, new CustomDialog.InputListener() {
                                @Override
                                public void setInputConfiguration(String configuration) {
                                    idNumber = configuration;
                                    tvIdCard.setText(configuration);
                                    loadData(false);
                                }
                            });
                } else {
                    CustomDialog.getIdCardInputDialog(ApplyProgressActivity.this, "身份证",
                            "请输入身份证号码", tvIdCard.getText().toString(), 18, new CustomDialog.InputListener() {
                                @Override
                                public void setInputConfiguration(String configuration) {
                                    idNumber = configuration;
                                    tvIdCard.setText(configuration);
                                    loadData(false);
                                }
                            });
                }
            }
        });
        rcvTemp.setLayoutManager(new LinearLayoutManager(this));
        userList = new ArrayList<>();
        templateListAdapter = new ApplyListAdapter(R.layout.item_apply_progress_list, userList, this);
        // The header is added before the adapter is attached, so it is part of the list from the
        // first layout.
        templateListAdapter.addHeaderView(headerView);
        rcvTemp.setAdapter(templateListAdapter);
    }

    @Override
    public void setListener() {
        super.setListener();
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        srlLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh needs an ID number. Without one it shows a toast and stops the spinner
                // at once instead of sending a request.
                if (EmptyUtils.isEmpty(idNumber)) {
                    ToastUtils.showToastInUIThread("请先输入身份证号码");
                    srlLayout.setRefreshing(false);
                } else {
                    loadData(true);
                }
            }
        });
        rcvTemp.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_progress_list;
    }

    /**
     * Page type "3" looks up the logged-in user's own ID number; any other value waits for the
     * user to enter one.
     */
    public static void launch(Activity context, int requestCode, String pageType) {
        Router.newIntent(context)
                .to(ApplyProgressActivity.class)
                .data(new Bundle())
                .requestCode(requestCode)
                .putString("pageType", pageType)
                .launch();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields in this class after super.onCreate has run.
        ButterKnife.bind(this);
    }
}
