/*
 * Shows the car series of one brand and passes the user's pick on to the category screen. The
 * brand arrives as a serializable extra, and its id keys the carSeries request. The parsed list
 * fills a sticky-header list, or an empty message is shown if nothing comes back. Tapping a series
 * opens CarCategoryListActivity for a result. When that result is RESULT_OK, this screen passes it
 * unchanged to its own caller and finishes.
 */
package com.garritro.zszjc.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garritro.zszjc.R;
import com.garritro.zszjc.adapter.CarSeriesListAdapter;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.bean.CarSeries;
import com.garritro.zszjc.bean.PerSon;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.view.MultipleStatusView;
import com.garritro.zszjc.view.stickylistheaders.StickyListHeadersListView;

import java.util.List;

/**
 * @description: 车系列表
 */
public class CarSeriesListActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    @BindView(R.id.lv_car_series)
    StickyListHeadersListView lvCarSeries;
    @BindView(R.id.multiple_status_view)
    MultipleStatusView multipleStatusView;
    private CarSeriesListAdapter mCarSeriesListAdapter;
    /**
     * This stays null until a request succeeds. The item-click handler indexes it by position, so
     * rows can only be tapped after data has arrived.
     */
    private List<CarSeries> mCarSeriesList;

    private int mode = -1;

    private PerSon mCarBrand;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_series_list;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getIntent() != null) {
            // This reads the brand that launch stored under "carBrand".
            mCarBrand = (PerSon) getIntent().getSerializableExtra("carBrand");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // The adapter is created and attached before requestData runs, so its success callback can
        // update it.
        mCarSeriesListAdapter = new CarSeriesListAdapter(this);

        lvCarSeries.setDrawingListUnderStickyHeader(true);
        lvCarSeries.setAreHeadersSticky(true);
        lvCarSeries.setAdapter(mCarSeriesListAdapter);

        requestData();

    }

    /**
     * 请求车系列接口
     */
    private void requestData() {
        // Without a brand extra no request is sent, and the screen keeps whatever its status view
        // showed at start.
        if (mCarBrand != null) {
            multipleStatusView.showLoading();
            RequestClient.carSeries(mCarBrand.getId(), new ResponseCallBack() {
                @Override
                public void onSuccess(String data) {
                    Gson gson = new Gson();
                    mCarSeriesList = gson.fromJson(data,
                            new TypeToken<List<CarSeries>>() {
                            }.getType());
                    // A null or empty result shows the empty message; otherwise the list is filled
                    // and shown.
                    if (null != mCarSeriesList && mCarSeriesList.size() > 0) {
                        mCarSeriesListAdapter.update(mCarSeriesList);
                        mCarSeriesListAdapter.notifyDataSetChanged();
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
                    // The loading view is cleared only if success or error has not already
                    // replaced it.
                    super.onFinished();
                    // 仍处于加载状态时隐藏
                    if (multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING)
                        multipleStatusView.showNone();
                }
            });
        }
    }

    @Override
    public void setListener() {
        mTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        lvCarSeries.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The brand and the tapped series are passed on; the category screen's result
                // comes back under request code 2.
                CarCategoryListActivity.launch(CarSeriesListActivity.this, REQUEST_CODE_CAR_CATEGORY, mCarBrand, mCarSeriesList.get(position));
            }
        });

        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, normally the category screen's intent with brand, series and category, is
        // passed up to the brand screen, and this screen closes.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private final int REQUEST_CODE_CAR_CATEGORY = 2;

    /**
     * The brand is stored under "carBrand", the key getIntentData reads.
     */
    public static void launch(Activity activity, int requestCode, PerSon carBrand) {
        Router.newIntent(activity).to(CarSeriesListActivity.class).requestCode(requestCode).putSerializable("carBrand", carBrand).launch();
    }
}
