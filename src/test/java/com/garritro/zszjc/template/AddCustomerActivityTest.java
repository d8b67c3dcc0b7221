/*
 * Opens the add-customer screen from a Host activity, taps the date row and drives the picker
 * dialog's three wheels directly. find walks the dialog's view tree, collecting the wheels in
 * layout order (year, month, day) and the 确定 button. The year wheel is first moved back one year
 * to give a date before today. It is then moved forward to 1 January of next year, which lies in
 * an earlier month than today yet is still later.
 */
package com.garritro.zszjc.template;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garritro.zszjc.R;
import com.garritro.zszjc.ServerRule;
import com.garritro.zszjc.TestApp;
import com.garritro.zszjc.activity.customer.AddCustomerActivity;
import com.garritro.zszjc.view.doubleDataPicker.WheelView;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The date picker of the add-customer screen refuses a past date. */
@RunWith(RobolectricTestRunner.class)
public class AddCustomerActivityTest {

    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void reset() {
        // Resets the shared server data after the test for the other tests that use the rule.
        ServerRule.reset();
    }

    /** A date before today is refused and the picker stays open; a later one, even in an earlier month, is taken. */
    @Test
    public void thePickerRefusesAPastDateAndTakesALaterOne() {
        Activity host = Host.start();
        AddCustomerActivity.launch(host);
        AddCustomerActivity screen = Host.next(host, AddCustomerActivity.class);
        TextView date = screen.findViewById(R.id.tv_date);
        TestApp.click(screen.findViewById(R.id.llyt_select_date));
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> wheels = new ArrayList<>();
        List<View> confirm = new ArrayList<>();
        find(picker.getWindow().getDecorView(), wheels, confirm);
        WheelView year = (WheelView) wheels.get(0);
        WheelView month = (WheelView) wheels.get(1);
        WheelView day = (WheelView) wheels.get(2);
        // The year is read from the calendar, so the expected date follows the day the test runs.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);

        // The picker starts on the current year, so one item back is before today whatever the
        // month and day.
        year.setCurrentItem(year.getCurrentItem() - 1);
        TestApp.click(confirm.get(0));
        assertEquals("选择日期不能小于当前日期！", TestApp.toast());
        assertTrue(picker.isShowing());
        // A refused date leaves the field empty.
        assertEquals("", date.getText().toString());

        // Adding 2 to last year gives next year, and item 0 on the month and day wheels gives
        // January and the first, so the field should read thisYear+1-01-01.
        year.setCurrentItem(year.getCurrentItem() + 2);
        month.setCurrentItem(0);
        day.setCurrentItem(0);
        TestApp.click(confirm.get(0));
        assertEquals((thisYear + 1) + "-01-01", date.getText().toString());
        // A date that is taken also closes the picker.
        assertFalse(picker.isShowing());
    }

    private static void find(View view, List<View> wheels, List<View> confirm) {
        // Wheels are collected and not searched inside. Their order in the list is the order in
        // which they appear in the tree.
        if (view instanceof WheelView) {
            wheels.add(view);
        } else if (view instanceof TextView && "确定".contentEquals(((TextView) view).getText())) {
            confirm.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), wheels, confirm);
            }
        }
    }
}
