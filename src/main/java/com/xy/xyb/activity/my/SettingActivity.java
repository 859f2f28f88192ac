/*
 * Settings screen that shows the bound phone number, the app version and the combined cache size,
 * and sends each row tap through onViewClicked to another screen, to cache clearing, to a version
 * check or to logout. checkUpdate asks VersionManager for the server version on a pool thread,
 * stores the version fields, and posts a code to updateHandler. updateHandler runs on the main
 * thread and shows a toast or an update dialog, and the dialog can start UpdateService.
 * updateState is shared by these paths: 0 idle, 1 checking, 2 download started. Any non-zero value
 * makes checkUpdate refuse a new check. The binding class assigns the view fields in onCreate, and
 * only then do initPlayHintSwitch and refreshUserInfo run.
 */
package com.xy.xyb.activity.my;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.qq.gdt.action.GDTAction;
import com.xy.ui.SlipButton;
import com.xy.utils.ACache;
import com.xy.utils.CheckSDSize;
import com.xy.utils.DataCleanManager;
import com.xy.utils.PathUtils;
import com.xy.utils.StringUtils;
import com.xy.utils.SysAlertDialog;
import com.xy.utils.ThreadPoolUtils;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.activity.MainActivity;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.model.myInfos.UserInfoModel;
import com.xy.xyb.update.AppItem;
import com.xy.xyb.update.UpdateService;
import com.xy.xyb.update.VersionManager;
import com.xy.xyb.util.UserUtils;
import com.xy.xyb.util.XYBSoundHint;
import com.xy.xyb.view.VersionTipDialog;

import java.io.File;
import java.util.Map;

