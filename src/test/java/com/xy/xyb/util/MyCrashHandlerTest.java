/*
 * Fires the process-wide uncaught-exception handler by hand with a wrapped exception and checks
 * four effects. These are a stack trace written under the log path, an error report recorded
 * through MobclickAgent, an alarm that restarts at LogoActivity, and the process being killed.
 * Calling the handler directly, instead of throwing, keeps the test thread alive to inspect them.
 */
package com.xy.xyb.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.umeng.analytics.MobclickAgent;
import com.xy.utils.PathUtils;
import com.xy.xyb.activity.LogoActivity;
import com.xy.xyb.activity.MainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MyCrashHandlerTest {

    @Test
    public void anUncaughtExceptionIsLoggedReportedAndTheAppRestarts() throws Exception {
        MainActivityTest.launcherDone();
        Application app = RuntimeEnvironment.getApplication();
        // Empties the recorded events so the crash's report is the first entry.
        MobclickAgent.clearRecordedEvents();

        // The outer exception wraps audioFault as its cause, and that cause is what the checks
        // below look for.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new RuntimeException("播放失败", audioFault()));

        StringBuilder logs = new StringBuilder();
        // Reads every file in the log folder. listFiles gives null when the folder does not exist,
        // so if no log was written the test fails here.
        for (File log : new File(PathUtils.getInstance().getLogPath()).listFiles()) {
            logs.append(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
        }
        assertTrue(logs.toString().contains("Caused by: java.lang.IllegalStateException: 音频状态错误"));
        // The report text must begin at the cause line, not at the outer RuntimeException.
        assertTrue(MobclickAgent.recordedEvents().get(0).startsWith(
                "reportError:Caused by: java.lang.IllegalStateException: 音频状态错误"));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The restart is a PendingIntent whose saved intent targets LogoActivity.
        assertEquals(LogoActivity.class.getName(), shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation)
                .getSavedIntent().getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    private static IllegalStateException audioFault() {
        return new IllegalStateException("音频状态错误");
    }
}
