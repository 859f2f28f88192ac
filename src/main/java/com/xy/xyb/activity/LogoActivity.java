/*
 * Start screen. onCreate first records any launching link, then either runs the storage setup and
 * schedules the next screen straight away, or passes the permission list to PermissionsActivity
 * and waits for its result. Both paths end in openNextPage, which posts openNext one second later.
 * onDestroy removes that callback so a logo screen that has closed never starts another page. Any
 * non-OK answer to the permission request finishes the activity.
 */
package com.xy.xyb.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.xy.xyb.R;
import com.xy.xyb.activity.other.PermissionsActivity;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.util.AppInitPermissionUtils;
import com.xy.xyb.util.XYBUtils;
import com.yanzhenjie.permission.AndPermission;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页：显示logo，取得权限后初始化存储，首次打开进入欢迎页，否则进入首页；权限被拒绝时退出。
 * 打开它的网页链接（xyb://open?actionCode=002&id=...）交给 MainActivity.handleWebJump。
 */
public class LogoActivity extends BaseActivity {
    /**
     * Request code that onActivityResult uses to pick out the permission screen's answer.
     */
    private static final int REQUEST_PERMISSIONS = 201;
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    ImageView miv_welcome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.pageTag = "启动页";
        setContentView(R.layout.activity_logo);
        // Runs before the permission check, so the link is saved even when the user later refuses.
        handOnWebLink(getIntent().getData());
        if (AndPermission.hasPermission(this, PERMISSIONS)) {
            AppInitPermissionUtils.getInstance().initIfPermitted();
            openNextPage();
        } else {
            Intent intent = new Intent(this, PermissionsActivity.class);
            intent.putExtra("permissionsArray", PERMISSIONS);
            startActivityForResult(intent, REQUEST_PERMISSIONS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches run initIfPermitted before the delayed open, so the storage setup is done
        // by the time the next screen starts.
        if (requestCode == REQUEST_PERMISSIONS && resultCode == RESULT_OK) {
            AppInitPermissionUtils.getInstance().initIfPermitted();
            openNextPage();
        } else if (requestCode == REQUEST_PERMISSIONS) {
            finish();
        }
    }

    private void handOnWebLink(Uri link) {
        // Opaque URIs are skipped because Uri.getQueryParameter throws on non-hierarchical URIs; a
        // link without actionCode stores nothing.
        if (link == null || !link.isHierarchical() || link.getQueryParameter("actionCode") == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("actionCode", link.getQueryParameter("actionCode"));
            // A missing id gives null, and JSONObject.put with a null value removes the key, so
            // the JSON then holds only actionCode.
            jsonObject.put("id", link.getQueryParameter("id"));
            // Example: actionCode=002 and id=7 are stored as {"actionCode":"002","id":"7"}.
            XYBUtils.setSessionKey(jsonObject.toString());
        } catch (JSONException ignored) {
        }
    }

    /** Opens the welcome pager on a first open, else the main screen, unless the user has left the logo by then. */
    private final Handler handler = new Handler();
    /**
     * The target screen is chosen when the runnable fires, not when it is posted. finish removes
     * the logo so Back does not return to it.
     */
    private final Runnable openNext = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(LogoActivity.this, AppConfig.getInstance().isFirstOpenWelcome()
                    ? WelcomePageActivity.class : MainActivity.class);
            startActivity(intent);
            finish();
        }
    };

    private void openNextPage() {
        // Keeps the logo on screen for at least one second before moving on.
        handler.postDelayed(openNext, 1000);
    }

    @Override
    protected void onDestroy() {
        // Removes a still-pending openNext, so leaving within the second launches nothing.
        handler.removeCallbacks(openNext);
        super.onDestroy();
    }
}
