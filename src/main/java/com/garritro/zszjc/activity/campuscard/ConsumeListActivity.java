/*
 * Sets up the card records screen around two list fragments that share the container fl_container.
 * The default fragment starts shown and the date-range fragment starts hidden; the tab listener
 * then swaps them with show/hide transactions. The date row is visible only on the second tab.
 * Choosing that tab, or tapping the query view, passes the two date texts to
 * cusListFragment.initTime. The texts start as today and seven days earlier, and each can be
 * changed through a date picker that writes back in the same yyyy-MM-dd pattern.
 */
package com.garritro.zszjc.activity.campuscard;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.exploitlibrary.router.Router;
import com.example.exploitlibrary.view.TitleBar;
import com.garritro.zszjc.R;
import com.garritro.zszjc.base.BaseActivity;
import com.garritro.zszjc.fragment.ConsumeCusListFragment;
import com.garritro.zszjc.fragment.ConsumeDefListFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Consumption records of the card whose PCode BaseApplication holds: the latest records, or those of
 * a date range chosen on the second tab and handed to ConsumeCusListFragment.initTime.
 */
public class ConsumeListActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.ll_date_range)
    LinearLayout llDateRange;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_query)
    TextView tvQuery;

    /**
     * One pattern serves three jobs: the first date texts, parsing a text back in pickDate, and
     * the picker's write-back. The fragment gets these exact strings, so changing the pattern
     * changes what initTime receives.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private ConsumeDefListFragment defListFragment;
    private ConsumeCusListFragment cusListFragment;
    /**
     * The tags let findFragmentByTag recover fragments the manager restores after the activity is
     * recreated. initData then reuses them instead of adding a second copy to the container.
     */
    private static final String TAG_DEF_LIST = "consume_def_list";
    private static final String TAG_CUS_LIST = "consume_cus_list";

    @Override
    public int getLayoutId() {
        return R.layout.activity_consume_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Calendar calendar = Calendar.getInstance();
        tvEndDate.setText(format.format(calendar.getTime()));
        // Calendar.add carries across the start of a month: day 3 minus 7 lands on a day of the
        // previous month, and the formatted start date follows.
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        tvStartDate.setText(format.format(calendar.getTime()));

        // A single transaction adds whichever fragments are missing and sets both visibilities,
        // and it is committed once.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        defListFragment = (ConsumeDefListFragment) getSupportFragmentManager().findFragmentByTag(TAG_DEF_LIST);
        if (defListFragment == null) {
            defListFragment = ConsumeDefListFragment.newInstance(ConsumeDefListFragment.SCREEN_TYPE_HEBDOMAD);
            transaction.add(R.id.fl_container, defListFragment, TAG_DEF_LIST);
        }
        cusListFragment = (ConsumeCusListFragment) getSupportFragmentManager().findFragmentByTag(TAG_CUS_LIST);
        if (cusListFragment == null) {
            cusListFragment = ConsumeCusListFragment.newInstance(ConsumeCusListFragment.SCREEN_TYPE_CUSTOM);
            transaction.add(R.id.fl_container, cusListFragment, TAG_CUS_LIST);
        }
        // show and hide apply to restored and new fragments alike, so the first tab's list is the
        // visible one after every initData.
        transaction.show(defListFragment)
                .hide(cusListFragment)
                .commit();
        // Order matters: the listener treats position 1, the second tab added here, as the
        // date-range tab.
        tabLayout.addTab(tabLayout.newTab().setText("近期记录"));
        tabLayout.addTab(tabLayout.newTab().setText("按日期查询"));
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
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any position other than 1 falls back to the default list.
                boolean custom = tab.getPosition() == 1;
                Fragment show = custom ? cusListFragment : defListFragment;
                Fragment hide = custom ? defListFragment : cusListFragment;
                // Showing and hiding instead of replacing keeps both fragments alive, so each
                // keeps what it already loaded.
                getSupportFragmentManager().beginTransaction().show(show).hide(hide).commit();
                llDateRange.setVisibility(custom ? View.VISIBLE : View.GONE);
                // Each switch to the date-range tab queries again with whatever dates are shown at
                // that moment.
                if (custom) {
                    query();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        tvStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(tvStartDate);
            }
        });
        tvEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(tvEndDate);
            }
        });
        tvQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                query();
            }
        });
    }

    /**
     * Both texts go as displayed, start first and end second; nothing here compares the two dates.
     */
    private void query() {
        cusListFragment.initTime(tvStartDate.getText().toString(), tvEndDate.getText().toString());
    }

    /**
     * Opens the picker on the date the target currently shows. A text that does not parse leaves
     * the calendar on today.
     */
    private void pickDate(final TextView target) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(target.getText().toString()));
        } catch (java.text.ParseException ignored) {
            // keeps today
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // A fresh Calendar keeps the current time of day, but only the date part is
                // formatted, so that time never reaches the text.
                Calendar chosen = Calendar.getInstance();
                chosen.set(year, month, dayOfMonth);
                target.setText(format.format(chosen.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(ConsumeListActivity.class)
                .data(new Bundle())
                .launch();
    }
}
