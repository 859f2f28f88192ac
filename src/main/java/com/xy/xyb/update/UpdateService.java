/*
 * Downloads APK files for AppItems sent in start intents, shows progress in a notification, and
 * opens the system installer when each file finishes. onStartCommand queues the item and calls
 * startNextDownload, which proceeds only while availableSlots (starting at 1) is positive, so one
 * download runs at a time. setupNotification posts the first notification and creates
 * UpdateHandler on the calling thread's looper. startDownload then copies the url stream into the
 * file on a worker thread and posts progress, finish or failure messages to that handler. Fields
 * such as currentItem, downloadFile, downloadedBytes and lastProgress belong to the service rather
 * than to an item, which is why the single slot matters.
 */
package com.xy.xyb.update;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.xy.utils.SysAlertDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedList;
import java.util.Queue;

public class UpdateService extends Service {

    private File downloadFile = null;//下载的文件
    private boolean cancelled = false;
    private int lastProgress = 0;
    private int notificationId = 1234;
    private int downloadedBytes = 0;
    private RandomAccessFile randomFile = null;

    /**
     * Reads the byte offset kept in the "breakPoint" preferences, or 0 when nothing has been
     * saved.
     */
    public int getSavedPosition() {
        SharedPreferences sp = getSharedPreferences("breakPoint",0);
        return sp.getInt("position",0);
    }

    /**
     * Negative offsets are stored as 0.
     */
    public void savePosition(int position) {
        if(position <0)
            position = 0;
        SharedPreferences mySharedPreferences= getSharedPreferences("breakPoint",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putInt("position", position);
        editor.apply();
    }

    private AppItem currentItem;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private PendingIntent contentIntent;

    private UpdateHandler handler;
    /**
     * Items wait here until a slot frees up; availableSlots caps concurrent downloads at its
     * initial value of 1.
     */
    private Queue<AppItem> pendingItems = new LinkedList<>();
    private int availableSlots = 1;

    String channelId = "channel_1";
    String channelName = "channel_name_1";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("UpdateService","UpdateService begin");
        // 服务被系统重启时 intent 可能为 null
        AppItem appItem = intent != null ? (AppItem) intent.getParcelableExtra("appItem") : null;
        // A null item adds nothing, but startNextDownload still runs and picks up any item already
        // queued.
        if (appItem != null)
            pendingItems.add(appItem);
        startNextDownload();
        // The default Service return lets the system restart the service after it is killed, which
        // is why the intent can arrive null.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Returns false only when the queue is empty or no slot is free; otherwise the head item
     * becomes currentItem and its download begins.
     */
    protected boolean startNextDownload(){
        if(pendingItems.isEmpty() || availableSlots <=0)
            return false;
        currentItem = pendingItems.remove();
        if(setupNotification()) {
            startDownload(currentItem);
            // The slot count changes only here and in UpdateHandler, and both run on the looper
            // that created the handler.
            availableSlots--;
        }
        return true;
    }

    protected boolean setupNotification(){
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist from API 26; creating an existing channel id again changes
        // nothing, so this runs per item without effect.
        if (Build.VERSION.SDK_INT >= 26) {
            //android8.0特殊处理
            NotificationChannel channel = new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId);
        } else {
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
        }

        notificationBuilder.setContentTitle(currentItem.getName());
        notificationBuilder.setContentText("开始下载");
        notificationBuilder.setSmallIcon(currentItem.getIcon());
        notificationBuilder.setTicker("正在下载" + currentItem.getName());

        contentIntent = PendingIntent.getActivity(this, 0, new Intent("com.xy.xyb.update.action"), PendingIntent.FLAG_CANCEL_CURRENT);
        notificationManager.notify(notificationId, notificationBuilder.build());
        // A new handler is made per item, bound to the current thread's looper, so the worker
        // thread's messages are handled there; the 0% message makes the progress bar appear right
        // away.
        handler = new UpdateHandler(Looper.myLooper(), this);
       Message message = handler.obtainMessage(UPDATE_PERCENTAGE, 0);
       handler.sendMessage(message);

        return true;
    }

