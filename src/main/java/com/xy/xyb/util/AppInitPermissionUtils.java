/*
 * Runs storage and helper initialisation once write-storage permission is granted, remembering
 * success in two flags. initIfPermitted can be called repeatedly: each step runs until it has
 * succeeded once, and a step that threw is retried on the next call.
 */
package com.xy.xyb.util;

import android.Manifest;

import com.xy.utils.Log;
import com.xy.utils.Utils;
import com.xy.xyb.app.MyAppApplication;
import com.yanzhenjie.permission.AndPermission;

public class AppInitPermissionUtils {

    private static AppInitPermissionUtils instance;

    /**
     * Set only after the matching init call returns without an exception; a failure leaves it
     * false.
     */
    private boolean storageReady = false;
    private boolean dataReady = false;


    private AppInitPermissionUtils() {
    }

    public static AppInitPermissionUtils getInstance() {
        if (instance == null) {
            instance = new AppInitPermissionUtils();
        }
        return instance;
    }

    private void initStorageDir() {
        try {
            Utils.init(MyAppApplication.getInstance(), "StudyApp");
            storageReady = true;
        } catch (Exception e) {
            storageReady = false;
        }
    }

    private void initAppData() {
        try{
            XYBUtils.initHelpers(MyAppApplication.getInstance());
            dataReady = true;
        }catch(Exception e){
            dataReady = false;
        }
    }

    public void initIfPermitted(){
        // Without permission nothing runs and both flags stay as they were.
        if(AndPermission.hasPermission(MyAppApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            Log.error("hasPermission","WRITE_EXTERNAL_STORAGE");
            if (!storageReady) {
                initStorageDir();
            }
            if (!dataReady) {
                initAppData();
            }
        }
    }

}
