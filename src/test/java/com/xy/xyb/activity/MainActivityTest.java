/*
 * Tests MainActivity against the backend server. launcherDone runs before each test and does what
 * LogoActivity would (fresh singletons, backend started and reset, permissions and storage init).
 * It also gives every ShadowMediaPlayer source a length so audio can play. Several tests start
 * more than one MainActivity, and those screens share one looper, one set of ShadowDialog and
 * started-intent queues, and the backend's state, so the order of steps within a test matters.
 * settle, start and texts are public for use by other tests.
 */
package com.xy.xyb.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.qq.gdt.action.GDTAction;
import com.umeng.analytics.MobclickAgent;
import com.xy.xyb.R;
import com.xy.xyb.activity.course.AudioPlayerActivity;
import com.xy.xyb.activity.course.LivePlayerActivity;
import com.xy.xyb.activity.my.MyMessageActivity;
import com.xy.xyb.activity.my.MyQuestonsAnswersActivity;
import com.xy.xyb.activity.other.WebsiteActivity;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.app.MyAppApplication;
import com.xy.xyb.audio.AudioPlayService;
import com.xy.xyb.fragment.answer.AnswerMainFragment;
import com.xy.xyb.fragment.course.CourseMainFragment;
import com.xy.xyb.fragment.home.HomePageFragment;
import com.xy.xyb.fragment.my.MyMainFragment;
import com.xy.xyb.model.course.AudioDetailsModel;
import com.xy.xyb.model.course.AudioPlayInfoModel;
import com.xy.xyb.model.course.LiveInfoModel;
import com.xy.xyb.update.AppItem;
import com.xy.xyb.update.UpdateService;
import com.xy.xyb.util.AppInitPermissionUtils;
import com.xy.xyb.view.VersionTipDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The main screen: tabs, version check, pushes, web jumps, badges, back, analytics. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        launcherDone();
    }

    /** What the launcher does before it opens the main screen: the permission and the storage init. */
    public static void launcherDone() throws Exception {
        LogoActivityTest.freshProcess();
        BackendServer.start();
        BackendServer.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LogoActivityTest.PERMISSIONS);
        AppInitPermissionUtils.getInstance().initIfPermitted();
        // MediaInfo takes a duration of 300 ms and a preparation delay of 0 for every source, so
        // any audio URL prepares at once.
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /** Runs what the app posts to the main thread until done, or about five seconds. */
    public static void settle(BooleanSupplier done) throws InterruptedException {
        // At most 100 passes of idle plus a 50 ms sleep, about 5 s of real time. idle() runs only
        // tasks already due and never moves the clock, so it reaches replies but not delayed
        // posts. settle(() -> false) therefore always spends the full 5 s.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more idle runs whatever the last pass's reply posted.
        shadowOf(getMainLooper()).idle();
    }

    public static ActivityController<MainActivity> start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /**
     * MainActivity takes this action with an ActionCode extra as a tapped push.
     * aTappedPushDoesWhatItsCodeSays shows what each code the tests use opens.
     */
    static Intent push(int actionCode) {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction("XGPushReceiver")
                .putExtra("ActionCode", actionCode);
    }

    /** The activities the screen started since last asked, by class name. */
    static List<String> started(Activity activity) {
        List<String> names = new ArrayList<>();
        // Drains the queue of started activities, so a second call returns only starts made after
        // the first.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            names.add(next.getComponent().getClassName());
        }
        return names;
    }

    /**
     * Each TextView, Buttons included, contributes its text plus a "|", whether it is visible or
     * empty, and is not searched further. For example, the optional version dialog yields
     * "V1.2.0|新增直播回放|取消|确定|".
     */
    public static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    static VersionTipDialog versionDialog() throws InterruptedException {
        // Waits about 5 s at most, then casts; the cast fails if no version dialog appeared in
        // that time.
        settle(() -> ShadowDialog.getLatestDialog() instanceof VersionTipDialog);
        return (VersionTipDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void tabsSwitchBetweenTheFourFragments() throws Exception {
        MainActivity main = start(new Intent()).get();
        // The tabs are clicked in the order 2, 3, 4, 1, so every click changes the fragment and
        // the loop ends back on Home. selected holds the index in textViews of the tab label that
        // should then be selected.
        int[] tabs = {R.id.v_ll_mainactivity_tab2, R.id.v_ll_mainactivity_tab3, R.id.v_ll_mainactivity_tab4,
                R.id.v_ll_mainactivity_tab1};
        Class<?>[] fragments = {AnswerMainFragment.class, CourseMainFragment.class, MyMainFragment.class,
                HomePageFragment.class};
        int[] selected = {1, 2, 3, 0};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(getMainLooper()).idle();
            List<Class<?>> visible = new ArrayList<>();
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                // Only fragments in the content container count, and exactly one of them must be
                // visible after each click.
                if (fragment.getId() == R.id.v_fl_mainactivity_content && fragment.isVisible()) {
                    visible.add(fragment.getClass());
                }
            }
            assertEquals(Collections.singletonList(fragments[i]), visible);
            for (int tab = 0; tab < 4; tab++) {
                assertEquals(tab == selected[i], main.textViews.get(tab).isSelected());
            }
        }
    }

    @Test
    public void newerVersionBringsTheForcedOrOptionalDialogSameVersionNone() throws Exception {
        start(new Intent());
        // The full 5 s lets the version reply arrive. With nothing newer published, no dialog
        // shows and no update is flagged.
        settle(() -> false);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(AppConfig.getInstance().isHaveVersionUpdate());

        // After this publish the dialog shows a cancel button. After the next publish, btnNegative
        // is gone and only the positive button remains.
        BackendServer.publishVersion("1.2.0", "1.0.0", "新增直播回放");
        start(new Intent());
        VersionTipDialog optional = versionDialog();
        assertEquals("V1.2.0|新增直播回放|取消|确定|", texts(optional.getWindow().getDecorView()));
        assertEquals(View.VISIBLE, optional.findViewById(R.id.btnNegative).getVisibility());
        assertTrue(AppConfig.getInstance().isHaveVersionUpdate());

        BackendServer.publishVersion("2.0.0", "2.0.0", "必须更新");
        start(new Intent());
        settle(() -> ShadowDialog.getLatestDialog() != optional); // this start's reply, not the optional dialog before it
        VersionTipDialog forced = versionDialog();
        assertEquals(View.GONE, forced.findViewById(R.id.btnNegative).getVisibility());
        forced.findViewById(R.id.btnPositive).performClick();
        assertFalse(forced.isShowing());
        Intent update;
        // Drains started services until UpdateService turns up. The assertion inside the loop ends
        // the test instead of looping when the queue runs out.
        do {
            update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("UpdateService was not started", update);
        } while (!update.getComponent().getClassName().equals(UpdateService.class.getName()));
        assertTrue(((AppItem) update.getParcelableExtra("appItem")).getUrl().endsWith("/files/xyb-update.apk"));
    }

    @Test
    public void aTappedPushDoesWhatItsCodeSays() throws Exception {
        // Code 340 opens MyQuestonsAnswersActivity with its Tab extra set to 2.
        ActivityController<MainActivity> controller = start(push(340));
        Intent answers = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MyQuestonsAnswersActivity.class.getName(), answers.getComponent().getClassName());
        assertEquals(2, answers.getIntExtra("Tab", 0));

        // newIntent delivers the next push to the running screen. Code 101 starts
        // MyMessageActivity, and started() also clears the queue.
        controller.newIntent(push(101));
        assertTrue(started(controller.get()).contains(MyMessageActivity.class.getName()));

        controller.newIntent(push(900));
        // Codes 900 and 905 each show a dialog. Each one is dismissed and the looper idled before
        // the next push, so getLatestDialog then returns the new dialog.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("另一台设备"));
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(getMainLooper()).idle();
        controller.newIntent(push(905));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("已被停用"));
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(getMainLooper()).idle();

        // The full 5 s lets the start's own version reply be handled before the newer version is
        // published. The dialog asserted below can then only come from code 110's check.
        settle(() -> false);
        BackendServer.publishVersion("1.2.0", "1.0.0", "新增直播回放");
        controller.newIntent(push(110));
        assertTrue(versionDialog().isShowing());
    }

    @Test
    public void aWebLinkOpensItsTarget() throws Exception {
        // With the welcome flag off, LogoActivity goes on to MainActivity, and the link's data
        // travels in the intent it starts.
        AppConfig.getInstance().setFirstOpenWelcome(false);
        String[] links = {"xyb://open?actionCode=004&id=http://app.example:83/MobileWebV2/about.html",
                "xyb://open?actionCode=002&id=L1"};
        for (String link : links) {
            Activity logo = LogoActivityTest.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link))).get();
            // The main screen is built from the logo's started intent. Its own first started
            // activity is the link's target.
            MainActivity main = start(shadowOf(logo).getNextStartedActivity()).get();
            Intent target = shadowOf(main).getNextStartedActivity();
            if (link.contains("004")) {
                assertEquals(WebsiteActivity.class.getName(), target.getComponent().getClassName());
                assertEquals("http://app.example:83/MobileWebV2/about.html", target.getStringExtra("httpURL"));
            } else {
                assertEquals(LivePlayerActivity.class.getName(), target.getComponent().getClassName());
                assertEquals("L1", ((LiveInfoModel) target.getSerializableExtra("LiveModel")).getLiveInfoId());
            }
        }
    }

    @Test
    public void theFloatingAudioBarPlaysPausesClosesAndOpensThePlayer() throws Exception {
        AudioPlayInfoModel daily = new AudioPlayInfoModel();
        daily.setMsgId("A1");
        daily.setAudioTitle("每日一听");
        daily.setAudioUrl("http://app.example:83/files/a1.mp3");
        Intent play = new Intent(RuntimeEnvironment.getApplication(), AudioPlayService.class)
                .putExtra("AudioPlayType", 1).putExtra("AudioPlayList", new ArrayList<>(Collections.singletonList(daily)));
        // The service is built by hand and its binder registered, so when the app binds to
        // AudioPlayService it gets this instance.
        ServiceController<AudioPlayService> service = Robolectric.buildService(AudioPlayService.class, play).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService( // the host binds
                new ComponentName(RuntimeEnvironment.getApplication(), AudioPlayService.class), service.get().onBind(play));
        MainActivity main = start(new Intent()).get();
        // The start command comes after MainActivity exists, so the screen sees playback begin and
        // shows the floating bar.
        service.startCommand(0, 1);
        View bar = main.findViewById(R.id.i_mainactivity_audio_float);
        View playIcon = main.findViewById(R.id.ibtn_audio_float_play_icon);
        settle(() -> bar.getVisibility() == View.VISIBLE && playIcon.isSelected());
        assertEquals("每日一听", ((TextView) main.findViewById(R.id.tv_audio_float_title)).getText().toString());

        playIcon.performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(playIcon.isSelected());
        // The binder reports play state 3 after the first tap on the icon and 2 after the second;
        // the icon's selection follows the same toggle.
        assertEquals(3, MyAppApplication.getInstance().getAudioPlayBinder().getPlayState());
        playIcon.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, MyAppApplication.getInstance().getAudioPlayBinder().getPlayState());

        main.findViewById(R.id.ll_audio_float_layout).performClick();
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(AudioPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("A1", ((AudioDetailsModel) player.getSerializableExtra("AudioInfo")).getMsgId());
        // Idling here runs what the player start posted before the cancel tap.
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.ibtn_audio_float_cancel).performClick();
        settle(() -> bar.getVisibility() == View.GONE);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void aDynamicMessageBroadcastUpdatesTheBadges() throws Exception {
        MainActivity main = start(new Intent()).get();
        TextView homeBadge = main.findViewById(R.id.v_tv_homepageFragment_email);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.xy.xyb.action.DYNAMIC_NEW_MESSAGE").putExtra("ActionCode", 101));
        // Code 101 raises the Home badge to "1". Code 340 then raises it to "2" and sets
        // AppConfig's answer-reply count to 1.
        settle(() -> homeBadge.getVisibility() == View.VISIBLE);
        assertEquals("1", homeBadge.getText().toString());
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.xy.xyb.action.DYNAMIC_NEW_MESSAGE").putExtra("ActionCode", 340));
        settle(() -> "2".equals(homeBadge.getText().toString()));
        assertEquals(1, AppConfig.getInstance().getAnswersReplyNewMsg());
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.xy.xyb.action.DYNAMIC_NEW_MESSAGE").putExtra("ActionCode", 110));
        // Code 110 sets the version-update flag, with no wait for a dialog.
        shadowOf(getMainLooper()).idle();
        assertTrue(AppConfig.getInstance().isHaveVersionUpdate());
    }

    @Test
    public void doubleBackExits() {
        MainActivity main = start(new Intent()).get();
        // Three seconds of looper time run what startup posted. The two presses below then happen
        // without the clock moving between them.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.onBackPressed();
        assertEquals("再次返回，退出学艺宝", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(main.isFinishing());
        // The second press both finishes the screen and kills the app's own process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void pageStartAndEndReachAnalyticsWithTheTag() {
        // Both recorders are cleared, so only this start's events count.
        MobclickAgent.clearRecordedEvents();
        GDTAction.clearLoggedActions();
        // setup() runs up to resume and pause() follows, so the page start is recorded before the
        // page end, both with the tag 首页.
        start(new Intent()).pause();
        List<String> events = MobclickAgent.recordedEvents();
        assertTrue(events.contains("onPageStart:首页"));
        assertTrue(events.indexOf("onPageEnd:首页") > events.indexOf("onPageStart:首页"));
        assertTrue(GDTAction.loggedActions().contains("START_APP"));
    }
}
