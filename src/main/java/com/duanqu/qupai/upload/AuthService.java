/*
 * Authenticates the app key and secret against a server and reports the result to a
 * QupaiAuthListener. startAuth stores the context and credentials, then a background AsyncTask
 * builds a MultipartUploadRequest and calls its startAuth. That call comes back into startUp on
 * this singleton, which runs a MultipartUploadTask for the upload action. onAuthComplte and
 * onAuthError deliver the outcome on the main thread and save the code and message in
 * AppGlobalSetting. setQupaiAuthListener must be called before any result arrives, because both
 * callbacks use the listener without a null check.
 */
package com.duanqu.qupai.upload;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.duanqu.qupai.bean.QupaiAuthTask;
import com.duanqu.qupai.utils.AppGlobalSetting;
import com.duanqu.qupai.utils.Contant;
import com.duanqu.qupai.utils.SingnatureUtils;

import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthService {
    protected static final String PARAM_FILES = "files";
    protected static final String PARAM_METHOD = "method";
    protected static final String PARAM_URL = "url";
    protected static final String PARAM_ID = "id";
    protected static final String PARAM_CUSTOM_USER_AGENT = "customUserAgent";
    protected static final String PARAM_REQUEST_HEADERS = "requestHeaders";
    protected static final String PARAM_REQUEST_PARAMETERS = "requestParameters";
    protected static final String PARAM_MAX_RETRIES = "maxRetries";

    protected static final String REQUEST_TYPE = "requestType";
    public static final int REQUEST_TYPE_AUTH = 0;
    private static final String USER_AGENT = "AuthService";
    /**
     * Base address; StartAuthTask appends "/auth" to it.
     */
    protected static String authUrl="http://auth.videosdk.example";
    public static final String ACTION_JSON = "qupai.action.json";

    /**
     * Created lazily in getInstance with double-checked locking, so the first call from any thread
     * creates the one shared instance.
     */
    private static AuthService instance = null;

    public static String NAMESPACE= "com.duanqu.qupai";

    /**
     * Static and overwritten by every upload-action intent, so it refers only to the most recently
     * started task.
     */
    private static HttpUploadTask currentTask;

    /**
     * NAMESPACE is public and not final, so changing it changes the action that startUp accepts.
     */
    protected static String getActionUpload() {
        return NAMESPACE + ACTION_UPLOAD_SUFFIX;
    }

    public static AuthService getInstance() {
        if (instance == null) {
            synchronized (AuthService.class) {
                if (instance == null) {
                    instance = new AuthService();
                }
            }
        }
        return instance;
    }

    protected static int getRequestType() {
        return REQUEST_TYPE_AUTH;
    }

    private static final String ACTION_UPLOAD_SUFFIX = ".uploadservice.action.upload";

    protected Context context;
    QupaiAuthListener qupaiAuthListener;

    /**
     * The background step is empty; the work happens in onPostExecute on the main thread. If
     * responseMessage is not JSON or has no "accessToken", the JSONException is only printed, and
     * neither the listener call nor the saves happen.
     */
    void onAuthComplte(final int responseCode,final String responseMessage) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                try {
                    JSONObject json = new JSONObject(responseMessage);
                    qupaiAuthListener.onAuthComplte(responseCode, json.getString("accessToken"));
                    AppGlobalSetting appGlobalSetting=new AppGlobalSetting(context);
                    appGlobalSetting.saveGlobalConfigItem("qupai.minisdk.auth.error.code", responseCode);
                    appGlobalSetting.saveGlobalConfigItem("qupai.minisdk.auth.error.message", json.getString("accessToken"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }
        }.execute();

    }

    /**
     * The code and message are saved on the worker thread first, and the listener is called
     * afterwards on the main thread.
     */
    void onAuthError(final int errorCode, final String message) {


        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                qupaiAuthListener.onAuthError(errorCode, message);
            }

            @Override
            protected Void doInBackground(Void... params) {
                AppGlobalSetting appGlobalSetting=new AppGlobalSetting(context);
                appGlobalSetting.saveGlobalConfigItem("qupai.minisdk.auth.error.code", errorCode);
                appGlobalSetting.saveGlobalConfigItem("qupai.minisdk.auth.error.message", message);
                return null;
            }
        }.execute();

    }

    public void setQupaiAuthListener(QupaiAuthListener qupaiAuthListener){
        this.qupaiAuthListener=qupaiAuthListener;
    }

    /**
     * The credentials and space are also written to static fields of Contant, where other code can
     * read them. The context kept here is the one the callbacks later use for AppGlobalSetting.
     */
    public void startAuth(Context context,String appky,String appSecret,String space){
        this.context=context;
        Contant.appkey=appky;
        Contant.space=space;
        Contant.appSecret=appSecret;
        QupaiAuthTask qupaiAuthTask=new QupaiAuthTask();
        qupaiAuthTask.setAppkey(appky);
        qupaiAuthTask.setAppsecret(appSecret);
        qupaiAuthTask.setPackageName(context.getPackageName());
        qupaiAuthTask.setSignature(SingnatureUtils.getSingInfo(context));
        qupaiAuthTask.setQuid(space);
        new StartAuthTask().execute(qupaiAuthTask);
    }


    /**
     * Runs the request off the main thread. The quid doubles as the upload id, and at most 2
     * retries are requested. Only MalformedURLException is caught and printed.
     */
    private class StartAuthTask extends AsyncTask<QupaiAuthTask,Void,Void>{


        @Override
        protected Void doInBackground(QupaiAuthTask... qupaiAuthTasks) {
            try {
                new MultipartUploadRequest(qupaiAuthTasks[0].getQuid(), authUrl + "/auth")
                        .addParameter("appKey", qupaiAuthTasks[0].getAppkey())
                        .addParameter("appSecret", qupaiAuthTasks[0].getAppsecret())
                        .addParameter("packageName", qupaiAuthTasks[0].getPackageName())
                        .addParameter("signature", qupaiAuthTasks[0].getSignature())
                        .addParameter("quid", qupaiAuthTasks[0].getQuid())
                        .setCustomUserAgent(USER_AGENT)
                        .setMaxRetries(2)
                        .startAuth();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * A null intent, or one whose action is not the upload action, is ignored. Otherwise run() is
     * called directly on the calling thread.
     */
    public void startUp(Intent intent){
        if(intent!=null){
            String action=intent.getAction();
            if(getActionUpload().equals(action)){
                currentTask = new MultipartUploadTask(this, intent);
                currentTask.run();
            }
        }
    }



}
