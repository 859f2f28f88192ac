/*
 * Keeps a static reference to the running Application, set in onCreate, and holds the audio
 * service binder that other code registers with setAudioPlayBinder. getAudioPlayer and
 * getBackgroundPlayer return that same binder, so both give null until a binder is set. restartApp
 * ends the process and can schedule the launch screen to open again.
 */
package com.xy.xyb.app;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.xy.xyb.audio.AudioPlayService;
import com.xy.xyb.audio.IAudioPlayer;
import com.xy.xyb.util.MyCrashHandler;

/**
 * 应用入口：读取设置，安装崩溃处理，持有绑定的音频播放服务
 */
public class MyAppApplication extends Application {
    private static MyAppApplication instance;
    private AudioPlayService.AudioPlayBinder audioPlayBinder;

    public static MyAppApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the config and the crash handler are initialised, so code they run can
        // already call getInstance. Before onCreate, getInstance returns null.
        instance = this;
        AppConfig.getInstance().init(this);
        MyCrashHandler.getInstance().init(this);
    }

    public AudioPlayService.AudioPlayBinder getAudioPlayBinder() {
        return audioPlayBinder;
    }

    public void setAudioPlayBinder(AudioPlayService.AudioPlayBinder audioPlayBinder) {
        this.audioPlayBinder = audioPlayBinder;
    }

    public IAudioPlayer getAudioPlayer() {
        return audioPlayBinder;
    }

    public IAudioPlayer getBackgroundPlayer() {
        return audioPlayBinder;
    }

    /**
     * 结束进程；restart为true时一秒后重新打开启动页
     */
    public void restartApp(Context context, boolean restart) {
        if (restart) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // FLAG_ONE_SHOT lets the pending intent be used only once.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // The alarm is handed to the system before the kill below, so it outlives the
                // process. For example, a call at time T reopens the launch activity at T + 1000
                // ms.
                alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, pendingIntent);
            }
        }
        // Runs whether or not restart is true and whether or not a launch intent was found, so
        // this method never returns to its caller.
        Process.killProcess(Process.myPid());
    }
}
