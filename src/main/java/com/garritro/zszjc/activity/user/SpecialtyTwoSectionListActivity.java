/*
 * Second level of the specialty picker. SpecialtyOneSectionListActivity starts it with code 100,
 * and it lists the children of the first-level specialty given in its launch extras, fetched with
 * type "8". Tapping a row finishes at once with result 101. The result carries the first-level ID
 * and name this screen was given plus the tapped row's ID and name. Its onActivityResult also
 * forwards a six-extra result from a child started with code 100, the same relay the first level
 * uses.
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

public class SpecialtyTwoSectionListActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    private List<SpaciltyOneInfo> userList;
    private SpeciltyListAdapter templateListAdapter;
    @BindView(R.id.rv_temp)
    RecyclerView rcvTemp;

    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;


    /**
     * Overwritten from extras in getIntentData, and null if an extra is missing.
     */
    private String speciltyOneId = "";
    private String speciltyOneName = "";


    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
        loadData();
        titleBar.setTitle("专业方向");
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // launch stores the first-level ID under "speciltyId", not "speciltyOneId", and it is read
        // back under that same key.
        speciltyOneId = getIntent().getStringExtra("speciltyId");
        speciltyOneName = getIntent().getStringExtra("speciltyOneName");
    }

    private void loadData() {
        multipleStatusView.showLoading();
        // Uses the same endpoint and type "8" as the third level, but here the key is the
        // first-level ID. Rows are appended to the adapter's list.
        RequestClient.getSapecialty(speciltyOneId, "8",  new ResponseCallBack() {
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
        userList = new ArrayList<>();
        // The adapter shares userList, which the click handler indexes by position.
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

                // Example: given first level A, tapping row B returns speciltyOneId set to A's ID
                // and speciltyTwoId set to B's ID. No third-level extras are added, so those keys
                // read as null upstream.
                Intent intent  = new Intent();
                intent.putExtra("speciltyOneId", speciltyOneId);
                intent.putExtra("speciltyOneName", speciltyOneName);
                intent.putExtra("speciltyTwoId", userList.get(position).getId());
                intent.putExtra("speciltyTwoName", userList.get(position).getName());
                setResult(101, intent);
                finish();

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_specialty_one_section_list;
    }

    /**
     * requestCode is passed through so the caller receives result 101 in its own onActivityResult.
     */
    public static void launch(Activity context, String speciltyId,   String speciltyOneName,  int requestCode) {

        Router.newIntent(context)
                .to(SpecialtyTwoSectionListActivity.class)
                .data(new Bundle())
                .putString("speciltyId", speciltyId)
                .putString("speciltyOneName", speciltyOneName)
                .requestCode(requestCode)
                .launch();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result 101 from a child started with code 100 is copied extra by extra into a new intent
        // and returned with 101, which passes it one level up. Any other request code or result
        // leaves this screen open.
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
