/*
 * Shows the car categories of one car series and returns the user's choice to the caller. The
 * brand and series come in as serializable extras. The series id drives the carType request, and
 * the parsed list is shown in a sticky-header list, or an empty message if nothing comes back.
 * Tapping a row puts the brand, series and chosen category into the result intent, sets RESULT_OK
 * and finishes. The series and brand screens then pass that result up to whoever started the
 * chain.
 */
package com.garritro.zszjc.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garritro.zszjc.R;
import com.garritro.zszjc.adapter.CarCategoryListAdapter;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.bean.CarCategory;
import com.garritro.zszjc.bean.CarSeries;
import com.garritro.zszjc.bean.PerSon;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.view.MultipleStatusView;
import com.garritro.zszjc.view.stickylistheaders.StickyListHeadersListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @className: CarCategoryListActivity
 * @description: 车型列表
 */
public class CarCategoryListActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    @BindView(R.id.lv_car_category)
    StickyListHeadersListView lvCarCategory;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;

    private CarCategoryListAdapter mCarCategoryListAdapter;
    /**
     * Replaced by each response; the item-click handler reads the chosen category from it by
     * position.
     */
    private List<CarCategory> mCarCategoryList = new ArrayList<>();

    private boolean select = false;
    private int mode = -1;

    /**
     * Both the brand and the series are read from the launch extras and are only echoed back in
     * the result intent; the series id also keys the request.
     */
    private PerSon mCarBrand;
    private CarSeries mCarSeries;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_category_list;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getIntent() != null) {
            // The keys "carBrand" and "carSeries" must match the ones launch writes with
            // putSerializable.
            mCarBrand = (PerSon) getIntent().getSerializableExtra("carBrand");
            mCarSeries = (CarSeries) getIntent().getSerializableExtra("carSeries");
        }
    }

    /**
     * Left empty without calling super; all list setup happens in initData.
     */
    @Override
    public void initView() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The adapter is attached before the request starts, so the success callback always has a
        // target.
        mCarCategoryListAdapter = new CarCategoryListAdapter(this);

        lvCarCategory.setDrawingListUnderStickyHeader(true);
        lvCarCategory.setAreHeadersSticky(true);
        lvCarCategory.setAdapter(mCarCategoryListAdapter);

        getCarCategoryList();

    }

    /**
     * 请求车型接口
     */
    public void getCarCategoryList() {
        multipleStatusView.showLoading();

        // Precondition: the screen must be launched with a carSeries extra, because its id is read
        // here without a null check.
        RequestClient.carType(mCarSeries.getId(), new ResponseCallBack() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                mCarCategoryList = gson.fromJson(data, new TypeToken<List<CarCategory>>() {
                }.getType());
                // A null result, from empty input, or an empty list shows the empty message
                // instead of the list.
                if (null != mCarCategoryList && mCarCategoryList.size() > 0) {
                    mCarCategoryListAdapter.update(mCarCategoryList);
                    mCarCategoryListAdapter.notifyDataSetChanged();
                    multipleStatusView.showNone();
                } else {
                    multipleStatusView.showEmpty("很抱歉，暂无相关数据！");
                }
            }

            @Override
            public void onError() {
                super.onError();
                multipleStatusView.showError();
            }

            @Override
            public void onFinished() {
                // onFinished clears the loading view only if success or error has not already set
                // another state.
                super.onFinished();
                // 仍处于加载状态时隐藏
                if (multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING)
                    multipleStatusView.showNone();
            }
        });
    }

    @Override
    public void setListener() {
        mTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lvCarCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("carBrand", mCarBrand);
                intent.putExtra("carSeries", mCarSeries);
                // If the position lies past the end of the list, the result still carries the
                // brand and series but has no "carCategory" extra.
                if (mCarCategoryList.size() > position)
                    intent.putExtra("carCategory", (Serializable) mCarCategoryList.get(position));

                // RESULT_OK makes CarSeriesListActivity and then CarBrandListActivity forward this
                // same intent and finish, so the original caller receives all three extras.
                setResult(RESULT_OK, intent);
                finish();

            }
        });

        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCarCategoryList();
            }
        });
    }

    private void updateData() {
        mCarCategoryListAdapter.update(mCarCategoryList);

        mCarCategoryListAdapter.notifyDataSetChanged();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * The brand and series are carried as serializable extras under the keys that getIntentData
     * reads.
     */
    public static void launch(Activity activity, int requestCode, PerSon carBrand, CarSeries carSeries) {
        Router.newIntent(activity).to(CarCategoryListActivity.class).requestCode(requestCode).putSerializable("carBrand", carBrand).putSerializable("carSeries", carSeries).launch();
    }
}