    public void startDownload(final AppItem item) {

        new Thread() {
            @Override
            public void run() {
                Log.d("UpdateService", "" + downloadedBytes);
                InputStream is = null;
                BufferedInputStream bis = null;
                Log.d("UpdateService", "downFile-url:" + item.getUrl());
                Log.d("UpdateService", "downFile() Path\uFF1A" + item.getPath());
                // Any file already at the target path is removed and recreated empty before
                // writing.
                downloadFile = new File(item.getPath());
                if (downloadFile.exists()) {
                    downloadFile.delete();
                }
                try {
                    downloadFile.createNewFile();
                    downloadFile.setWritable(true);
                } catch (IOException e) {
                    Log.e("UpdateService", "downFile() exception! detail:" + e.getMessage());
                    Message message  = handler.obtainMessage(DOWNLOAD_FAUL,"下载失败");
                    handler.sendMessage(message);
                }
                Log.d("UpdateService", "downFile() Path>>>>>>\uFF1A" + downloadFile.getAbsolutePath());
                // The byte count starts from the saved offset, and the file is written from that
                // offset onward.
                downloadedBytes = getSavedPosition();//从记录的点开始下载
                try {
                    URL url = new URL(item.getUrl());// 取得URL
                    URLConnection connection = url.openConnection();// 生成连接对象
                    // getContentLength gives the bytes this response will send, so adding the
                    // offset yields the whole size; for example, offset 0 and length 5,000,000
                    // make fileSize 5,000,000.
                    int fileSize = connection.getContentLength() + downloadedBytes;// 取得文件大小
                    is = connection.getInputStream();// 打开输入流
                    if (is != null) {
                        randomFile = new RandomAccessFile(downloadFile, "rw");
                        randomFile.seek(downloadedBytes);
                        bis = new BufferedInputStream(is);// 打开缓冲区

                        byte[] buffer = new byte[1024];
                        int len = 0;
                        // The cancelled flag is checked after each read of up to 1024 bytes, so
                        // stopping takes effect at the next chunk.
                        while ((len = bis.read(buffer)) != -1 && cancelled == false) {//取消下载
                            downloadedBytes += len;// 加入缓存
                            randomFile.write(buffer, 0, len);
                            // With fileSize 5,000,000 and 50,176 bytes written, 50,176 / 5,000,000
                            // × 100 = 1.0035, which truncates to 1.
                            int percentage = (int) (downloadedBytes / (double) fileSize * 100);
                            // A message is posted only when the percentage rises by at least one
                            // point, so a file yields about 100 progress messages at most.
                            if (percentage - lastProgress >= 1) {
                                lastProgress = percentage;
                                Log.d("UpdateService", "download byte:" + lastProgress);
                                Message message = handler.obtainMessage(UPDATE_PERCENTAGE, percentage);
                                handler.sendMessage(message);
                            }
                        }
                        Log.d("UpdateService", "download byte:" + downloadedBytes);
                    }
                    // Completion is reported only when the loop was not cancelled, and the saved
                    // offset is reset so the next download starts at 0.
                    if (cancelled == false) {//取消了下载,不再下载完毕后直接安装
                        // 清空记录点
                        savePosition(0);
                        Log.e("UpdateService", "download finish!");
                        Message message = handler.obtainMessage(UPDATE_FINISHED, downloadFile);
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    Message message  = handler.obtainMessage(DOWNLOAD_FAUL,"下载失败");
                    handler.sendMessage(message);
                    Log.e("UpdateService", "Exception");
                } finally {
                    try {
                        if (is != null)
                            is.close();
                        if (bis != null)
                            bis.close();
                        if (randomFile != null) {
                            randomFile.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    class UpdateHandler extends Handler{
        private Context context;
        UpdateHandler(Looper looper, Context context){
            super(looper);
            this.context = context;
        }

        /**
         * Builds the install intent, turns the notification into a tappable finished entry, then
         * releases the slot.
         */
        private void onDownloadComplete(){
            Uri fileUri;
            if (Build.VERSION.SDK_INT >= 24) {
                fileUri = FileProvider.getUriForFile(context, "com.xy.xyb.fileprovider", downloadFile);
            } else {
                fileUri = Uri.fromFile(downloadFile);
            }
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is required to start an activity from a service context, and the read grant
            // lets the installer open the content Uri.
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.setAction(Intent.ACTION_VIEW);
            installIntent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            startActivity(installIntent);

            // Reset so the next item's progress is measured from zero.
            lastProgress = 0;
            notificationBuilder.setContentText("下载完成");
            notificationBuilder.setTicker(currentItem.getName()+"下载完成");
            notificationBuilder.setProgress(0, 0, false);//设置进度条消失
            // 1 is Notification.DEFAULT_SOUND, so the finished update plays the default sound.
            notificationBuilder.setDefaults(1);

            // Tapping the finished notification reopens the installer for the same file.
            contentIntent = PendingIntent.getActivity(UpdateService.this, 0, installIntent, 0);
            notificationBuilder.setContentIntent(contentIntent);
            notificationManager.notify(notificationId, notificationBuilder.build());

            availableSlots++;
            if (pendingItems.isEmpty()){
                stopSelf();
            }else{
                // A new id leaves this finished notification in place while the next item gets its
                // own.
                notificationId++;
                startNextDownload();
            }
        }

        /**
         * Builds a fresh builder each time and reads lastProgress, not the value carried in the
         * message.
         */
        private void updateProgressNotification(){
            NotificationCompat.Builder builder;
            if (Build.VERSION.SDK_INT >= 26) {
                //android8.0特殊处理
                builder = new NotificationCompat.Builder(getApplicationContext(), channelId);
            } else {
                builder = new NotificationCompat.Builder(getApplicationContext());
            }
            builder.setContentTitle(currentItem.getName());
            builder.setContentText("已下载" + lastProgress + "%");
            builder.setSmallIcon(currentItem.getIcon());
            builder.setProgress(100, lastProgress, false);
            notificationManager.notify(notificationId, builder.build());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case UPDATE_PERCENTAGE:
                    updateProgressNotification();
                    break;
                // Failure mirrors completion without the installer: the bar is removed, the slot
                // is returned and the queue advances.
                case DOWNLOAD_FAUL:
                    notificationBuilder.setContentText("下载失败");
                    notificationBuilder.setProgress(0, 0, false);//设置进度条消失
                    notificationManager.notify(notificationId, notificationBuilder.build());
                    availableSlots++;
                    if (pendingItems.isEmpty()){
                        stopSelf();
                    }else{
                        notificationId++;
                        startNextDownload();
                    }
                    Log.d("UpdateService","下载失败");
                    break;
                case UPDATE_FINISHED:
                    onDownloadComplete();
                    Log.d("UpdateService","UpdateService end");
                    break;
                // Shows msg.obj as the alert text, so a message with this code must carry a
                // non-null object.
                case 0:
                    SysAlertDialog.showAlertDialog(context,"温馨提示",msg.obj.toString(),"",null, "",null);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Message codes shared by the worker thread and UpdateHandler.
     */
    final static int UPDATE_PERCENTAGE = 3;
    final static int UPDATE_FINISHED = 2;
    final static int DOWNLOAD_FAUL = 4;

}
