package com.xy.xyb.activity.answers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.xy.xyb.HomeTestSupport;
import com.xy.xyb.R;
import com.xy.xyb.activity.MainActivity;


import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the Q&A tests: the app started as the launcher does, a logged-in user, the Q&A tab. */
public final class QaTests {
    private QaTests() {
    }

    /** Starts the app on a phone with a device id, with the backend stand-in in its seed state. */
    public static void startApp() {
        HomeTestSupport.startApp();
        backend.BackendServer.reset();
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("860000000000001");
    }

    /** Opens MainActivity on its Q&A tab. */
    public static MainActivity openQaTab() {
        MainActivity main = HomeTestSupport.openHome();
        main.findViewById(R.id.v_ll_mainactivity_tab2).performClick();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /** Runs what the app posted (replies arrive on the main looper) until the condition holds, for up to 30 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The intent of the first activity of this type that the given one started. */
    public static Intent started(Activity from, Class<? extends Activity> type) {
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }
}
