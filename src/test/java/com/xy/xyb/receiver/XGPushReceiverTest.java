/*
 * Checks that pushes delivered through XGPushManager are acted on while MainActivity is on top of
 * the app's task. A notification with ActionCode 101 raises the system new-message count to 1. A
 * message with ActionCode 900 starts an activity with the action "XGPushReceiver", and handing
 * that intent to MainActivity shows the forced-logout dialog.
 */
package com.xy.xyb.receiver;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.XGPushManager;
import com.xy.xyb.activity.MainActivity;
import com.xy.xyb.activity.MainActivityTest;
import com.xy.xyb.app.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class XGPushReceiverTest {

    @Test
    public void aPushMessageReachesTheReceiverAndIsActedOn() throws Exception {
        MainActivityTest.launcherDone();
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = MainActivityTest.start(new Intent());
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo(); // the app's task is on top
        task.topActivity = task.baseActivity = new ComponentName(app, MainActivity.class);
        // The shadowed ActivityManager then reports only this task, so a lookup of running tasks
        // finds MainActivity at its top.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        XGPushManager.registerPush(app, "*");

        XGPushManager.deliverNotification(app, "系统消息", "你有一条新消息", "{\"ActionCode\":\"101\"}");
        // Lets the work posted by the push run before the count is read.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, AppConfig.getInstance().getSystemNewMsg());

        XGPushManager.deliverMessage(app, "", "", "{\"ActionCode\":\"900\"}");
        shadowOf(getMainLooper()).idle();
        Intent forced = shadowOf(app).getNextStartedActivity();
        // Other starts may be queued ahead of the push's. This skips them and stops at the first
        // intent whose action is "XGPushReceiver", or at null when the queue runs out.
        while (forced != null && !"XGPushReceiver".equals(forced.getAction())) {
            forced = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the push started no screen with its forced logout", forced);
        // The push carried the code as a JSON string, but it arrives here as an int extra.
        assertEquals(900, forced.getIntExtra("ActionCode", 0));
        // Hands the intent to the running activity's onNewIntent, so the same MainActivity
        // instance shows the dialog.
        main.newIntent(forced);
        assertTrue(MainActivityTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("另一台设备"));
    }
}
