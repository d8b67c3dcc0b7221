/*
 * Form screen for adding a customer, with a tag grid and a date field. initData() fills
 * evaluateTaglibInfoList with ten entries named "tag0" to "tag9", and initRecTag() copies their
 * names into the tags array that backs the TagFlowLayout adapter. The date row opens a DatePicker
 * that starts on today and accepts only today or later, writing the choice as year-month-day into
 * tvDate. Tag selections reported by the layout are kept in selectPositionSet.
 */
package com.garritro.zszjc.activity.customer;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.exploitlibrary.kit.DisplayUtils;
import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.R;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.bean.EvaluateTaglibInfo;
import com.garritro.zszjc.utils.ToastUtils;
import com.garritro.zszjc.view.flowlayout.FlowLayout;
import com.garritro.zszjc.view.flowlayout.TagAdapter;
import com.garritro.zszjc.view.flowlayout.TagFlowLayout;
import com.garritro.zszjc.view.picker1.picker.DatePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class AddCustomerActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.llyt_select_date)
    LinearLayout llytSelectDate;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.rlyt_select_city)
    RelativeLayout rlytSelectCity;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tag_flow_layout)
    TagFlowLayout tagFlowLayout;

    //绑定的标签数据
    private List<EvaluateTaglibInfo> evaluateTaglibInfoList = new ArrayList<>();
    private String[] tags;



    /**
     * Latest set of selected tag positions from the TagFlowLayout; null until the first selection
     * callback.
     */
    private Set<Integer> selectPositionSet;
    @Override
    public int getLayoutId() {
        return R.layout.activity_add_customer;
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(AddCustomerActivity.class)
                .launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Replaces the list rather than appending, so running initData again still yields ten
        // entries.
        evaluateTaglibInfoList=new ArrayList<>();
        for(int i=0;i<10;i++){
            EvaluateTaglibInfo evaluateTaglibInfo=new EvaluateTaglibInfo();
            evaluateTaglibInfo.setTagName("tag"+i);
            evaluateTaglibInfoList.add(evaluateTaglibInfo);
        }
        initRecTag();

    }


    public void initRecTag() {
        // With a null or empty list no adapter or listeners are attached and the grid stays empty.
        if (null != evaluateTaglibInfoList && evaluateTaglibInfoList.size() > 0) {
            tags = new String[evaluateTaglibInfoList.size()];
            for (int i = 0; i < evaluateTaglibInfoList.size(); i++) {
                tags[i] = evaluateTaglibInfoList.get(i).getTagName();
            }

            tagFlowLayout.setAdapter(new TagAdapter<String>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(AddCustomerActivity.this).inflate(R.layout.item_flowlayout,
                            tagFlowLayout, false).findViewById(R.id.tv_tag);
                    ViewGroup.LayoutParams lp = tv.getLayoutParams();
                    int width = DisplayUtils.getWidthPx(AddCustomerActivity.this);
                    // Sizes tags for four per row: screen width minus five 15dp gaps, split four
                    // ways. For example, on a 1080 px screen where 15dp is 45 px, (1080 − 225) / 4
                    // = 213 px.
                    lp.width = (width - DisplayUtils.dip2px(AddCustomerActivity.this, 15.0F) * 5) / 4;
                    tv.setText(s);
                    return tv;
                }

                @Override
                public boolean setSelected(int position, String s) {
                    return false;
                }
            });
            tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    return true;
                }
            });
            tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    // Overwrites the stored set on each change rather than merging.
                    selectPositionSet = selectPosSet;
                }
            });
        }
    }





    @Override
    public void setListener() {
        super.setListener();
//        将DatePicker等以Dialog的形式弹出
        llytSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final DatePicker picker = new DatePicker(AddCustomerActivity.this);
                // The same Calendar sets the picker's starting date and is the reference for
                // "today" in the check below.
                final Calendar c = Calendar.getInstance();
                c.setTime(new Date());
                // Calendar.MONTH is zero-based, so 1 is added to match the picker's months.
                picker.setSelectedItem(c.get(Calendar.YEAR), (c.get(Calendar.MONTH) + 1), c.get(Calendar.DAY_OF_MONTH));
                // Clears the previous date on each opening, so the field stays empty until a valid
                // date is picked.
                tvDate.setText("");
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // 按年月日整体比较，不早于今天即可
                        int picked = Integer.valueOf(year) * 10000 + Integer.valueOf(month) * 100 + Integer.valueOf(day);
                        // Both values weight year by 10000 and month by 100. Since a day is always
                        // below 100, comparing the integers orders by year, then month, then day.
                        int today = c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
                        // On an earlier date the picker stays open with a toast; it is dismissed
                        // only after a valid pick.
                        if(picked>=today){
                            tvDate.setText(year + "-" + month + "-" + day);
                            picker.dismiss();
                        }else{
                            ToastUtils.getInstance().showToast("选择日期不能小于当前日期！");
                        }

                    }
                });
                picker.show();
            }
        });
        rlytSelectCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }
}
