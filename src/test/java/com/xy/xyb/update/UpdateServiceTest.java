/*
 * Runs UpdateService with an AppItem whose URL points at a package on the API host. It then waits
 * for the install screen the service starts and checks the install intent, the saved bytes and the
 * finishing notification. The download completes asynchronously, so the test polls the
 * started-activity queue while idling the main looper.
 */
package com.xy.xyb.update;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.xy.xyb.activity.MainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

    @Test
    public void downloadsThePackageFromTheBackendAndOffersToInstallIt() throws Exception {
        MainActivityTest.launcherDone();
        Application app = RuntimeEnvironment.getApplication();
        AppItem item = AppItem.createDefault();
        item.setUrl("http://api.example:83/files/xyb-update.apk");
        // The item travels as the "appItem" extra. startCommand(0, 1) delivers it after onCreate,
        // with no flags and start id 1.
        Robolectric.buildService(UpdateService.class, new Intent(app, UpdateService.class).putExtra("appItem", item))
                .create().startCommand(0, 1);

        Intent install = null;
        // Polls at most 100 times at 50 ms, about five seconds. If nothing starts, install stays
        // null and the next line throws.
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
            install = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is offered through the app's FileProvider authority rather than as a plain
        // file path.
        assertEquals("com.xy.xyb.fileprovider", install.getData().getAuthority());
        // Fetches the same URL again and requires the file at the item's path to match it byte for
        // byte.
        try (InputStream served = new URL(item.getUrl()).openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(Paths.get(item.getPath())));
        }
        Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("下载完成", done.extras.getString(Notification.EXTRA_TEXT));
    }
}
