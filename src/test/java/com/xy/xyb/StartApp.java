/*
 * Drives the app from its launcher intent through each screen it opens, two rounds in a row with
 * the same backend and app state, so the second round shows what a returning user sees. Each round
 * builds the activity named by the current intent, runs the looper for a while and records the
 * screen with show(). It then follows the next intent that activity started, tapping v_enter when
 * nothing was started. show() numbers its files with the screens field, which keeps counting
 * across both rounds.
 */
package com.xy.xyb;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command (mvn -B test -Dtest=StartApp): starts the backend stand-in, then does the host's
 * part twice (a first start and a second one): launches the manifest's MAIN/LAUNCHER activity, follows each
 * activity it starts, prints each screen with its visible texts and saves it as target/screens/N_Name.png.
 * The runtime permissions are granted, and the welcome pager's "enter" is tapped, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * Counts the saved screenshots across both rounds, so the second round's first file is
     * numbered after the first round's last file.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        // Started once, with no reset, so the second round sees whatever the first round left on
        // the backend.
        backend.BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (int run = 1; run <= 2; run++) {
            System.out.println("== start " + run);
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // A round ends when a screen starts nothing. An eleventh screen in one round is taken
            // as a loop and fails the test.
            for (int screens = 1; intent != null; screens++) {
                if (screens > 10) {
                    throw new IllegalStateException("the app still starts screens after 10: " + intent);
                }
                if (intent.getComponent() == null) {
                    // The launcher intent may carry no component. resolveActivity then picks the
                    // matching activity so that a class name is available to load.
                    intent.setComponent(app.getPackageManager().resolveActivity(intent, 0).getComponentInfo().getComponentName());
                }
                Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
                // The 30 passes move the looper clock 3 s and sleep 1.5 s of real time in total.
                for (int i = 0; i < 30; i++) { // the app's delays, and the backend's replies
                    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(50);
                }
                show(activity);
                // Only the first activity a screen started is followed. Any later starts stay
                // queued and are ignored.
                intent = shadowOf(activity).getNextStartedActivity();
                if (intent == null && activity.findViewById(R.id.v_enter) != null) { // the user taps "enter"
                    activity.findViewById(R.id.v_enter).performClick();
                    intent = shadowOf(activity).getNextStartedActivity();
                }
            }
        }
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        visibleTexts(root, texts);
        System.out.println(activity.getClass().getName() + ": " + texts);
        // The qualifiers give a 360x640 dp screen at xhdpi, which is 2 px per dp, so a full-window
        // decor view draws into a 720x1280 px bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The counter is incremented before use, so the first file starts with 1_.
        File file = new File("target/screens", ++screens + "_" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }

    private static void visibleTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && view.getGlobalVisibleRect(new Rect())) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
