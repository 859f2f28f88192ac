/*
 * Exercises playback through AudioPlayService under Robolectric. Setup logs in, creates the
 * service and registers its binder, so the app's bindService connects to it; teardown destroys it.
 * Robolectric only queues startService intents, so each test calls deliverStart after the app
 * starts playback. That forwards the last queued intent to the service and waits for play state 2.
 * Tests then drive the binder, the notification, broadcasts and the player screens, and compare
 * the binder's play info with what the views show.
 */
package com.xy.xyb.activity.course;

import static com.xy.xyb.CourseTests.texts;
import static com.xy.xyb.CourseTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.xy.xyb.CourseTests;
import com.xy.xyb.R;
import com.tamic.jswebview.view.ProgressBarWebView;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.app.MyAppApplication;
import com.xy.xyb.audio.AudioPlayService;
import com.xy.xyb.db.ReadPositionHelper;
import com.xy.xyb.http.HomePageManage;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.model.course.AudioDetailsModel;
import com.xy.xyb.model.course.AudioPlayInfoModel;
import com.xy.xyb.model.course.CoursePackageModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import cn.sharesdk.onekeyshare.OnekeyShare;

/** An audio course, the daily-audio player, the audio intro and the background audio service. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set to null once a test has destroyed the service itself, so stopService doesn't destroy it
     * a second time.
     */
    private ServiceController<AudioPlayService> service;

    /** The device's part: the service the app binds and starts is created, and its binder handed to bindService. */
    @Before
    public void startApp() {
        CourseTests.login("13800000001");
        service = Robolectric.buildService(AudioPlayService.class).create();
        // Any bindService the app makes for this component is connected to this service's binder,
        // with no real system involved.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioPlayService.class),
                service.get().onBind(null));
    }

    /** The service goes away with the test, as it does when the app's process ends: its progress thread stops. */
    @After
    public void stopService() {
        if (service != null) {
            service.destroy();
        }
    }

    /** Delivers the app's last startService to the service, as Android does. */
    private void deliverStart() {
        // Drains the queue and keeps only the last start intent, discarding earlier ones. If
        // nothing was queued, start stays null and the assertion below throws.
        Intent start = null;
        for (Intent next = shadowOf(app).getNextStartedService(); next != null; next = shadowOf(app).getNextStartedService()) {
            start = next;
        }
        assertEquals(AudioPlayService.class.getName(), start.getComponent().getClassName());
        // Delivered with flags 0 and start id 1, as for a first start of the service.
        service.withIntent(start).startCommand(0, 1);
        // Waits for the application to hold a binder and for play state 2, the value every test
        // here treats as playing.
        waitFor(() -> MyAppApplication.getInstance().getAudioPlayBinder() != null
                && MyAppApplication.getInstance().getAudioPlayBinder().getPlayState() == 2);
    }

    private static AudioPlayService.AudioPlayBinder binder() {
        return MyAppApplication.getInstance().getAudioPlayBinder();
    }

    /** Starts the daily audios as the audio panel's "play all" does: the list, type 1. */
    private void playDailyAudios() {
        // The callback collects page 0 of the daily list. At least two items are required because
        // the tests later skip to the next audio and expect a different msg id.
        ArrayList<AudioPlayInfoModel> list = new ArrayList<>();
        HomePageManage manage = new HomePageManage();
        manage.initialize(app, new OnHttpRequestCallback() {
            @Override
            public void onSuccess(int code, Object result) {
                list.addAll((ArrayList<AudioPlayInfoModel>) result);
            }

            @Override
            public void onSuccessCode(int code, int result) {
            }

            @Override
            public void onFailure(int code, Object error) {
            }
        });
        manage.loadAudioDaysList(0);
        waitFor(() -> list.size() > 1);
        // The first item is flagged as playing before the list is handed to the service.
        list.get(0).setPlaying(true);
        // This connection stores the binder in MyAppApplication, which binder() and deliverStart
        // read.
        app.bindService(new Intent(app, AudioPlayService.class), new android.content.ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, android.os.IBinder binder) {
                MyAppApplication.getInstance().setAudioPlayBinder((AudioPlayService.AudioPlayBinder) binder);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // The list travels as a Serializable extra with AudioPlayType 1, and deliverStart then
        // hands this intent to the service.
        app.startService(new Intent(app, AudioPlayService.class).putExtra("AudioPlayList", list).putExtra("AudioPlayType", 1));
        deliverStart();
    }

    @Test
    public void audioCourseNodePlaysThroughTheService() {
        CoursePackageModel course = new CoursePackageModel();
        course.setPackageId("P3001");
        AudioCoursePlayerActivity player = Robolectric.buildActivity(AudioCoursePlayerActivity.class,
                new Intent(app, AudioCoursePlayerActivity.class).putExtra("CourseInfo", course)).setup().get();
        ListView nodes = player.findViewById(R.id.lv_audio_home_list);
        waitFor(() -> nodes.getAdapter() != null && nodes.getAdapter().getCount() == 3);
        // Taps node position 1, which the test later expects as the saved read position for P3001.
        nodes.performItemClick(nodes.getChildAt(1), 1, 1);
        deliverStart();
        // The title is read from the binder, so the float bar and node list are compared with
        // whatever the service actually plays.
        String title = binder().getPlayInfo().getAudioTitle();
        waitFor(() -> title.contentEquals(((TextView) player.findViewById(R.id.tv_audio_float_title)).getText()));
        assertEquals(1, ReadPositionHelper.getInstance().getPosition("P3001"));
        assertTrue(texts(nodes).contains(title));
    }

    @Test
    public void serviceShowsNotificationPausesOnUnplugAndStops() {
        playDailyAudios();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Starting playback posts exactly one notification.
        assertEquals(1, shadowOf(notifications).size());
        String first = binder().getPlayInfo().getMsgId();
        // playNext must reach state 2 again with a different msg id, which needs the list to hold
        // at least two items.
        binder().playNext();
        waitFor(() -> binder().getPlayState() == 2 && !first.equals(binder().getPlayInfo().getMsgId()));

        // ACTION_AUDIO_BECOMING_NOISY is the system broadcast for audio output being unplugged,
        // and it must take the service out of state 2.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        waitFor(() -> binder().getPlayState() != 2);
        binder().play();
        waitFor(() -> binder().getPlayState() == 2);

        // The notification's close button (request code 1) sends what the service put in it.
        app.sendBroadcast(shadowOf(PendingIntent.getBroadcast(app, 1, new Intent("com.xy.xyb.audio.action.ButtonClick")
                .setPackage(app.getPackageName()), PendingIntent.FLAG_NO_CREATE)).getSavedIntent());
        // FLAG_NO_CREATE returns only the pending intent the service registered, so the broadcast
        // carries exactly its saved intent. Closing must cancel the notification and stop playing.
        waitFor(() -> shadowOf(notifications).size() == 0);
        assertNotEquals(2, binder().getPlayState());
        service.destroy();
        service = null;
        // The binder still answers after destroy and reports state 4, the same value a stop
        // leaves.
        assertEquals(4, binder().getPlayState());
    }

    /** A speed chosen after the playback was stopped (the rate dialog stays open) is not applied to the released player. */
    @Test
    public void speedAfterStopLeavesTheServiceStopped() {
        playDailyAudios();
        binder().stop();
        // setSpeed right after stop must not bring playback back; the state stays 4.
        binder().setSpeed(1.5f);
        assertEquals(4, binder().getPlayState());
    }

    /** Plays the daily audios, then taps the service's notification, which opens the player on what is playing. */
    private AudioPlayerActivity openPlayer() {
        playDailyAudios();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's content intent is a broadcast, and sending its saved intent makes the
        // app start the player screen, which is read from the application's queue.
        app.sendBroadcast(shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent());
        // 100 ms of idling lets the receiver run before the started-activity queue is read.
        CourseTests.idle(100);
        AudioPlayerActivity player = Robolectric.buildActivity(AudioPlayerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextView title = player.findViewById(R.id.tv_audio_player_title);
        waitFor(() -> binder().getPlayInfo().getAudioTitle().contentEquals(title.getText()));
        return player;
    }

    @Test
    public void dailyAudioPlayerControlsThePlayback() {
        AudioPlayerActivity player = openPlayer();

        player.findViewById(R.id.ibtn_audio_play_or_pause).performClick();
        waitFor(() -> binder().getPlayState() != 2);
        player.findViewById(R.id.ibtn_audio_play_or_pause).performClick();
        waitFor(() -> binder().getPlayState() == 2);

        String first = binder().getPlayInfo().getMsgId();
        player.findViewById(R.id.ibtn_audio_player_next).performClick();
        waitFor(() -> binder().getPlayState() == 2 && !first.equals(binder().getPlayInfo().getMsgId()));

        SeekBar seek = player.findViewById(R.id.sb_audio_player_progressbar);
        seek.setProgress(30000);
        // setProgress alone does not call onStopTrackingTouch, so the listener is called directly,
        // and the position must then reach 30000 ms.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        waitFor(() -> binder().getCurrentPosition() >= 30000);

        player.findViewById(R.id.ibtn_audio_player_rate).performClick();
        Dialog rates = ShadowDialog.getLatestDialog();
        ListView items = rates.findViewById(R.id.lv_dialog_select_list);
        // Row 3 of the rate dialog must set speed 1.5 on the current play info.
        items.performItemClick(items.getChildAt(3), 3, 3);
        assertEquals(1.5f, binder().getPlayInfo().getSpeed(), 0.001f);

        player.findViewById(R.id.ibtn_audio_player_collect).performClick();
        // A second passes for the collect request, so the details intent read next carries
        // isCollection 1.
        CourseTests.idle(1000);
        player.findViewById(R.id.ibtn_audio_player_details).performClick();
        AudioDetailsModel details = (AudioDetailsModel) shadowOf(player).getNextStartedActivity().getSerializableExtra("AudioInfo");
        assertEquals(1, details.getIsCollection());
    }

    @Test
    public void audioIntroShowsThePageCollectsAndShares() {
        AudioPlayerActivity player = openPlayer();
        player.findViewById(R.id.ibtn_audio_player_details).performClick();
        Intent intent = shadowOf(player).getNextStartedActivity();
        String msgId = ((AudioDetailsModel) intent.getSerializableExtra("AudioInfo")).getMsgId();
        AudioIntroActivity intro = Robolectric.buildActivity(AudioIntroActivity.class, intent).setup().get();
        String page = shadowOf(((ProgressBarWebView) intro.findViewById(R.id.v_wv_content)).getWebView()).getLastLoadedUrl();
        // The intro page's URL must carry both the audio's id and the current login token.
        assertTrue(page, page.contains("id=" + msgId) && page.contains("Token=" + AppConfig.getInstance().getToken()));

        android.view.View collect = intro.findViewById(R.id.ibtn_title_bar_right);
        // Toggling twice checks both directions and leaves the collection state as it was.
        boolean collected = collect.isSelected();
        collect.performClick();
        waitFor(() -> collect.isSelected() != collected);
        collect.performClick();
        waitFor(() -> collect.isSelected() == collected);

        OnekeyShare.clearSharedItems();
        intro.findViewById(R.id.ibtn_title_bar_right_two).performClick();
        RecyclerView platforms = ShadowDialog.getLatestDialog().findViewById(R.id.horizontallistview);
        // The share sheet's list is measured and laid out by hand at 1000 by 200, so a first child
        // exists to click.
        platforms.measure(0, 0);
        platforms.layout(0, 0, 1000, 200);
        platforms.getChildAt(0).performClick();
        waitFor(() -> !OnekeyShare.sharedItems().isEmpty());
        // The first shared item must contain the audio's MsgID.
        assertTrue(String.valueOf(OnekeyShare.sharedItems().get(0)).contains("MsgID=" + msgId));
    }
}
