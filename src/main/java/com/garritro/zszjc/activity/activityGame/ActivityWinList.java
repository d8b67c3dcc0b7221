/*
 * Shows a winners list split into four sections. initData calls getData, which shows the loading
 * state, requests the list through RequestClient, parses the returned string into WinBean items
 * with GsonUtils and hands them to initWinList; onFinished then clears the status view.
 * initWinList inflates one item_win row per winner and appends it to the section chosen by that
 * winner's state number, making the section visible as it gains a row. The section fields are
 * filled by ButterKnife.bind in onCreate.
 */
package com.garritro.zszjc.activity.activityGame;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.R;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.bean.WinBean;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.GsonUtils;
import com.garritro.zszjc.view.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 中奖名单
 */

public class ActivityWinList extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.msv_temp)
    MultipleStatusView msvTemp;
    /**
     * Section for state number "1"; it also receives every winner whose state number is not 1 to
     * 4.
     */
    @BindView(R.id.ll_win01)
    LinearLayout llWin01;
    @BindView(R.id.ll_win02)
    LinearLayout llWin02;
    @BindView(R.id.ll_win03)
    LinearLayout llWin03;
    @BindView(R.id.ll_win04)
    LinearLayout llWin04;

    @Override
    public int getLayoutId() {
        return R.layout.activity_win_list;
    }

    /**
     * Opens this screen with an empty extras bundle, since it reads no arguments.
     */
    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(ActivityWinList.class)
                .data(new Bundle())
                .launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getData();
    }

    private void getData() {
        msvTemp.showLoading();
        // onSuccess gets the raw response body as a String, which GsonUtils turns into a list of
        // WinBean.
        RequestClient.getWinlist(new ResponseCallBack() {
            @Override
            public void onSuccess(String data) {
                List<WinBean> winBeans = new ArrayList<>();
                winBeans = GsonUtils.convertList(data, WinBean.class);
                initWinList(winBeans);

            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Clears the loading state set at the start of getData once the callback reports
                // the request finished.
                msvTemp.showNone();
            }
        });

    }

    /**
     * Rows are appended in list order, so winners keep the server's order within each section. The
     * branches differ only in the target LinearLayout: the layout's parent is passed to inflate
     * for layout params only, with attachToRoot false, and addView does the attaching.
     */
    private void initWinList(List<WinBean> winBeans) {

        for (int i = 0; i < winBeans.size(); i++) {

            // Writing the comparison as "1".equals(...) lets a null state number fall through to
            // the else branch instead of throwing.
            if ("1".equals(winBeans.get(i).getStateNum())) {
                View inflate = LayoutInflater.from(this).inflate(R.layout.item_win, (ViewGroup) llWin01.getParent(), false);
                TextView tvName = inflate.findViewById(R.id.tv_name);
                TextView tvPhone = inflate.findViewById(R.id.tv_phone);
                tvName.setText(winBeans.get(i).getName());
                // Masks the phone as its first three characters, four asterisks, then everything
                // from index 7 on; "12345678901" becomes "123****8901". The phone must be non-null
                // and at least seven characters long, or substring throws.
                tvPhone.setText(winBeans.get(i).getPhone().substring(0, 3) + "****" + winBeans.get(i).getPhone().substring(7, winBeans.get(i).getPhone().length()));
                llWin01.setVisibility(View.VISIBLE);
                llWin01.addView(inflate);
            } else if ("2".equals(winBeans.get(i).getStateNum())) {
                View inflate = LayoutInflater.from(this).inflate(R.layout.item_win, (ViewGroup) llWin02.getParent(), false);
                TextView tvName = inflate.findViewById(R.id.tv_name);
                TextView tvPhone = inflate.findViewById(R.id.tv_phone);
                tvName.setText(winBeans.get(i).getName());
                tvPhone.setText(winBeans.get(i).getPhone().substring(0, 3) + "****" + winBeans.get(i).getPhone().substring(7, winBeans.get(i).getPhone().length()));
                llWin02.setVisibility(View.VISIBLE);
                llWin02.addView(inflate);
            } else if ("3".equals(winBeans.get(i).getStateNum())) {
                View inflate = LayoutInflater.from(this).inflate(R.layout.item_win, (ViewGroup) llWin03.getParent(), false);
                TextView tvName = inflate.findViewById(R.id.tv_name);
                TextView tvPhone = inflate.findViewById(R.id.tv_phone);
                tvName.setText(winBeans.get(i).getName());
                tvPhone.setText(winBeans.get(i).getPhone().substring(0, 3) + "****" + winBeans.get(i).getPhone().substring(7, winBeans.get(i).getPhone().length()));
                llWin03.setVisibility(View.VISIBLE);
                llWin03.addView(inflate);
            } else if ("4".equals(winBeans.get(i).getStateNum())) {
                View inflate = LayoutInflater.from(this).inflate(R.layout.item_win, (ViewGroup) llWin04.getParent(), false);
                TextView tvName = inflate.findViewById(R.id.tv_name);
                TextView tvPhone = inflate.findViewById(R.id.tv_phone);
                tvName.setText(winBeans.get(i).getName());
                tvPhone.setText(winBeans.get(i).getPhone().substring(0, 3) + "****" + winBeans.get(i).getPhone().substring(7, winBeans.get(i).getPhone().length()));
                llWin04.setVisibility(View.VISIBLE);
                llWin04.addView(inflate);
            } else {
                View inflate = LayoutInflater.from(this).inflate(R.layout.item_win, (ViewGroup) llWin01.getParent(), false);
                TextView tvName = inflate.findViewById(R.id.tv_name);
                TextView tvPhone = inflate.findViewById(R.id.tv_phone);
                tvName.setText(winBeans.get(i).getName());
                tvPhone.setText(winBeans.get(i).getPhone().substring(0, 3) + "****" + winBeans.get(i).getPhone().substring(7, winBeans.get(i).getPhone().length()));
                llWin01.setVisibility(View.VISIBLE);
                llWin01.addView(inflate);
            }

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
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
