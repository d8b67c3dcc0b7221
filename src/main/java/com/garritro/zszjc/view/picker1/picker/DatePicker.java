/*
 * Builds year, month and day WheelViews from a starting date and converts their positions back to
 * a date on confirm. Year items are indexed from startYear, and month items from January at index
 * 0. The day wheel is rebuilt by updateDays whenever the year or month changes. The constructor
 * starts on today, and setSelectedItem takes effect only before addWheels reads the fields.
 */
package com.garritro.zszjc.view.picker1.picker;

import android.app.Activity;
import android.widget.LinearLayout;

import com.garritro.zszjc.view.doubleDataPicker.ListWheelAdapter;
import com.garritro.zszjc.view.doubleDataPicker.OnWheelChangedListener;
import com.garritro.zszjc.view.doubleDataPicker.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Year / month / day picker in a bottom dialog. 确定 hands the date to the listener as
 * "yyyy", "MM", "dd" and leaves the dialog open: the listener dismisses it when it accepts the date.
 */
public class DatePicker extends WheelPicker {
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private int startYear;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private OnYearMonthDayPickListener onDatePickListener;

    public DatePicker(Activity activity) {
        super(activity);
        Calendar calendar = Calendar.getInstance();
        selectedYear = calendar.get(Calendar.YEAR);
        // Calendar counts months from 0, so adding 1 keeps selectedMonth in 1..12.
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * @param month 1 to 12
     */
    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        onDatePickListener = listener;
    }

    @Override
    protected void addWheels(LinearLayout row) {
        // The range always includes the selected year: it starts at 1950 or earlier and ends at
        // least 50 years after the current year. An item's index is its year minus startYear.
        startYear = Math.min(1950, selectedYear);
        int endYear = Math.max(Calendar.getInstance().get(Calendar.YEAR) + 50, selectedYear);
        List<String> years = new ArrayList<>();
        for (int y = startYear; y <= endYear; y++) {
            years.add(y + "年");
        }
        List<String> months = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            months.add(m + "月");
        }
        yearWheel = newWheel(row);
        yearWheel.setAdapter(new ListWheelAdapter(years));
        yearWheel.setCurrentItem(selectedYear - startYear);
        monthWheel = newWheel(row);
        monthWheel.setAdapter(new ListWheelAdapter(months));
        monthWheel.setCurrentItem(selectedMonth - 1);
        dayWheel = newWheel(row);
        updateDays();
        dayWheel.setCurrentItem(selectedDay - 1);

        OnWheelChangedListener monthChanged = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        yearWheel.addChangingListener(monthChanged);
        monthWheel.addChangingListener(monthChanged);
    }

    /**
     * Fills the day wheel with the days of the chosen month.
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time, and day 1 exists in every month, so getActualMaximum
        // reads the chosen month itself: 28 or 29 for February, 30 or 31 otherwise. The month
        // index goes straight to Calendar, since both count from 0.
        calendar.clear();
        calendar.set(startYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
        int count = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> days = new ArrayList<>();
        for (int d = 1; d <= count; d++) {
            days.add(d + "日");
        }
        dayWheel.setAdapter(new ListWheelAdapter(days));
    }

    @Override
    protected void onConfirm() {
        if (onDatePickListener == null) {
            dismiss();
            return;
        }
        // Indices are shifted back to 1-based and padded, so month index 2 becomes "03" and index
        // 11 becomes "12".
        onDatePickListener.onDatePicked(String.valueOf(startYear + yearWheel.getCurrentItem()),
                twoDigits(monthWheel.getCurrentItem() + 1), twoDigits(dayWheel.getCurrentItem() + 1));
    }

    private static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }
}
