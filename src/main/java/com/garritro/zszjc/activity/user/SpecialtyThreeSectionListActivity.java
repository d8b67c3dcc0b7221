/*
 * Last level of the specialty picker. It lists the children of the second-level specialty from its
 * launch extras, fetched with type "8", under a fixed title. It receives the first- and
 * second-level IDs and names already chosen and keeps them in fields only to send them back.
 * Tapping a row finishes with result 101 and six extras, an ID and a name for each of three
 * levels, which the parent screens forward upward unchanged.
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

public class SpecialtyThreeSectionListActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    private List<SpaciltyOneInfo> userList;
    private SpeciltyListAdapter templateListAdapter;
    @BindView(R.id.rv_temp)
    RecyclerView rcvTemp;

    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;


    /**
     * The "" defaults are replaced in getIntentData by getStringExtra, which returns null for a
     * missing extra, so these fields can end up null.
     */
    private String speciltyOneId = "";
    private String speciltyOneName = "";
    private String speciltyTwoId = "";
    private String speciltyTwoName = "";


    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
        loadData();
        // The title means "specialty direction". It is set after the request has already been
        // started.
        titleBar.setTitle("专业方向");
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // The first-level ID arrives under the key "speciltyId", matching what launch puts, and is
        // sent back under "speciltyOneId".
        speciltyOneId = getIntent().getStringExtra("speciltyId");
        speciltyOneName = getIntent().getStringExtra("speciltyOneName");
        speciltyTwoId = getIntent().getStringExtra("speciltyTwoId");
        speciltyTwoName = getIntent().getStringExtra("speciltyTwoName");
    }

    private void loadData() {
        multipleStatusView.showLoading();
        // The query uses the second-level ID, so a missing "speciltyTwoId" extra sends null.
        // loadData needs getIntentData to have filled these fields before initData runs.
        RequestClient.getSapecialty(speciltyTwoId, "8",  new ResponseCallBack() {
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

                // A row tap builds the full answer here: the two levels received at launch plus
                // the tapped row's ID and name. Result 101 is the code the parent screens test for
                // before forwarding.
                Intent intent  = new Intent();
                intent.putExtra("speciltyOneId", speciltyOneId);
                intent.putExtra("speciltyOneName", speciltyOneName);
                intent.putExtra("speciltyTwoId", speciltyTwoId);
                intent.putExtra("speciltyTwoName", speciltyTwoName);
                intent.putExtra("speciltyThreeId", userList.get(position).getId());
                intent.putExtra("speciltyThreeName", userList.get(position).getName());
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
     * speciltyId is the first-level ID. The request code lets the caller match the result that
     * comes back.
     */
    public static void launch(Activity context, String speciltyId,   String speciltyOneName,String speciltyTwoId,   String speciltyTwoName, int requestCode) {

        Router.newIntent(context)
                .to(SpecialtyThreeSectionListActivity.class)
                .data(new Bundle())
                .putString("speciltyId", speciltyId)
                .putString("speciltyOneName", speciltyOneName)
                .putString("speciltyTwoId", speciltyTwoId)
                .putString("speciltyTwoName", speciltyTwoName)
                .requestCode(requestCode)
                .launch();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No child result is handled here; only the superclass method runs.
        super.onActivityResult(requestCode, resultCode, data);

    }
}
