/*
 * Tests LogoActivity's start. A first launch asks for permissions through PermissionsActivity,
 * inits storage only on a granted result, then opens WelcomePageActivity, whose enter button leads
 * to MainActivity. A second launch goes straight to MainActivity, and a refused permission
 * finishes the start without storage. freshProcess runs before each test so storage set up by an
 * earlier test is not seen. MainActivityTest reuses PERMISSIONS, freshProcess and launch.
 */
package com.xy.xyb.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.xy.utils.PathUtils;
import com.xy.xyb.R;
import com.xy.xyb.activity.other.PermissionsActivity;
import com.xy.xyb.util.AppInitPermissionUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

/** The start: the launcher from the manifest, the permission and the storage init, the welcome pager. */
@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {
    /**
     * The three permissions the app asks for. MainActivityTest grants the same set.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** A fresh process: the app's storage singletons start empty, as they do on a device. */
    @Before
    public void setUp() throws Exception {
        freshProcess();
    }

    /**
     * Nulls the private static field named instance of both singletons. The tests below then see
     * PathUtils with no root path until the init runs again.
     */
    public static void freshProcess() throws Exception {
        for (Class<?> singleton : new Class<?>[]{AppInitPermissionUtils.class, PathUtils.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Launches the manifest's launcher as Android would; returns it after its logo time. */
    static ActivityController<LogoActivity> launch(Intent intent) throws Exception {
        ActivityController<LogoActivity> logo = Robolectric.buildActivity(LogoActivity.class, intent).setup();
        // One second of looper time passes with no real waiting, which runs the work the logo
        // posted with a delay during setup.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return logo;
    }

    static Intent launcherIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /**
     * Takes the next started intent off the queue and returns its class name.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstStartAsksPermissionInitsStorageShowsWelcomeThenMainSecondStartGoesToMain() throws Exception {
        assertEquals(LogoActivity.class.getName(), launcherIntent().getComponent().getClassName());
        ActivityController<LogoActivity> logo = launch(launcherIntent());
        Intent ask = shadowOf(logo.get()).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), ask.getComponent().getClassName());
        // Until the permission result comes back, storage has no root path and nothing besides
        // PermissionsActivity has been started.
        assertNull(PathUtils.getInstance().getRootPath());
        assertNull(shadowOf(logo.get()).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // With the permissions already granted, PermissionsActivity finishes during setup.
        // receiveResult hands its result code and data back to LogoActivity, as the framework
        // would when returning from it.
        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, ask).setup().get();
        assertTrue(permissions.isFinishing());
        shadowOf(logo.get()).receiveResult(ask, shadowOf(permissions).getResultCode(), shadowOf(permissions).getResultIntent());
        assertNotNull(PathUtils.getInstance().getRootPath());
        // After the storage init, another second of looper time runs the delay before the welcome
        // screen opens.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent welcome = shadowOf(logo.get()).getNextStartedActivity();
        assertEquals(WelcomePageActivity.class.getName(), welcome.getComponent().getClassName());
        assertTrue(logo.get().isFinishing());

        WelcomePageActivity pager = Robolectric.buildActivity(WelcomePageActivity.class, welcome).setup().get();
        pager.findViewById(R.id.v_enter).performClick();
        assertEquals(MainActivity.class.getName(), next(pager));

        // A second launch in the same process keeps the first one's state, since freshProcess
        // clears only the two singletons, and goes straight to MainActivity.
        assertEquals(MainActivity.class.getName(), next(launch(launcherIntent()).get()));
    }

    @Test
    public void aRefusedPermissionEndsTheStartWithoutStorage() throws Exception {
        ActivityController<LogoActivity> logo = launch(launcherIntent());
        Intent ask = shadowOf(logo.get()).getNextStartedActivity();
        // A refusal is modelled as RESULT_CANCELED with no data.
        shadowOf(logo.get()).receiveResult(ask, Activity.RESULT_CANCELED, null);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(logo.get().isFinishing());
        assertNull(shadowOf(logo.get()).getNextStartedActivity());
        assertNull(PathUtils.getInstance().getRootPath());
    }
}
