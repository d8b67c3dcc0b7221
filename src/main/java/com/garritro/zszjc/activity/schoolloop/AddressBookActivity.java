/*
 * Shows a searchable teacher address book whose rows are grouped under sticky letter headers, with
 * a side letter bar for jumping between groups. getTeacherList sends a keyword to the server and
 * parses the JSON reply into Teacher objects. filledData then normalizes each first letter,
 * PinyinComparator sorts the list, and each entry is wrapped unchecked in a TeacherChecked before
 * updateData hands it to the adapter. The search box only queries when the bottom button is
 * pressed, while clearing the text reloads the full list. Tapping a row opens a dial dialog
 * through toTokenPhoto, and MultipleStatusView shows the loading, empty and error states.
 */
package com.garritro.zszjc.activity.schoolloop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.exploitlibrary.kit.EmptyUtils;
import com.example.exploitlibrary.router.Router;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garritro.zszjc.R;
import com.garritro.zszjc.adapter.AddressBookListAdapter;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.bean.ClassInfo;
import com.garritro.zszjc.bean.FuzzySearchFilterMoudle;
import com.garritro.zszjc.bean.Teacher;
import com.garritro.zszjc.bean.TeacherChecked;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.view.CustomDialog;
import com.garritro.zszjc.view.MultipleStatusView;
import com.garritro.zszjc.view.SideLetterBar;
import com.garritro.zszjc.view.stickylistheaders.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Description : 通讯录
 */
public class AddressBookActivity extends BaseActivity{

    /**
     * Rows fed to the adapter. It is cleared and rebuilt from mCarBrandList on each successful
     * load, and the row click handler indexes into it by position.
     */
    private List<TeacherChecked> mCarBrandCheckedList = new ArrayList<>();
    /**
     * Raw parsed teachers, replaced by every successful response; it can become null if the JSON
     * parses to null.
     */
    private List<Teacher> mCarBrandList = new ArrayList<>();

