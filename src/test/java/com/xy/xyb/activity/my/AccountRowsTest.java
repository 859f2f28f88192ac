/*
 * Checks where the settings rows for password, phone and social binding lead. Logged out, the
 * phone row must start LoginActivity. Logged in, each row must start its own screen.
 */
package com.xy.xyb.activity.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.xy.xyb.CourseTests;
import com.xy.xyb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account rows of the settings ask for login first, then open their screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountRowsTest {

    /**
     * Taps a row and returns the class name of the activity it started. getNextStartedActivity
     * removes that intent, so successive calls on the same screen each read their own start.
     */
    static String open(SettingActivity setting, int row) {
        SettingActivityTest.tap(setting, row);
        return shadowOf(setting).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rowsNeedLoginThenOpenPasswordPhoneAndBinding() {
        CourseTests.launch();
        SettingActivity setting = SettingActivityTest.open();
        // Logged out, the phone row leads to the login screen and not to the phone change screen.
        assertEquals(LoginActivity.class.getName(), open(setting, R.id.ll_tied_to_phone));

        CourseTests.login("13800000001");
        // Settings is opened again after login, so the rows are read by a screen created with a
        // session.
        setting = SettingActivityTest.open();
        assertEquals(UpdatePswActivity.class.getName(), open(setting, R.id.ll_password_setting));
        assertEquals(UpdatePhoneActivity.class.getName(), open(setting, R.id.ll_tied_to_phone));
        assertEquals(OtherBindingActivity.class.getName(), open(setting, R.id.ll_social_binding));
    }
}