public class SettingActivity extends BaseActivity {
    TextView tvTiedPhone;
    TextView tvClearCache;
    LinearLayout llClearCache;
    SlipButton sbPlayHint;
    TextView tvVersionUpdatingName;
    TextView tvLogoutLogin;
    /**
     * 升级相关的
     */
    private VersionManager versionManager;
    /**
     * 0 when idle, 1 while the server check runs, 2 once downloadUpdate has started UpdateService.
     * The handler resets it to 0 on every message it handles, before downloadUpdate may set it to
     * 2.
     */
    private int updateState;// 正在检测的时候不要点击，也给与提示
    /**
     * Written by the check thread from the server response before the handler message is sent,
     * then read on the main thread by the dialogs and downloadUpdate.
     */
    private String serverVersion, downloadUrl, versionInfo;
    /**
     * Built with no Looper argument during field initialisation on the main thread, so the
     * callback runs on the main thread even though checkUpdate posts from a pool thread. Codes are
     * 0 for a failed check, 1 for up to date, 2 for a forced update and 3 for an optional update.
     * Any other code returns false so the message is not consumed.
     */
    private Handler updateHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Every reply ends a check, so the progress dialog from checkUpdate is closed and the
            // busy state cleared before the case runs.
            SysAlertDialog.dismissProgressDialog();
            updateState = 0;
            switch (message.what) {
                case 0:
                    //升级失败
                    SysAlertDialog.showToast(SettingActivity.this, "温馨提示", "版本检测失败！", Toast.LENGTH_SHORT);
                    break;
                case 1:
                    // 已经是最新版本不需要升级
                    //当前为最新版本，隐藏提示已更改为已是最新版本
                    AppConfig.getInstance().setHaveVersionUpdate(false);
                    tvVersionUpdatingName.setText("已是最新版本");
                    SysAlertDialog.showToast(SettingActivity.this, "温馨提示", "当前为最新版本！", Toast.LENGTH_SHORT);
                    break;
                case 2:
                    // 需要升级强制
                    AppConfig.getInstance().setHaveVersionUpdate(true);
                    final VersionTipDialog dialog = new VersionTipDialog(SettingActivity.this);
                    // The third argument is true here and false in case 3, and that is the only
                    // difference between the two dialogs.
                    dialog.setContent("V"+serverVersion, versionInfo, true);
                    dialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            downloadUpdate();
                        }
                    });
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.show();
                    break;
                case 3:
                    // 选着是否升级 不强制
                    AppConfig.getInstance().setHaveVersionUpdate(true);
                    final VersionTipDialog dialog1 = new VersionTipDialog(SettingActivity.this);
                    dialog1.setContent("V"+serverVersion, versionInfo, false);
                    dialog1.setOnButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            downloadUpdate();
                        }
                    });
                    dialog1.setCanceledOnTouchOutside(false);
                    dialog1.setCancelable(false);
                    dialog1.show();
                    break;
                default:
                    return false;
            }
            return true;
        }
        // Starts UpdateService with a default AppItem carrying the server download URL and sets
        // state 2, so later checks are refused. It clears the new-version flag so refreshUserInfo
        // no longer shows the red hint, then plays a sound, shows a waiting dialog with the server
        // version and logs a DOWNLOAD_APP action.
        private void downloadUpdate(){
            updateState = 2;
            AppItem cur = AppItem.createDefault();
            cur.setUrl(downloadUrl);
            Intent intent = new Intent(SettingActivity.this,UpdateService.class);
            intent.putExtra("appItem", cur);
            startService(intent);
            AppConfig.getInstance().setHaveVersionUpdate(false);
            XYBSoundHint.getInstance().playReceiveSound();
            SysAlertDialog.showAlertDialog(SettingActivity.this, "版本更新提示", "正在下载中，请等待下载完成后\n安装到最新版本V" +  serverVersion + "！", null,null, null,null)
                    .setCanceledOnTouchOutside(false);
            GDTAction.logAction("DOWNLOAD_APP");
        }
    });

    /**
     * The screen is filled only when a stored user with a non-empty phone exists. Otherwise the
     * phone, version, cache and logout views keep their layout state.
     */
    private void refreshUserInfo() {
        UserInfoModel infoModel = UserUtils.getInstance().loadUserInfo(this);
        if (infoModel != null && !TextUtils.isEmpty(infoModel.getPhone())) {
            tvTiedPhone.setText(StringUtils.formatPhone(infoModel.getPhone()));

            String versionName = Utils.getVersionName(this);
            tvVersionUpdatingName.setText("V"+versionName);
            if (AppConfig.getInstance().isHaveVersionUpdate()) {//如果有新版本可更新就提示已经有新版本
                tvVersionUpdatingName.setTextColor(getResources().getColor(R.color.xy_red));
                tvVersionUpdatingName.setText("有新版本可更新");
            }
            // 检测是否有缓存大小
            String clearCacheSize = DataCleanManager.getFormatSize(CheckSDSize.getAppCacheSize(this) + DataCleanManager.getFolderSize(getCacheFile(this, "GlideDisk")));
            if (!TextUtils.isEmpty(clearCacheSize)) {
                llClearCache.setEnabled(true);
                tvClearCache.setText(clearCacheSize);
            }
            // The logout entry is shown only while a user is logged in.
            tvLogoutLogin.setVisibility(UserUtils.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Sets the title from pageTag, so onCreate must assign pageTag before calling this.
     */
    private void initPlayHintSwitch() {
        setTitleText(pageTag);
        sbPlayHint.setOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public void onChanged(boolean checkState) {
                // The new state is saved to AppConfig and read back, so the switch shows what was
                // actually stored.
                AppConfig.getInstance().setPlayHintDialog(checkState);
                sbPlayHint.setCheck(AppConfig.getInstance().isPlayHintDialog());
            }
        });
        sbPlayHint.setCheck(AppConfig.getInstance().isPlayHintDialog());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTag = "设置";
        setContentView(R.layout.activity_software_setting);
        // Assigns the view fields and click listeners. initPlayHintSwitch and refreshUserInfo use
        // those fields, so they must run after this.
        ButterKnife.bind(this);
        initPlayHintSwitch();
        // 刷新数据
        refreshUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the stored preference on every resume so the switch matches AppConfig.
        if (sbPlayHint != null)
            sbPlayHint.setCheck(AppConfig.getInstance().isPlayHintDialog());
    }

    /**
     * Single click entry for every bound row, dispatched by view id. The password, phone and
     * social-binding rows return early when requireLogin reports false; the other rows need no
     * login.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_clear_cache:// 清理缓存
                // The cache is cleared only after the user confirms in this dialog.
                SysAlertDialog.showAlertDialog(this, "温馨提示", "确定清除应用目录下的缓存文件？", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        clearCache();
                    }
                }, "取消", null);
                break;
            case R.id.ll_password_setting:// 修改密码
                if (!UserUtils.getInstance().requireLogin(this)) return;
                startActivity(new Intent(this, UpdatePswActivity.class));
                break;
            case R.id.ll_tied_to_phone:// 帮定手机/修改手机
                if (!UserUtils.getInstance().requireLogin(this)) return;
                startActivity(new Intent(this, UpdatePhoneActivity.class));
                break;
            case R.id.ll_social_binding: // 社交关联绑定
                if (!UserUtils.getInstance().requireLogin(this)) return;
                startActivity(new Intent(this, OtherBindingActivity.class));
                break;
            case R.id.ll_version_updating: // 版本更新
                checkUpdate();
                break;
            case R.id.ll_advice_feedback:// 意见反馈
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.ll_about_software:// 关于软件
                startActivity(new Intent(this, AboutSoftwareActivity.class));
                break;
            case R.id.tv_logout_login:// 退出登录
                showLogoutDialog();
                break;
        }
    }

    // 弹出是否退出当前账号弹窗
    private void showLogoutDialog() {
        SysAlertDialog.showAlertDialog(this, "登出提示", "是否退出当前用户？", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                UserUtils.getInstance().sendOfflineNotification();
                UserUtils.getInstance().logout(SettingActivity.this);
                backToMain();
            }
        }, "取消", null).setCanceledOnTouchOutside(false);
    }

    private void backToMain() {
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity in the task to the front and
        // removes the screens above it. finish then closes this screen.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        // Deletes the internal cache and files directories, the log, image, audio and cache paths
        // from PathUtils, and the ACache directory, each only if it exists. It then starts the
        // Glide disk clear, which runs on its own thread when called from the main thread. That
        // clear may still be running when the row is reset below.
        SysAlertDialog.showProgress(this, "正在清理中，请稍后...");

        if (getCacheDir().exists()) DataCleanManager.deleteFolder(getCacheDir().getAbsolutePath());
        if (getFilesDir().exists()) DataCleanManager.deleteFolder(getFilesDir().getAbsolutePath());

        File crashPath = new File(PathUtils.getInstance().getLogPath());
        if (crashPath.exists()) DataCleanManager.deleteFolder(crashPath.getAbsolutePath());

        File imagePath = new File(PathUtils.getInstance().getImageDir());
        if (imagePath.exists()) DataCleanManager.deleteFolder(imagePath.getAbsolutePath());

        File voicePath = new File(PathUtils.getInstance().getAudioDir());
        if (voicePath.exists()) DataCleanManager.deleteFolder(voicePath.getAbsolutePath());

        File cachePath = new File(PathUtils.getInstance().getCachePath());
        if (cachePath.exists()) DataCleanManager.deleteFolder(cachePath.getAbsolutePath());

        File acachePath = new File(ACache.getCacheDirPath());
        if (acachePath.exists()) DataCleanManager.deleteFolder(acachePath.getAbsolutePath());

        // 清理glide的缓存
        clearGlideCache(this);

        // The row stays disabled for the rest of this screen's life, because refreshUserInfo is
        // called only from onCreate.
        llClearCache.setEnabled(false);
        tvClearCache.setText("0KB");

        SysAlertDialog.dismissProgressDialog();
    }

    protected void checkUpdate() {
        // A value of 1 means a check is running and 2 means a download was started. Either one
        // refuses a new check with a toast. For example, after downloadUpdate sets 2, every later
        // tap shows the downloading message.
        if (updateState != 0) {
            String msg = "正在下载最新版本中，请稍后！";
            if (updateState == 1) msg = "正在加载中，请稍后！";
            SysAlertDialog.showToast(this, "", msg, Toast.LENGTH_SHORT);
            return;
        }
        SysAlertDialog.showProgress(SettingActivity.this, "正在检查,最新版本...");
        // Created once on first use and reused by later checks.
        if (versionManager == null)
            versionManager = new VersionManager(this);
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                updateState = 1;
                Map<String, String> map = versionManager.queryServerVersion();
                // A response whose requestState is error becomes message 0, and the version fields
                // are left unchanged.
                if (map.get("requestState").equals("error")) {
                    updateHandler.sendMessage(updateHandler.obtainMessage(0));
                    return;
                }
                // For example, an updateType of 2 stores the three fields and sends message 3,
                // which shows the optional update dialog.
                int updateType = Integer.parseInt(map.get("updateType"));
                serverVersion = map.get("serverVersion");
                downloadUrl = map.get("downUrl");
                versionInfo = map.get("versionInfo");
                // 服务端的更新类型 0/1/2 对应消息 1/2/3
                switch (updateType) {
                    case 0:
                        updateHandler.sendMessage(updateHandler.obtainMessage(1));
                        break;
                    case 1:
                        updateHandler.sendMessage(updateHandler.obtainMessage(2));
                        break;
                    case 2:
                        updateHandler.sendMessage(updateHandler.obtainMessage(3));
                        break;
                }
            }
        });
    }

    public void clearGlideCache(final Context context) {
        try {
            // Glide only allows its disk cache to be cleared off the main thread, so on the main
            // thread the call is moved to a new thread. Exceptions thrown while starting it are
            // printed and ignored.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // 如果在主线程，放入新线程中执行
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                // 在子线程中直接调用
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the uniqueName folder under the external cache dir when external storage is mounted
     * or not removable, and under the internal cache dir otherwise. For example, GlideDisk gives
     * externalCacheDir/GlideDisk. The folder is only named here, not created.
     */
    public File getCacheFile(Context context, String uniqueName) {//uniqueName为GlideDisk
        String cachePath;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }

        File file = new File(cachePath + File.separator + uniqueName);

        return file;
    }
}