    @BindView(R.id.lv_car_brand)
    StickyListHeadersListView lvCarBrand;
    @BindView(R.id.side_letter_bar)
    SideLetterBar mSideLetterBar;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.ed_seach_text)
    EditText edSeachText;
    @BindView(R.id.layout_clear_search_text)
    LinearLayout layoutClearSearchText;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.msv)
    MultipleStatusView multipleStatusView;
    private AddressBookListAdapter mCarBrandAdapter;

    /**
     * Filled by initDropDown. provinceCategoryCount is a running total that initDropDown adds to
     * without resetting.
     */
    private List<FuzzySearchFilterMoudle> provinceCategoryList = new ArrayList<>();
    private int provinceCategoryCount = 0;
    private ViewGroup.MarginLayoutParams lp;
    private String classId;
    private List<ClassInfo> classInfos;

    @Override
    public int getLayoutId() {
        return R.layout.activity_addressbook_list;
    }

    @Override
    public void initView() {
        super.initView();
        // The adapter must exist before setAdapter below and before any load reaches updateData.
        mCarBrandAdapter = new AddressBookListAdapter(this, 1);
        classInfos = new ArrayList<>();
        // Keeps section headers pinned while scrolling and lets list rows draw beneath the pinned
        // header.
        lvCarBrand.setDrawingListUnderStickyHeader(true);
        lvCarBrand.setAreHeadersSticky(true);
        lvCarBrand.setAdapter(mCarBrandAdapter);
        // While a letter is being touched, the side bar shows it in tvTip.
        mSideLetterBar.setOverlay(tvTip);

        // First load uses an empty keyword, the same request made when the search text is cleared
        // or retry is pressed.
        getTeacherList("");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    /**
     * Turns each ClassInfo into a filter item whose count is stuNum. stuNum is parsed as a long
     * for the count and as an int for the total, so a non-numeric value throws
     * NumberFormatException. For example, two classes with stuNum "30" and "25" add items counting
     * 30 and 25 and raise provinceCategoryCount by 55.
     */
    public void initDropDown() {
        for (int i = 0; i < classInfos.size(); i++) {
            FuzzySearchFilterMoudle item = new FuzzySearchFilterMoudle();
            item.setName(classInfos.get(i).getName());
            item.setValue(classInfos.get(i).getId());
            item.setCount(Long.parseLong(classInfos.get(i).getStuNum()));
            provinceCategoryCount += Integer.parseInt(classInfos.get(i).getStuNum());
            provinceCategoryList.add(item);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        layoutClearSearchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires afterTextChanged with length 0, which also reloads the
                // full list.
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

            @Override
            public void afterTextChanged(Editable s) {
                // Typing never queries the server. Non-empty text shows the clear button and
                // relabels the button "搜索". Empty text restores "取消", hides the clear button and
                // reloads the unfiltered list.
                int len = s.toString().length();
                if(len>0){
                    layoutClearSearchText.setVisibility(View.VISIBLE);
                    tvCancle.setText("搜索");
                }else{
                    tvCancle.setText("取消");
                    layoutClearSearchText.setVisibility(View.GONE);
                    getTeacherList("");
                }
            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button searches when text is present and otherwise closes the screen.
                if(edSeachText.getText().length()>0){
                    getTeacherList(edSeachText.getText().toString());
                }else{
                    finish();
                }
            }
        });

        mSideLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {

                // With no rows loaded there is no section to jump to.
                if (mCarBrandAdapter == null || mCarBrandAdapter.getCount() < 1) {
                    return;
                }
                // The cast requires the adapter's sections to be a String[].
                String sections[] = (String[]) mCarBrandAdapter.getSections();
                if (sections == null) {
                    return;
                }
                // The "常" entry has no matching section and jumps straight to the first row of the
                // wrapped list.
                if (letter.equals("常")) {
                    lvCarBrand.getWrappedList().setSelection(0);
                    return;
                }
                // Finds the section matching the touched letter, ignoring case. A position of -1
                // means no row, and header views are added as an offset: with one header view and
                // section "B" starting at adapter position 12, the selection becomes 13.
                for (int i = 0; i < sections.length; i++) {
                    if (sections[i].equalsIgnoreCase(letter)) {

                        int position = mCarBrandAdapter.getPositionForSection(i);
                        if (position != -1) {
                            lvCarBrand.setSelection(lvCarBrand.getWrappedList().getHeaderViewsCount() + position);
                        }
                        break;
                    }

                }

            }
        });
        lvCarBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position i is used directly as the index into mCarBrandCheckedList,
                // and both phone numbers of that teacher are passed on.
                toTokenPhoto(AddressBookActivity.this,mCarBrandCheckedList.get(i).getCarBrand().getPhone(),mCarBrandCheckedList.get(i).getCarBrand().getPhoneTwo());
            }
        });

        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry always reloads with an empty keyword, so any typed search is not
                // reapplied.
                getTeacherList("");
            }
        });
    }

    /**
     * Highlights the label and puts the close icon on its right. setBounds is needed because
     * setCompoundDrawables draws a drawable only within bounds already set on it.
     */
    public void openRb(TextView rba1) {
        rba1.setTextColor(ContextCompat.getColor(this, R.color.color_60da9e));
        Drawable nav_up = getResources().getDrawable(R.mipmap.btn_close);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        rba1.setCompoundDrawables(null, null, nav_up, null);
    }

    /**
     * Shows a single-number confirm dialog when phoneTwo is empty, and otherwise a list of both
     * numbers. ACTION_DIAL opens the dialer with the number filled in without placing the call.
     * context must be an Activity, because it is cast to one before startActivity.
     */
    public static void toTokenPhoto(Context context, String phone,String phoneTwo){
        if(EmptyUtils.isEmpty(phoneTwo)){
            String content = "是否拨打电话：" + phone ;
            CustomDialog.showSelectDialog(context, "", content, "拨打电话", "取消", Gravity.CENTER, new CustomDialog.DialogClickListener() {
                @Override
                public void confirm() {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    ((Activity)context).startActivity(intent);
                }

                @Override
                public void cancel() {
                }
            });
        }else {
            // List position 0 dials phone and position 1 dials phoneTwo. Any other position does
            // nothing.
            String[] views = {"号码1："+phone, "号码2："+phoneTwo};
            CustomDialog.showListDialog(context, "点击号码进行拨打", views, new CustomDialog.DialogItemClickListener(){

                @Override
                public void confirm(String result, int position) {
                    switch (position){
                        case 0:
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + phone);
                            intent.setData(data);
                            ((Activity)context).startActivity(intent);
                            break;
                        case 1:
                            Intent intent1 = new Intent(Intent.ACTION_DIAL);
                            Uri data1 = Uri.parse("tel:" + phoneTwo);
                            intent1.setData(data1);
                            ((Activity)context).startActivity(intent1);
                            break;
                    }
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    /**
     * Reverses openRb, setting grey text and the open icon.
     */
    public void closeRb(TextView rba1) {

        rba1.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
        Drawable nav_up = getResources().getDrawable(R.mipmap.btn_open);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        rba1.setCompoundDrawables(null, null, nav_up, null);
    }

    public void getTeacherList(String keyWord) {
        // The loading state set here is cleared in onFinished only if no empty or error state
        // replaced it.
        multipleStatusView.showLoading();
        RequestClient.getTeacher(keyWord,new ResponseCallBack() {

            @Override
            public void onSuccess(String json) {
                // Rows are cleared only on success, so after an error the previous rows stay in
                // the adapter.
                mCarBrandCheckedList.clear();
                Gson gson = new Gson();
                mCarBrandList =  gson.fromJson(json, new TypeToken<List<Teacher>>() {}.getType());

                // Must run before sorting because PinyinComparator reads the normalized first
                // letters; filledData returns without changes on null.
                filledData(mCarBrandList);
                if (mCarBrandList != null && mCarBrandList.size() > 0) {
                    Collections.sort(mCarBrandList, new PinyinComparator());
                } else {
                    // After the empty state is shown, the loop below runs zero times and
                    // updateData still pushes the now-empty list, so stale rows disappear.
                    multipleStatusView.showEmpty("暂无相关学生");
                }

                // The null check sits in the loop condition because the parsed list may be null.
                for (int i = 0; mCarBrandList != null && i < mCarBrandList.size(); i++) {
                    TeacherChecked carbrandChecked = new TeacherChecked();
                    carbrandChecked.setCarBrand(mCarBrandList.get(i));
                    carbrandChecked.setIschecked(false);
                    mCarBrandCheckedList.add(carbrandChecked);
                }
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
                // 1 = 加载中
                if (multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING) {
                    multipleStatusView.showNone();
                }
            }
        });
    }

    /**
     * 规范首字母：英文字母转大写，其余归为 #
     */
    private void filledData(List<Teacher> date) {
        // A null list is left untouched.
        if (date != null) {
            for (Teacher carBrand : date) {
                String pinyin = carBrand.getFirstLetter();
                if (TextUtils.isEmpty(pinyin)) {
                    carBrand.setFirstLetter("#");
                }else{
                    //正则表达式，判断首字母是否是英文字母
                    if (pinyin.subSequence(0, 1).toString().matches("[A-Z]") || pinyin.subSequence(0, 1).toString().matches("[a-z]")) {
                        // Examples: "zhang" becomes "Z", "Li" becomes "L", and "3ab" or an empty
                        // or null value becomes "#".
                        carBrand.setFirstLetter(pinyin.toUpperCase().substring(0, 1));
                    } else {
                        carBrand.setFirstLetter("#");
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the @BindView fields through AddressBookActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    /**
     * Orders teachers by first letter: equal letters give 0, "@" sorts first, "#" sorts last, and
     * other letters use String.compareTo. Example: "A" against "#" returns -1 through the o2 ==
     * "#" branch, and "#" against "A" returns 1, so "#" groups come last.
     */
    private class PinyinComparator implements Comparator<Teacher> {

        @Override
        public int compare(Teacher o1, Teacher o2) {
            if (o1.getFirstLetter().equals(o2.getFirstLetter())) {
                return 0;
            } else if (o1.getFirstLetter().equals("@")
                    || o2.getFirstLetter().equals("#")) {
                return -1;
            } else if (o1.getFirstLetter().equals("#")
                    || o2.getFirstLetter().equals("@")) {
                return 1;
            } else {
                return o1.getFirstLetter().compareTo(o2.getFirstLetter());
            }
        }

    }

    private void updateData() {
        // The adapter takes the new list first, then it is told to redraw.
        mCarBrandAdapter.update(mCarBrandCheckedList);
        mCarBrandAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is forwarded: the same data is returned to this screen's caller and the
        // screen closes. Any other result keeps it open.
        if (resultCode == Activity.RESULT_OK){
            setResult(Activity.RESULT_OK,data);
            finish();
        }
    }

    /**
     * Starts the screen with no extras.
     */
    public static void launch(Activity activity){
        Router.newIntent(activity)
                .to(AddressBookActivity.class)
                .launch();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
    }
}
