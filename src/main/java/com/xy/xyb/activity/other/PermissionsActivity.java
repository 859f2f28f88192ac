/*
 * Helper activity that requests the permissions named in its Intent and finishes with RESULT_OK or
 * RESULT_CANCELED. onCreate starts the AndPermission request. A grant finishes with OK and the
 * original Intent. A denial either cancels at once or, for permanently denied permissions, offers
 * the system settings page, and onActivityResult checks the permissions again on return. A
 * rationale dialog appears when the request is retried after an earlier refusal.
 */
package com.xy.xyb.activity.other;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.xy.utils.SysAlertDialog;
import com.xy.xyb.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.yanzhenjie.permission.SettingService;

import java.util.List;

public class PermissionsActivity extends Activity {
    /**
     * Read when the request starts and reused by onActivityResult to check again after the
     * settings page.
     */
    private String[] permissions; // 调用方需要申请的权限
    private String dialogHint;
    // 权限回调监听
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int request, List<String> permissions) {
            // Returns the launching Intent, so the caller gets its own extras back.
            setResult(RESULT_OK, getIntent());
            finish();
        }

        @Override
        public void onFailed(int request, List<String> permissions) {
            // Only permanently denied permissions lead to the settings offer. Any other refusal
            // cancels at once.
            if (AndPermission.hasAlwaysDeniedPermission(PermissionsActivity.this, permissions)) {
                // The settings page returns with code 101, and its return lands in
                // onActivityResult.
                final SettingService settingService = AndPermission.defineSettingDialog(PermissionsActivity.this, 101);
                Dialog mDialog = SysAlertDialog.showAlertDialog(PermissionsActivity.this, "权限申请失败",
                        "我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！", "去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                settingService.execute();
                            }
                        }, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                settingService.cancel();
                                setResult(RESULT_CANCELED);
                                finish();
                            }
                        });
                // Cannot be dismissed by touch or Back, so the user must press a button. Each
                // button either opens settings or finishes, so the activity is not left open
                // without a dialog.
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.setCancelable(false);
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    };

    private void startPermissionRequest() {
        Intent intent = getIntent();
        permissions = intent.getStringArrayExtra("permissionsArray");
        dialogHint = intent.getStringExtra("dialogHint");
        // Request code 201 ties the system response to this request, and the outcome is delivered
        // to permissionListener.
        AndPermission.with(this)
                .requestCode(201)
                .permission(permissions)
                .callback(permissionListener)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                        Dialog mDialog = SysAlertDialog.showAlertDialog(PermissionsActivity.this, "权限申请",
                                "您已经拒绝过我们申请授权，请您同意授权，否则功能无法正常使用！", "继续", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                       rationale.resume();
                                    }
                                }, "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(android.content.DialogInterface dialog, int which) {
                                        rationale.cancel();
                                        setResult(RESULT_CANCELED);
                                        finish();
                                    }
                                });
                        mDialog.setCanceledOnTouchOutside(false);
                        mDialog.setCancelable(false);
                    }
                }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 从设置页面返回后重新检查权限
        if (AndPermission.hasPermission(PermissionsActivity.this, permissions)) {
            // 成功
            setResult(RESULT_OK, getIntent());
        } else {
            // 失败
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions);
        // Starts after the layout is set, on every onCreate, including after recreation.
        startPermissionRequest();
    }
}
