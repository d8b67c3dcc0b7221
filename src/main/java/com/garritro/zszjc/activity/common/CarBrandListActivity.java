/*
 * Loads the car brand list from the server and shows it in a sticky-header list with a side letter
 * bar for jumping between sections. getCarBrandList parses the response, filledData reduces each
 * brand's first letter to one uppercase A–Z letter or "#", PinyinComparator sorts by that letter,
 * and each brand is wrapped in an unchecked PersonChecked row before updateData hands the rows to
 * the adapter. Tapping a brand opens CarSeriesListActivity for a result. Any RESULT_OK that comes
 * back is passed on unchanged to this screen's caller, and this screen then closes.
 */
package com.garritro.zszjc.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garritro.zszjc.R;
import com.garritro.zszjc.adapter.CarBrandListAdapter;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.bean.PerSon;
import com.garritro.zszjc.bean.PersonChecked;
import com.garritro.zszjc.bean.User;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.view.MultipleStatusView;
import com.garritro.zszjc.view.SideLetterBar;
import com.garritro.zszjc.view.stickylistheaders.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @description: 车品牌列表
 */
public class CarBrandListActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    @BindView(R.id.lv_car_brand)
    StickyListHeadersListView lvCarBrand;
    @BindView(R.id.side_letter_bar)
    SideLetterBar mSideLetterBar;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.msv)
    MultipleStatusView multipleStatusView;

    private String[] carbrand;

    private CarBrandListAdapter mCarBrandAdapter;
    /**
     * Rows the adapter displays, rebuilt in sorted order on each successful load; the item-click
     * handler indexes this list directly by the clicked position.
     */
    private List<PersonChecked> mCarBrandCheckedList = new ArrayList<>();//车品牌
    /**
     * Raw parsed brands, replaced by each response; it may become null when the response parses to
     * nothing.
     */
    private List<PerSon> mCarBrandList = new ArrayList<>();//车品牌

    private View commenHeaderView;
    private List<PerSon> commonlyUseBrandList;
    private boolean select = false;
    private int mode;
    private int pageType;//页面类型
    private User mUser;

    private ViewGroup.MarginLayoutParams lp;
    private final int REQUEST_SEARCH = 1;
    private boolean needUpdateCommonlyUseBrand = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_brand_list;
    }

    @Override
    public void initView() {
        super.initView();

        // The adapter must exist before getCarBrandList runs, because the success callback feeds
        // it through updateData.
        mCarBrandAdapter = new CarBrandListAdapter(this, pageType);

        lvCarBrand.setDrawingListUnderStickyHeader(true);
        lvCarBrand.setAreHeadersSticky(true);
        lvCarBrand.setAdapter(mCarBrandAdapter);

        // The letter bar shows the letter currently touched in tvTip.
        mSideLetterBar.setOverlay(tvTip);

        getCarBrandList();

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    @Override
    public void setListener() {
        super.setListener();
        mTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSideLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // With no rows loaded there are no sections to match, so touches on the letter bar
                // are ignored.
                if (mCarBrandAdapter != null && mCarBrandAdapter.getCount() >= 1) {
                    String[] sections = (String[]) mCarBrandAdapter.getSections();
                    if (null != sections) {
                        // The entry "常" has no section of its own: it scrolls the wrapped list to
                        // its first row, header views included.
                        if (!letter.equals("常")) {
                            for (int i = 0; i < sections.length; i++) {
                                // 一旦有相同的字母，则直接执行连接操作
                                if (sections[i].equalsIgnoreCase(letter)) {
                                    // This converts the section index into an adapter position; -1
                                    // means the section has no row, and the list is left where it
                                    // is.
                                    int position = mCarBrandAdapter.getPositionForSection(i);
                                    if (position != -1) {
                                        // Positions on the wrapped ListView count header views,
                                        // but adapter positions do not, so the header count is
                                        // added to land on the section's first row.
                                        lvCarBrand.setSelection(position + lvCarBrand.getWrappedList().getHeaderViewsCount());
                                    }
                                    // Stops at the first section that matches, ignoring case; if
                                    // no section matches, the list does not move.
                                    return;
                                }
                            }
                        } else {
                            lvCarBrand.getWrappedList().setSelection(0);
                        }
                    }
                }
            }
        });

        // The position is used as an index into mCarBrandCheckedList. The chosen brand is passed
        // to the series screen under request code 1.
        lvCarBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 点击进入车系列表
                CarSeriesListActivity.launch(CarBrandListActivity.this, REQUEST_CODE_CAR_SERIES, mCarBrandCheckedList.get(position).getCarBrand());
            }
        });

        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCarBrandList();
            }
        });
    }

    /**
     * 获取 车品牌 信息
     */
    public void getCarBrandList() {
        // Loading is shown before the request. onFinished only clears it when neither the success
        // path nor the error path has already replaced it.
        multipleStatusView.showLoading();
        RequestClient.carBrand(new ResponseCallBack() {
            @Override
            public void onSuccess(String data) {
                // Cleared first so that a retry or reload does not append a second copy of the
                // rows.
                mCarBrandCheckedList.clear();

                Gson gson = new Gson();
                // Gson returns null for empty input, which is why each later step checks for null.
                mCarBrandList = gson.fromJson(data, new TypeToken<List<PerSon>>() {
                }.getType());

                // This must run before the sort: the comparator calls equals on each first letter,
                // and filledData turns empty or null letters into "#".
                filledData(mCarBrandList);
                if (null != mCarBrandList && mCarBrandList.size() > 0) {
                    // Collections.sort is stable, so brands that share a letter keep the order in
                    // which the server sent them.
                    Collections.sort(mCarBrandList, new PinyinComparator());
                }
                for (int i = 0; null != mCarBrandList && i < mCarBrandList.size(); i++) {
                    PersonChecked carbrandChecked = new PersonChecked();
                    carbrandChecked.setCarBrand(mCarBrandList.get(i));
                    carbrandChecked.setIschecked(false);
                    mCarBrandCheckedList.add(carbrandChecked);
                }
                // An empty or null result still switches to the plain list view; this screen has
                // no empty-state message.
                multipleStatusView.showNone();
                updateData();
            }

            @Override
            public void onError() {
                super.onError();
                multipleStatusView.showError();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // 仍处于加载状态时隐藏
                if (multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING)
                    multipleStatusView.showNone();
            }
        });
    }

    /**
     * Orders brands by first letter. "@" sorts before everything else, "#" after everything else,
     * and other letters use plain string order. For example, comparing "B" with "#" returns -1
     * because o2 is "#", so "B" comes first.
     */
    private class PinyinComparator implements Comparator<PerSon> {
        public int compare(PerSon o1, PerSon o2) {
            // Returning 0 for equal letters leaves the stable sort's original order in place
            // within a section.
            if (o1.getFirstLetter().equals(o2.getFirstLetter())) {
                return 0;
            } else if (o1.getFirstLetter().equals("@") || o2.getFirstLetter().equals("#")) {
                return -1;
            } else if (o1.getFirstLetter().equals("#") || o2.getFirstLetter().equals("@")) {
                return 1;
            } else {
                return o1.getFirstLetter().compareTo(o2.getFirstLetter());
            }
        }
    }

    /**
     * 为listview填充数据
     */
    private void filledData(List<PerSon> mCarBrandList) {
        // A null list, from an empty response, is skipped so that the caller's later null checks
        // still apply.
        if (mCarBrandList == null) return;

        for (PerSon carBrand : mCarBrandList) {

            String pinyin = carBrand.getFirstLetter();
            // A missing or empty letter becomes "#", which places the brand in the last section.
            if (TextUtils.isEmpty(pinyin)) {
                carBrand.setFirstLetter("#");
            } else {
                // Only an ASCII letter as the first character counts. For example, "3x" and any
                // first character outside A–Z or a–z both become "#".
                if (!pinyin.subSequence(0, 1).toString().matches("[A-Z]") && !pinyin.subSequence(0, 1).toString().matches("[a-z]")) {
                    carBrand.setFirstLetter("#");
                } else {
                    // Only the first character is kept, uppercased: "bmw" becomes "B".
                    String sortString = pinyin.toUpperCase().substring(0, 1);
                    carBrand.setFirstLetter(sortString);
                }
            }

        }
    }

    /**
     * The adapter receives the rebuilt row list and then redraws.
     */
    private void updateData() {
        mCarBrandAdapter.update(mCarBrandCheckedList);
        mCarBrandAdapter.notifyDataSetChanged();
    }

    /**
     * The request code is not checked, so any RESULT_OK, including the category chosen further
     * down the chain and relayed by the series screen, closes this screen with the same data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private final int REQUEST_CODE_CAR_SERIES = 1;

    /**
     * The screen is started for a result; the caller gets the chosen brand, series and category as
     * extras under requestCode.
     */
    public static void launch(Activity activity, int requestCode) {
        Router.newIntent(activity).to(CarBrandListActivity.class).requestCode(requestCode).launch();
    }
}
