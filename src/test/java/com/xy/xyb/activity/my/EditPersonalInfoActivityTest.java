/*
 * Edits every profile field through its dialog, saves, and reopens the screen to check that the
 * saved values come back. open builds the screen and waits for the profile reply to show its
 * layout, and tap idles the main looper before a click and returns the dialog the click opened. A
 * second test rewrites the seed data with a name that is too long and checks that the name box
 * cuts it instead of failing.
 */
package com.xy.xyb.activity.my;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.xy.ui.datatime.WheelView;
import com.xy.xyb.CourseTests;
import com.xy.xyb.HomeTestSupport;
import com.xy.xyb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Edit the profile through its dialogs, save it, and read it back. */
@RunWith(RobolectricTestRunner.class)
public class EditPersonalInfoActivityTest {

    /** Opens the screen as MyMainFragment does and waits for the 1020 reply. */
    static EditPersonalInfoActivity open() {
        EditPersonalInfoActivity screen = Robolectric.buildActivity(EditPersonalInfoActivity.class).setup().get();
        // The layout becomes visible once the profile has loaded, so fields read before this point
        // could still be empty.
        CourseTests.waitFor(() -> screen.findViewById(R.id.ll_show_Layout).getVisibility() == View.VISIBLE);
        return screen;
    }

    static String text(EditPersonalInfoActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static Dialog tap(EditPersonalInfoActivity screen, int id) {
        // Idling first runs pending work, so the click reaches a settled screen. The returned
        // dialog is only the latest one, so it is stale if the click opened none.
        shadowOf(getMainLooper()).idle();
        screen.findViewById(id).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void editsEachFieldSavesAndReadsItBack() {
        CourseTests.login("13800000001");
        EditPersonalInfoActivity screen = open();
        assertEquals("小雨", text(screen, R.id.et_personal_name));
        assertEquals("北京市/北京市", text(screen, R.id.tv_personal_info_my_address));
        assertEquals("美术", text(screen, R.id.tv_personal_info_speciality));

        ((EditText) screen.findViewById(R.id.et_personal_name)).setText("小雨同学");
        // Gender row 0 becomes "男" and grade row 1 becomes "高二", as the read-back asserts.
        shadowOf((ListView) tap(screen, R.id.ll_personal_info_gender).findViewById(R.id.lv_dialog_select_list)).performItemClick(0);
        shadowOf((ListView) tap(screen, R.id.ll_personal_info_grade).findViewById(R.id.lv_dialog_select_list)).performItemClick(1);
        Dialog address = tap(screen, R.id.ll_personal_info_my_address);
        ((WheelView) address.findViewById(R.id.province)).setCurrentItem(2);
        ((WheelView) address.findViewById(R.id.city)).setCurrentItem(1);
        // Province index 2 with city index 1 gives "广东省/深圳市" after saving.
        address.findViewById(R.id.btnPositive).performClick();
        Dialog specialty = tap(screen, R.id.ll_personal_info_speciality);
        GridView grid = specialty.findViewById(R.id.gv_gridding);
        // The item at index 1 replaces the stored "美术" with "音乐". It is chosen through its text
        // view inside the grid cell.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.tv_specialty_select_item).performClick();
        specialty.findViewById(R.id.btnPositive).performClick();
        Dialog birthday = tap(screen, R.id.ll_personal_info_birthday);
        ((DatePicker) birthday.findViewById(R.id.dp_date)).updateDate(2005, 8, 9);
        birthday.findViewById(R.id.btnPositive).performClick();
        tap(screen, R.id.btn_title_bar_right);
        // The save finishes the screen only after the server replies, so the reopened screen reads
        // the stored values.
        CourseTests.waitFor(screen::isFinishing);

        screen = open();
        assertEquals("小雨同学", text(screen, R.id.et_personal_name));
        assertEquals("男", text(screen, R.id.tv_personal_info_gender));
        assertEquals("高二", text(screen, R.id.tv_personal_info_grade));
        assertEquals("广东省/深圳市", text(screen, R.id.tv_personal_info_my_address));
        assertEquals("音乐", text(screen, R.id.tv_personal_info_speciality));
        assertEquals("2005-09-09", text(screen, R.id.tv_personal_info_birthday));
    }

    /** A stored name longer than the box's limit of 12 opens the screen, cut to 12, instead of crashing it. */
    @Test
    public void storedLongNameIsCutToTheLimit() throws Exception {
        // Rewrites the seed by replacing the exact Name entry that is followed by UserType, with a
        // fourteen-character name. The screen must keep only its first twelve characters.
        HomeTestSupport.useSeed(seed -> seed.replace("\"Name\": \"小雨\", \"UserType\"", "\"Name\": \"一二三四五六七八九十甲乙丙丁\", \"UserType\""));
        try {
            CourseTests.login("13800000001");
            assertEquals("一二三四五六七八九十甲乙", text(open(), R.id.et_personal_name));
        } finally {
            // Resets to the default seed even when the assertion fails, so later tests see the
            // usual profile.
            HomeTestSupport.useSeed(null);
        }
    }
}
