/*
 * Shows a fixed, locally built list of five contact-field options in a RecyclerView for multiple
 * selection. The base activity's hooks drive it: initData builds the list and adapter, setListener
 * wires item taps and the button, and getLayoutId supplies the layout. No network request is made
 * because the entries are hard-coded. launch opens the screen through the Router with an empty
 * Bundle.
 */
package com.garritro.zszjc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.R;
import com.garritro.zszjc.adapter.MultiChoiceListAdapter;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.bean.MultiChoiceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板列表（多选）
 */
public class MultiChoiceListActivity extends BaseActivity {

    private int page = -1;

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.rv_temp)
    RecyclerView rcvTemp;

    @BindView(R.id.btn)
    Button btn;

    private List<MultiChoiceInfo> userList;
    private MultiChoiceListAdapter templateListAdapter;

    @Override
    public void initView() {
        super.initView();

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
    }

    /**
     * Fills the backing list before the adapter is created, so the adapter starts with all five
     * entries. The adapter is given this same list object, and userList is what the button handler
     * reads.
     */
    private void initRecyclerView() {
        rcvTemp.setLayoutManager(new LinearLayoutManager(this));
        userList = new ArrayList<>();
        userList.add(new MultiChoiceInfo("姓名"));
        userList.add(new MultiChoiceInfo("邮箱"));
        userList.add(new MultiChoiceInfo("手机号"));
        userList.add(new MultiChoiceInfo("微信号"));
        userList.add(new MultiChoiceInfo("QQ"));

        templateListAdapter = new MultiChoiceListAdapter(R.layout.item_multi_choice_list, userList);
        rcvTemp.setAdapter(templateListAdapter);
    }

    @Override
    public void setListener() {
        super.setListener();

        // Item taps show a long toast that begins with the zero-based position of the tapped row,
        // so the third row gives 2.
        rcvTemp.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                uiDelegate.toastLong(position + "hfueishfe");
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<MultiChoiceInfo> list =  userList;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_multi_choice_list;
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(MultiChoiceListActivity.class)
                .data(new Bundle())
                .launch();
    }
}
