/*
 * Lets the user pick student recipients for a message and publish it. launch passes title, content
 * and uploadFiles as extras, which getIntentData reads back, and initView then requests the
 * student list and the class list. Students arrive as JSON, get a normalized first letter, are
 * sorted by it and wrapped in PersonChecked entries that the adapter shows and taps toggle.
 * Picking a class in the popup reloads the students for that class. On publish, the checked
 * students' numbers are comma-joined and sent with sendType, and the screen closes once the
 * request succeeds.
 */
package com.garritro.zszjc.activity.schoolloop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garritro.zszjc.R;
import com.garritro.zszjc.adapter.CarBrandListAdapter;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.bean.ClassInfo;
import com.garritro.zszjc.bean.FuzzySearchFilterMoudle;
import com.garritro.zszjc.bean.PerSon;
import com.garritro.zszjc.bean.PersonChecked;
import com.garritro.zszjc.bean.User;
import com.garritro.zszjc.https.RequestClient;
import com.garritro.zszjc.https.ResponseCallBack;
import com.garritro.zszjc.utils.GsonUtils;
import com.garritro.zszjc.utils.ToastUtils;
import com.garritro.zszjc.view.FuzzySearchFilterPopupWindow;
import com.garritro.zszjc.view.MultipleStatusView;
import com.garritro.zszjc.view.SideLetterBar;
import com.garritro.zszjc.view.stickylistheaders.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class SelectPersonActivity extends BaseActivity{
    private int pageType;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.lv_car_brand)
    StickyListHeadersListView lvCarBrand;
    @BindView(R.id.side_letter_bar)
    SideLetterBar mSideLetterBar;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.spanner)
    TextView customSpinner;
    @BindView(R.id.msv)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.btn_publish)
    Button btnPublish;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rb3)
    RadioButton rb3;

    private View commenHeaderView;
    private ViewGroup.MarginLayoutParams lp;
    private CarBrandListAdapter mCarBrandAdapter;
    private String[] carbrand;
    /**
     * Holds the selection state: one PersonChecked per loaded student, in sorted order, with item
     * clicks indexing it by list position. getStuList clears and rebuilds it on every load, so
     * switching class drops earlier selections.
     */
    private List<PersonChecked> mCarBrandCheckedList = new ArrayList<>();
    private List<PerSon> mCarBrandList = new ArrayList<>();
    private List<PerSon> commonlyUseBrandList;
    private User mUser;
    private boolean select = false;
    private final int REQUEST_SEARCH = 1;
    private boolean needUpdateCommonlyUseBrand = false;

    private final int REQUEST_CODE_CAR_SERIES = 1;
    private int mode;
    private String classId;
    private List<ClassInfo> classInfos;
    private String title;
    private String content;
    private String uploadFiles;
    /**
     * Starts at "0", the same value rb1 sets, so it is what gets sent if the radio group never
     * reports a change.
     */
    private String sendType = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field from the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_brand_list;
    }

    @Override
    public void initView() {
        super.initView();
        // pageType is passed as it stands when the adapter is built.
        mCarBrandAdapter = new CarBrandListAdapter(this, pageType);
        classInfos = new ArrayList<>();
        lvCarBrand.setDrawingListUnderStickyHeader(true);
        lvCarBrand.setAreHeadersSticky(true);
        lvCarBrand.setAdapter(mCarBrandAdapter);
        // The side bar shows the touched letter in tvTip while it is pressed.
        mSideLetterBar.setOverlay(tvTip);
        // Both requests start together and finish independently: students fill the list, classes
        // fill the dropdown data.
        getStuList();
        getClassList();
    }

    private void getClassList() {
        RequestClient.getClassList(new ResponseCallBack() {
            @Override
            public void onSuccess(String s) {
                LogUtil.d(s);
                // Replaces the empty list set in initView, so the dropdown stays empty until this
                // callback runs.
                classInfos = GsonUtils.convertList(s,ClassInfo.class);
                initDropDown();
            }

            @Override
            public void onFinished() {
                super.onFinished();

            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    /**
     * Joins the student numbers of checked entries in list order, adding a comma only before the
     * second and later ones. For example, checked entries with numbers 1001 and 1003 give
     * "1001,1003", and no checked entries give an empty string.
     */
    public String getRecivers(){
        String recivers = "";
        for(int i = 0;i<mCarBrandCheckedList.size();i++){
            if(mCarBrandCheckedList.get(i).ischecked()){
                if(!recivers.isEmpty()){
                    recivers = recivers+",";
                }
                recivers = recivers+mCarBrandCheckedList.get(i).getCarBrand().getStuNo();
             }
        }
        return recivers;
    }

    private List<FuzzySearchFilterMoudle> provinceCategoryList = new ArrayList<>();
    private int provinceCategoryCount = 0;
    public void initDropDown(){
        // Appends one entry per class and adds its student count to the total shown for the
        // all-classes option. For example, stuNum values "30" and "25" give a total of 55. A
        // non-numeric stuNum throws NumberFormatException.
        for(int i = 0;i<classInfos.size();i++){
            FuzzySearchFilterMoudle item = new FuzzySearchFilterMoudle();
            item.setName(classInfos.get(i).getName());
            item.setValue(classInfos.get(i).getId());
            item.setCount(Long.parseLong(classInfos.get(i).getStuNum()));
            provinceCategoryCount += Integer.parseInt(classInfos.get(i).getStuNum());
            provinceCategoryList.add(item);
        }
    }

    private FuzzySearchFilterPopupWindow provinceCategoryPopupWindow;
    @Override
    public void setListener() {
        super.setListener();
        customSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is built on the first tap only; later taps reuse it and just toggle
                // its visibility.
                if (provinceCategoryPopupWindow == null) {
                    provinceCategoryPopupWindow = new FuzzySearchFilterPopupWindow(SelectPersonActivity.this, provinceCategoryList, -1, provinceCategoryCount, "全部班级");
                    provinceCategoryPopupWindow.setOnClickItemListener(new FuzzySearchFilterPopupWindow.OnClickListener() {
                        @Override
                        public void onClickItem(FuzzySearchFilterMoudle item) {
                            provinceCategoryPopupWindow.startExitAnimation();
                            item.toString();
                            customSpinner.setText(item.getName());
                            // The chosen class id becomes the filter for the next getStuList
                            // request.
                            classId = item.getValue();
                            getStuList();
                        }

                        @Override
                        public void onClickButton() {
                            provinceCategoryPopupWindow.startExitAnimation();
                            customSpinner.setText("全部班级");
                            // Resets the label and sets classId to an empty string before
                            // reloading the students.
                            classId = "";
                            getStuList();
                        }
                    });
                    provinceCategoryPopupWindow.setOnPopupWindowListener(new FuzzySearchFilterPopupWindow.OnPopupWindowListener() {
                        @Override
                        public void startEnter() {
                            // The enter and exit callbacks keep the spinner's colour and arrow
                            // icon in step with the popup animation.
                            openRb(customSpinner);
                        }

                        @Override
                        public void enterComplete() {

                        }

                        @Override
                        public void startExit() {
                            closeRb(customSpinner);
                        }

                        @Override
                        public void exitComplete() {

                        }
                    });

                }
                if (!provinceCategoryPopupWindow.isShowing()) {
                    // Refreshing on each open picks up classes that arrived after the popup was
                    // created, and marks the entry matching the spinner's current text.
                    provinceCategoryPopupWindow.refresh(provinceCategoryList, provinceCategoryCount, customSpinner.getText().toString());
                    int[] location = new int[2];
                    customSpinner.getLocationOnScreen(location);
                    // Opens the popup at the spinner's bottom edge on screen. For example, a top
                    // of 200 px plus a height of 48 px gives 248.
                    provinceCategoryPopupWindow.addView(location[1] + customSpinner.getHeight());
                    provinceCategoryPopupWindow.startEnterAnimation();
                } else {
                    // A tap while the popup is showing closes it instead.
                    provinceCategoryPopupWindow.startExitAnimation();
                }
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Maps the three radio buttons to the send type codes "0", "1" and "2" that
                // notifyPublish receives.
                if (checkedId == R.id.rb1) {
                    sendType = "0";
                } else if (checkedId == R.id.rb2) {
                    sendType = "1";
                } else if (checkedId == R.id.rb3) {
                    sendType = "2";
                }
            }
        });

        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only students checked at the moment of the tap become receivers.
                String recevice = getRecivers();
                RequestClient.notifyPublish(title, content, uploadFiles, sendType, recevice, new ResponseCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        ToastUtils.getInstance().showToast("消息发送成功");
                        // The screen closes only on success; otherwise the user stays on it with
                        // the selection intact.
                        finish();
                    }
                });
            }
        });
        mTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //监听右侧边栏的点击事件
        mSideLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                if (mCarBrandAdapter != null && mCarBrandAdapter.getCount() >= 1) {
                    // getSections returns Object[], so this cast holds only if the adapter's array
                    // is really a String[]; any other runtime type throws ClassCastException.
                    String[] sections = (String[]) mCarBrandAdapter.getSections();
                    if (sections == null) {
                        return;
                    }
                    // The bar entry 常 jumps straight to the first row without looking up a
                    // section.
                    if (letter.equals("常")) {
                        lvCarBrand.getWrappedList().setSelection(0);
                        return;
                    }
                    for (int i = 0; i < sections.length; i++) {
                        //得到索引，然后得到这个索引对应的相应的item的位置
                        if (sections[i].equalsIgnoreCase(letter)) {
                            // Section index i is turned into an adapter item position, and -1
                            // means there is no row to jump to.
                            int position = mCarBrandAdapter.getPositionForSection(i);
                            if (position != -1) {
                                // The wrapped list counts header views before adapter rows, so
                                // they are added to reach the right row.
                                lvCarBrand.setSelection(lvCarBrand.getWrappedList().getHeaderViewsCount() + position);
                            }
                            return;
                        }
                    }
                }
            }
        });
        lvCarBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Flips the checked flag of the entry at the tapped position and redraws, so
                    // the adapter shows the new state.
                    if (mCarBrandCheckedList.get(position).ischecked()) {
                        mCarBrandCheckedList.get(position).setIschecked(false);
                    } else
                        mCarBrandCheckedList.get(position).setIschecked(true);

                    mCarBrandAdapter.notifyDataSetChanged();
            }
        });
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry button on the error view repeats the last student query with the
                // current classId.
                getStuList();
            }
        });
    }
    /**
     * Highlights the spinner text and shows the close arrow. setBounds is needed because
     * setCompoundDrawables does not size the drawable itself.
     */
    public void openRb(TextView tv){
        tv.setTextColor(ContextCompat.getColor(this, R.color.color_60da9e));
        Drawable img = getResources().getDrawable(R.mipmap.btn_close);
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        tv.setCompoundDrawables(null, null, img, null);
    }
    /**
     * Restores the spinner's normal colour and open arrow, sized the same way as in openRb.
     */
    public void closeRb(TextView tv){
        tv.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
        Drawable img = getResources().getDrawable(R.mipmap.btn_open);
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        tv.setCompoundDrawables(null, null, img, null);
    }
    /**
     * Orders students by first letter: equal letters tie, "@" sorts before anything and "#" after
     * anything, and the rest use string order. For example, "B" versus "#" returns -1, "#" versus
     * "A" returns 1, and "A" versus "C" is negative.
     */
    private class PinyinComparator implements Comparator<PerSon> {
        @Override
        public int compare(PerSon o1, PerSon o2) {
            if (o1.getFirstLetter().equals(o2.getFirstLetter())) {
                return 0;
            }
            if (o1.getFirstLetter().equals("@")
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
    public void getStuList() {
        // Loading stays on screen until onFinished swaps it, unless onSuccess shows the empty view
        // or onError shows the error view first.
        multipleStatusView.showLoading();
        RequestClient.getStuList(classId, new ResponseCallBack() {
            @Override
            public void onSuccess(String res) {
                // Clearing here discards the previous class's entries and selections before the
                // new ones are built.
                mCarBrandCheckedList.clear();
                Gson gson = new Gson();
                //避免类型擦除
                mCarBrandList = gson.fromJson(res, new TypeToken<List<PerSon>>() {
                }.getType());
                // Runs before the null check because filledData handles null itself. Letters must
                // be normalized before sorting, since the comparator reads them.
                filledData(mCarBrandList);
                if(mCarBrandList!=null&&mCarBrandList.size()>0){
                    // Collections.sort is stable, so students sharing a letter keep their server
                    // order.
                    Collections.sort(mCarBrandList, new PinyinComparator());
                }else {
                    // With a null or empty result the empty view is set, so onFinished, which only
                    // acts on loading, leaves it showing.
                    multipleStatusView.showEmpty("暂无相关学生");
                }

                // Every student starts unchecked, so a reload never carries over earlier choices.
                if (mCarBrandList != null) {
                    for (int i = 0; i < mCarBrandList.size(); i++) {
                        PersonChecked carbrandChecked = new PersonChecked();
                        carbrandChecked.setCarBrand(mCarBrandList.get(i));
                        carbrandChecked.setIschecked(false);
                        mCarBrandCheckedList.add(carbrandChecked);
                    }
                }
                // The adapter always receives the rebuilt list, including an empty one, so rows
                // from the previous class disappear.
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
                // 1: still in the loading state
                if(multipleStatusView.getViewStatus() == MultipleStatusView.STATUS_LOADING){
                    multipleStatusView.showNone();
                }

            }
        });
    }
    /**
     * Reduces each student's first letter to one uppercase ASCII letter, or "#" when it is null,
     * empty or starts with anything else. For example, "zhang" becomes "Z", "Li" becomes "L" and
     * "3a" becomes "#".
     */
    private void filledData(List<PerSon> list) {
        if (list != null) {
            for (PerSon person : list) {
                String pinyin = person.getFirstLetter();
                if (TextUtils.isEmpty(pinyin)) {
                    person.setFirstLetter("#");
                    continue;
                }
                // 正则表达式，判断首字母是否是英文字母
                if (pinyin.subSequence(0, 1).toString().matches("[A-Z]") || pinyin.subSequence(0, 1).toString().matches("[a-z]")) {
                    person.setFirstLetter(pinyin.toUpperCase().substring(0, 1));
                } else {
                    person.setFirstLetter("#");
                }
            }
        }
    }
    /**
     * 更新数据
     */
    private void updateData() {
        // Hands the adapter the checked-entry list and redraws, so later toggles on that list show
        // after notifyDataSetChanged.
        mCarBrandAdapter.update(mCarBrandCheckedList);
        mCarBrandAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child activity that returns RESULT_OK makes this screen pass the same result and
        // data back to its caller and close.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }


    /**
     * The extra keys "title", "content" and "uploadFiles" must match those read in getIntentData.
     * The caller gets the result under requestCode.
     */
    public static void launch(Activity activity, String title, String content, String uploadFiles, int requestCode){
        Router.newIntent(activity)
                .to(SelectPersonActivity.class)
                .putString("title",title)
                .putString("content",content)
                .putString("uploadFiles",uploadFiles)
                .requestCode(requestCode)
                .launch();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // An extra that is absent yields null, and that null is passed unchanged to notifyPublish.
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        uploadFiles = getIntent().getStringExtra("uploadFiles");
    }
}
