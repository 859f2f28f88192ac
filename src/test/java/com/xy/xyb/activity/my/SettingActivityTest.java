/*
 * Tests the settings screen in one pass: the masked phone number, the play-hint switch, cache
 * clearing, the version check and logout. open starts the screen as the menu does, and tap idles
 * the main looper, clicks a view and returns the latest dialog so the caller can press its confirm
 * button. All steps share one screen, and AppConfig and the server carry state between them. For
 * that reason the up-to-date check runs before the newer version is published, and logout comes
 * last.
 */
package com.xy.xyb.activity.my;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.xy.ui.SlipButton;
import com.xy.xyb.CourseTests;
import com.xy.xyb.R;
import com.xy.xyb.activity.MainActivity;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.util.UserUtils;
import com.xy.xyb.view.VersionTipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The play-hint switch, clearing the cache, the version check and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** Opens SettingActivity as the My menu's 设置 row does. */
    static SettingActivity open() {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), SettingActivity.class.getName());
        return Robolectric.buildActivity(SettingActivity.class, intent.putExtra("title", "设置")).setup().get();
    }

    /**
     * If the click opens no dialog, this returns a dialog left over from an earlier tap. Callers
     * that need a new dialog wait for it, as the version check does.
     */
    static Dialog tap(SettingActivity screen, int id) {
        shadowOf(getMainLooper()).idle();
        screen.findViewById(id).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void switchClearCacheVersionCheckAndLogout() throws Exception {
        CourseTests.login("13800000001");
        SettingActivity screen = open();
        assertEquals("138****0001", ((TextView) screen.findViewById(R.id.tv_tied_phone)).getText().toString());

        SlipButton playHint = screen.findViewById(R.id.sb_play_hint);
        assertFalse(AppConfig.getInstance().isPlayHintDialog());
        // A press at x 1 and a release at x 500 make a slide to the right, which the test expects
        // to turn the play-hint setting on.
        playHint.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        playHint.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 500, 1, 0));
        assertTrue(AppConfig.getInstance().isPlayHintDialog());

        File cached = new File(screen.getCacheDir(), "page.tmp");
        // Writes 4096 zero bytes so the cache is not empty before clearing. After the
        // confirmation, the file must be gone and the size must read 0KB.
        Files.write(cached.toPath(), new byte[4096]);
        tap(screen, R.id.ll_clear_cache).findViewById(R.id.btnPositive).performClick();
        assertFalse(cached.exists());
        assertEquals("0KB", ((TextView) screen.findViewById(R.id.tv_clear_cache)).getText().toString());

        TextView version = screen.findViewById(R.id.tv_version_updating_name);
        tap(screen, R.id.ll_version_updating);
        // With no newer version published, the check ends with 已是最新版本 in the version row.
        CourseTests.waitFor(() -> "已是最新版本".equals(version.getText().toString()));
        // After this publish, the next check must show a VersionTipDialog and set the update flag
        // in AppConfig.
        backend.BackendServer.publishVersion("1.1.0", "1.0.0", "修复问题");
        tap(screen, R.id.ll_version_updating);
        CourseTests.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionTipDialog);
        assertTrue(AppConfig.getInstance().isHaveVersionUpdate());
        // The dialog is dismissed so that the next dialog returned by tap is the logout
        // confirmation.
        ShadowDialog.getLatestDialog().dismiss();

        // Confirming logout must start MainActivity and clear the login state. The token is waited
        // for rather than asserted at once, since it may be cleared later.
        tap(screen, R.id.tv_logout_login).findViewById(R.id.btnPositive).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserUtils.getInstance().isLoggedIn());
        CourseTests.waitFor(() -> AppConfig.getInstance().getToken().isEmpty());
    }
}
