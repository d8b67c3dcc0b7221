/*
 * First level of a three-step specialty picker. It lists the specialties of the school ID passed
 * in, fetched through RequestClient.getSapecialty with type "6". Tapping a row opens
 * SpecialtyTwoSectionListActivity with request code 100 and passes that row's ID and name. When
 * the child finishes with result 101, its six specialty extras are copied into a new intent and
 * returned to this screen's caller, also with result 101, so the choice travels back up one level
 * at a time.
 */
package com.garritro.zszjc.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.R;
import com.garritro.zszjc.adapter.SpeciltyListAdapter;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.bean.SpaciltyOneInfo;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.GsonUtils;
import com.garritro.zszjc.view.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

public class SpecialtyOneSectionListActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    private List<SpaciltyOneInfo> userList;
    private SpeciltyListAdapter templateListAdapter;
    @BindView(R.id.rv_temp)
    RecyclerView rcvTemp;

    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    /**
     * School whose specialties are listed. It is read from the "schoolId" extra and is null if the
     * launcher gave none.
     */
    private String schoolId;
    private int page = -1;

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        initRecyclerView();
        loadData();

    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        schoolId = getIntent().getStringExtra("schoolId");
    }

    private void loadData() {
        multipleStatusView.showLoading();
        // This level sends type "6", while the two lower levels send "8". The response is parsed
        // as a list of SpaciltyOneInfo and appended to the adapter, so running loadData twice
        // would show each row twice.
        RequestClient.getSapecialty(schoolId, "6",  new ResponseCallBack() {
            @Override
            public void onSuccess(String s) {
                multipleStatusView.showNone();
                List<SpaciltyOneInfo> carParamInfoList = GsonUtils.convertList(s, SpaciltyOneInfo.class);
                templateListAdapter.addData(carParamInfoList);

            }

            @Override
            public void onError() {
                super.onError();
                // On failure the error state replaces the loading view, and nothing retries.
                multipleStatusView.showError();
            }
        });
    }

    private void initRecyclerView() {
        rcvTemp.setLayoutManager(new LinearLayoutManager(this));
        // userList is the list handed to the adapter. The click handler reads rows from it by
        // position, so it relies on addData appending into this same list.
        userList = new ArrayList<>();
        templateListAdapter = new SpeciltyListAdapter(R.layout.item_specilty_list, userList);
        rcvTemp.setAdapter(templateListAdapter);

    }

    @Override
    public void setListener() {
        super.setListener();
        titleBar.setLeftOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rcvTemp.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                userList.get(position).getId();

                // Request code 100 must match the check in onActivityResult, or the child's answer
                // is ignored.
                SpecialtyTwoSectionListActivity.launch(SpecialtyOneSectionListActivity.this, userList.get(position).getId(),userList.get(position).getName(),100);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_specialty_one_section_list;
    }

    /**
     * requestCode is passed through so the caller gets this screen's result 101 in its own
     * onActivityResult.
     */
    public static void launch(Activity context, int requestCode , String schoolId) {
        Router.newIntent(context)
                .to(SpecialtyOneSectionListActivity.class)
                .data(new Bundle())
                .requestCode(requestCode)
                .putString("schoolId", schoolId)
                .launch();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result 101 from the child started with code 100 is forwarded, so a Back press in
        // the child leaves this list open. Extras the child did not set are copied as null. For
        // example, a row tap in SpecialtyTwoSectionListActivity sets no third-level extras, so
        // both third-level keys arrive here as null.
        if(requestCode == 100 && resultCode == 101){
            Intent intent  = new Intent();
            intent.putExtra("speciltyOneId", data.getStringExtra("speciltyOneId"));
            intent.putExtra("speciltyOneName", data.getStringExtra("speciltyOneName"));
            intent.putExtra("speciltyTwoId", data.getStringExtra("speciltyTwoId"));
            intent.putExtra("speciltyTwoName", data.getStringExtra("speciltyTwoName"));
            intent.putExtra("speciltyThreeId", data.getStringExtra("speciltyThreeId"));
            intent.putExtra("speciltyThreeName", data.getStringExtra("speciltyThreeName"));

            setResult(101, intent);
            finish();
        }
    }
}
