package com.xy.xyb;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;

import com.xy.utils.SysAlertDialog;
import com.xy.xyb.activity.MainActivity;
import com.xy.xyb.activity.my.LoginActivity;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.util.AppInitPermissionUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

/** The host's part for the Home tests: the backend stand-in, the launcher's storage init, login, waiting. */
public final class HomeTestSupport {
    private HomeTestSupport() {
    }

    /** Starts the backend stand-in and does the device's and LogoActivity's part once the user allowed the permissions. */
    public static void startApp() {
        backend.BackendServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppInitPermissionUtils.getInstance().initIfPermitted();
        // A device has an ANDROID_ID, which the login's device id falls back to.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1b2c3d4e5f6071");
        // What an earlier test left in static fields with its windows and looper: ButterKnife ignores taps until the
        // looper runs its re-enable task, and SysAlertDialog keeps its progress dialog.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        setStatic(SysAlertDialog.class, "progressDialog", null);
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens MainActivity as LogoActivity does; Home is its first tab. */
    public static MainActivity openHome() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
    }

    /** Logs the seed user in through LoginActivity. */
    public static void login() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edit_login_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> !AppConfig.getInstance().getUserId().isEmpty());
    }

    /** Runs the main looper (where replies arrive) until the condition holds, for at most 30 seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for the condition of " + new Throwable().getStackTrace()[1], System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The intent of the last start or bind of the given service class so far, or null. */
    public static Intent lastStartedService(Class<?> service) {
        Intent intent, last = null;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service.getName().equals(intent.getComponent().getClassName())) last = intent;
        }
        return last;
    }

    /** Runs the main looper for about the given time, so replies in flight are handled. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Restarts the backend's state from the seed as changed by edit, or from the plain seed when edit is null. */
    public static void useSeed(UnaryOperator<String> edit) throws Exception {
        if (edit == null) {
            System.clearProperty("backend.seed");
        } else {
            String seed = new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8);
            File changed = File.createTempFile("seed", ".json");
            changed.deleteOnExit();
            Files.write(changed.toPath(), edit.apply(seed).getBytes(StandardCharsets.UTF_8));
            System.setProperty("backend.seed", changed.getPath());
        }
        backend.BackendServer.reset();
    }

    public static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The object the screen handed to its page as window.contact, on which the page calls the app. */
    public static Object bridge(Activity activity) {
        return shadowOf(webView(activity.getWindow().getDecorView())).getJavascriptInterface("contact");
    }

    /** Runs a page's call on a thread of its own, as a WebView calls the bridge, then lets the main thread run what it posted. */
    public static void onBridgeThread(Runnable call) {
        Throwable[] thrown = {null};
        Thread bridge = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        bridge.start();
        try {
            bridge.join(10_000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (thrown[0] != null) throw new AssertionError("the bridge call failed", thrown[0]);
        shadowOf(getMainLooper()).idle();
    }

    public static String lastLoadedUrl(Activity activity) {
        return shadowOf(webView(activity.getWindow().getDecorView())).getLastLoadedUrl();
    }

    /** Taps the first platform of the share sheet that is showing. */
    public static void pickSharePlatform() {
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView platforms = sheet.findViewById(R.id.horizontallistview);
        RecyclerView.ViewHolder holder = platforms.getAdapter().createViewHolder(platforms, platforms.getAdapter().getItemViewType(0));
        platforms.getAdapter().bindViewHolder(holder, 0);
        clickFirstClickable(holder.itemView);
    }

    private static boolean clickFirstClickable(View view) {
        if (view.hasOnClickListeners()) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickFirstClickable(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }
}
