/*
 * Helpers shared by the course tests, built on one order of calls: launch() starts the backend
 * with its seed data, grants the launcher's permissions, gives the device an ANDROID_ID and runs
 * LogoActivity through a whole lifecycle. login() calls launch() itself, so a test calls either
 * launch() or login() before subject(). subject() opens MainActivity's Course tab and taps the
 * named card. waitFor and idle drive Robolectric's paused main looper in 25 ms steps, with real
 * sleeps in between, so replies from the network thread can be posted and then handled.
 */
package com.xy.xyb;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xy.xyb.activity.LogoActivity;
import com.xy.xyb.activity.MainActivity;
import com.xy.xyb.activity.my.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared steps of the course-area tests: the backend stand-in, login through LoginActivity, waiting. */
public final class CourseTests {
    private CourseTests() {
    }

    /** Runs what the app posted, its clock moving on, until the condition holds (OkHttp replies arrive on the main looper). */
    public static void waitFor(BooleanSupplier condition) {
        // The 30 s limit is wall-clock time, not looper time. Each pass moves the looper clock 25
        // ms and then sleeps 25 ms, so socket work on other threads can finish and post back. The
        // condition is checked only after an idle, so even a condition that is already true costs
        // one 25 ms step.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(25));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The condition is checked once more after the deadline, so one that turned true during
        // the last sleep still passes. Element 1 of the stack trace is the caller of waitFor,
        // which names the test line in the failure message.
        assertTrue("timed out waiting for the condition of " + new Throwable().getStackTrace()[1], condition.getAsBoolean());
    }

    /** Runs the main looper for about this many milliseconds, so replies in flight are handled. */
    public static void idle(long millis) {
        // This loop has no early exit and always spends the full time. For example, idle(500)
        // makes at most about 20 passes of 25 ms looper time plus a 25 ms sleep, and fewer when
        // the posted work itself takes time.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(25));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the backend stand-in afresh and opens the launcher with its permissions granted, as a user would. */
    public static void launch() {
        // reset() after start() puts the backend's state back to the seed, whatever earlier tests
        // changed.
        backend.BackendServer.start();
        backend.BackendServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted before LogoActivity is built. Without them, LogoActivity
        // starts PermissionsActivity instead of going on.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Login's device id falls back to this value when there is no other.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1b2c3d4e5f6071");
        // setup() runs LogoActivity's startup work. destroy() follows at once because the tests
        // build later screens themselves rather than following its intents.
        Robolectric.buildActivity(LogoActivity.class).setup().destroy();
    }

    /** launch(), then logs the user of this phone in through LoginActivity. */
    public static void login(String phone) {
        launch();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ((TextView) login.findViewById(R.id.edit_login_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.edit_login_password)).setText("123456");
        // The click sends the login request. Its reply comes back on the main looper, so waitFor
        // keeps running the looper until LoginActivity finishes itself.
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        // Destroying the controller ends this LoginActivity before the test builds its next
        // screen.
        controller.destroy();
    }

    /** The Course tab's card of the subject, tapped: the intent it starts. */
    public static Intent subject(String name) {
        // A new MainActivity is built on every call. Tab 3 is the one whose content holds the
        // vp_course_mian pager read below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.v_ll_mainactivity_tab3).performClick();
        // The cards first show the subjects without their labels, which open nothing: tap until the reply's card opens.
        waitFor(() -> {
            ViewGroup pager = main.findViewById(R.id.vp_course_mian);
            // The pager stays null until the Course fragment has inflated its view. Until then the
            // loop runs zero times and the wait simply goes on.
            for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
                if (texts(pager.getChildAt(i)).contains(name)) {
                    pager.getChildAt(i).performClick();
                }
            }
            // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below
            // returns the same intent the condition saw.
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        return shadowOf(main).getNextStartedActivity();
    }

    /** The texts of the visible TextViews under the view, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // An invisible or gone view hides its whole subtree, so its children are never visited.
        // TextViews with empty text add no blank lines.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
