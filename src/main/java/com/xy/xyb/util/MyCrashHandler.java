/*
 * Installs itself as the default handler for uncaught exceptions and, on a crash, builds a report
 * of device info, app version and stack trace, logs and stores it, stops audio playback, then
 * restarts the app. init must run first so context is set for the version lookup, the analytics
 * report and the restart.
 */
package com.xy.xyb.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.xy.utils.FileLog;
import com.xy.utils.Utils;
import com.xy.xyb.app.MyAppApplication;

import java.io.PrintWriter;
import java.io.StringWriter;

public class MyCrashHandler implements Thread.UncaughtExceptionHandler { 
    
    private Context context;//程序的Context对象  
    private static MyCrashHandler instance;
    
    private MyCrashHandler() {   
    
    }   
    public synchronized static MyCrashHandler getInstance(){
    	if(instance != null){
    		return instance;
    	}else{
    		instance = new MyCrashHandler();
    		return instance;
    	}
    }
    
    /**
     * 初始化
     * 
     * @param context
     */
    public void init(Context context) {  
        this.context = context;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }   
    /** 
     * 当UncaughtException发生时会转入uncaughtException 方法 
     */  
    @Override  
    public void uncaughtException(Thread thread, Throwable ex) {   
        try {   
        	String stackInfo  = stackTraceToString(ex);
        	String mainCauseInfo = "";
        	int index = stackInfo.indexOf("Caused by:");
        	if(index >= 0){
        		// Splitting from "Caused by:" on newline-tab keeps that line and the next two
        		// frames; e.g. "Caused by: X\n\tat a\n\tat b\n\tat c" yields "Caused by: X", "at
        		// a" and "at b".
        		String[] items = stackInfo.substring(index).split("\n\t");
        		mainCauseInfo = items[0] + "\n\t" + items[1] + "\n\t" + items[2] + "\n\t";
        	}
        	
            String crashReport  = "DeviceInfo:" + Utils.getDeviceInfo() + "\r\n";
            crashReport += "APP Version:" + Utils.getVersionName(context) + "\r\n";
            crashReport +=  mainCauseInfo + stackInfo;
            Log.e("CrashHandler", mainCauseInfo + stackInfo);

            //上报给友盟
			if(!Utils.isDebugMode() && !TextUtils.isEmpty(mainCauseInfo)){
                // Only the short cause summary is sent, and only outside debug mode when a cause
                // was found.
                MobclickAgent.reportError(context,mainCauseInfo);
			}

            FileLog.writeTimestampedLog(crashReport);

			//异常退出释放资源
			if(MyAppApplication.getInstance().getAudioPlayBinder() != null){
				MyAppApplication.getInstance().getAudioPlayBinder().stop();
			}

        } catch (Exception e) {  
            e.printStackTrace();   
        }
		// Restart runs even when building or writing the report threw, since that failure is
		// caught above.
		MyAppApplication.getInstance().restartApp(context, true);
    }
    
    
    private String stackTraceToString(Throwable e) {
    	StringWriter stringWriter = new StringWriter();
    	PrintWriter writer = new PrintWriter(stringWriter);
    	e.printStackTrace(writer);
    	writer.close();
    	return stringWriter.toString();
    }
    
}
