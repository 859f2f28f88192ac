/*
 * Exercises the home feed under Robolectric against the test backend. The tests rewrite its seed
 * JSON through useSeed and always restore it in a finally block. Helpers read the feed back from
 * the views: courseCount counts the course list, advertPage finds the banner page whose indicator
 * has the given button checked, and newsLists collects the ids each news list holds. loadedHome
 * waits for the first reply to fill these before a test goes on. The tests cover the cache shown
 * on a later start or while the server is stopped, where each banner, card and icon leads, and the
 * raffle popup with its share page.
 */
package com.xy.xyb.fragment.home;

import static com.xy.xyb.HomeTestSupport.login;
import static com.xy.xyb.HomeTestSupport.openHome;
import static com.xy.xyb.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xy.ui.AutoScrollViewPager;
import com.xy.xyb.HomeTestSupport;
import com.xy.xyb.R;
import com.xy.xyb.activity.answers.AnswerDetailActivity;
import com.xy.xyb.activity.course.LivePlayerActivity;
import com.xy.xyb.activity.course.SystemCourseDetailsActivity;
import com.xy.xyb.activity.homepage.HomePageRaffleActivity;
import com.xy.xyb.activity.homepage.HomePageRaffleWebActivity;
import com.xy.xyb.activity.homepage.InformationDetailWebActivity;
import com.xy.xyb.activity.my.LoginActivity;
import com.xy.xyb.activity.my.MyMessageActivity;
import com.xy.xyb.activity.my.MyQuestonsAnswersActivity;
import com.xy.xyb.activity.other.WebsiteActivity;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.audio.AudioPlayService;
import com.xy.xyb.model.answers.ThemeInfoModel;
import com.xy.xyb.model.course.AudioPlayInfoModel;
import com.xy.xyb.model.course.CoursePackageModel;
import com.xy.xyb.model.course.LiveInfoModel;
import com.xy.xyb.model.homepage.HomePageBusinessModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Home: the feed of adverts and plan sections (3710, 3755), its cache, and what each card opens. */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    /**
     * Each test starts a fresh app; tests that need a signed-in user call login themselves.
     */
    @Before
    public void setUp() {
        HomeTestSupport.startApp();
    }

    private static int courseCount(Activity home) {
        RecyclerView list = home.findViewById(R.id.v_rlv_homepageFragment_courselist);
        // Zero while the course list view is not in the tree, so waits can poll before the section
        // exists.
        return list == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The banner page showing advert index (its indicator marks it), or null. */
    private static View advertPage(Activity home, int index) {
        ViewGroup pager = home.findViewById(R.id.v_vp_homepageFragment);
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup indicator = pager.getChildAt(i).findViewById(R.id.v_rg_home_page_indicator);
            // Only pages whose indicator has exactly two buttons are considered, so
            // getChildAt(index) with 0 or 1 stays in range; a page whose button at index is
            // checked is showing that advert.
            if (indicator != null && indicator.getChildCount() == 2 && ((RadioButton) indicator.getChildAt(index)).isChecked()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /** The item ids of each news list the news pager shows. */
    private static Set<List<String>> newsLists(Activity home) {
        ViewGroup pager = home.findViewById(R.id.v_nsvp_homepageFragment);
        // A set of id lists: equal lists from different pages count once, and page order is
        // ignored.
        Set<List<String>> lists = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView list = pager.getChildAt(i).findViewById(R.id.v_myList_homepagenewsFragment);
            List<String> ids = new ArrayList<>();
            // A page without the list view adds an empty list.
            for (int j = 0; list != null && j < list.getAdapter().getCount(); j++) ids.add(((HomePageBusinessModel) list.getAdapter().getItem(j)).getBusinessId());
            lists.add(ids);
        }
        return lists;
    }

    private static Activity loadedHome() {
        Activity home = openHome();
        // Both a course and the first advert page must be present before a test uses the feed.
        waitFor(() -> courseCount(home) > 0 && advertPage(home, 0) != null);
        return home;
    }

    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void feedShowsEachSectionKindAndTheCachedCopyOnTheNextStart() throws Exception {
        Activity home = loadedHome();
        assertEquals(4, courseCount(home));
        assertEquals(3, ((ListView) home.findViewById(R.id.v_lv_homePageFragment_audio)).getAdapter().getCount());
        assertEquals("速写直播：人物动态", ((TextView) home.findViewById(R.id.v_tv_homepageFragment_live_title)).getText());
        assertEquals("正在直播", ((TextView) home.findViewById(R.id.v_tv_homepageFragment_live_state)).getText());
        assertEquals("考试须知", ((TextView) home.findViewById(R.id.v_tv_homepageFragment_news_3)).getText());
        assertTrue(newsLists(home).contains(List.of("NW1", "NW2", "NW3")));

        // A pull to refresh brings a newer reply: the news lists show its items.
        HomeTestSupport.useSeed(seed -> seed.replace("[\"NW1\", \"NW2\", \"NW3\"]", "[\"NW5\"]"));
        try {
            // A pull while the opening requests still run starts no request of its own: pull until the newer reply shows.
            SmartRefreshLayout refresh = home.findViewById(R.id.ptr_classic);
            // Each poll calls refresh.a() and compares the lists; the wait ends only when the set
            // is exactly these two lists, so no page may still show NW1 to NW3.
            waitFor(() -> {
                refresh.a();
                return newsLists(home).equals(Set.of(List.of("NW5"), List.of("NW4", "NW5")));
            });
        } finally {
            HomeTestSupport.useSeed(null);
        }

        // Next start: the sections and adverts are there before any reply has been handled.
        Activity next = openHome();
        // The course count matches the count before, though no reply has been waited for.
        assertEquals(4, courseCount(next));
        // Either advert page is accepted, because the banner may already have scrolled on.
        assertTrue(advertPage(next, 1) != null || advertPage(next, 0) != null);
    }

    @Test
    public void withoutTheServerTheCachedFeedStaysAndTheFailureIsShown() {
        loadedHome();
        // The home opened next can only get cached data; the finally block restarts the server for
        // the other tests.
        backend.BackendServer.stop();
        try {
            Activity offline = openHome();
            // The toast is how the failure shows; the settle after it lets late view changes
            // happen before the counts are read.
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            HomeTestSupport.settle(500);
            assertEquals(4, courseCount(offline));
            assertEquals(3, ((ListView) offline.findViewById(R.id.v_lv_homePageFragment_audio)).getAdapter().getCount());
        } finally {
            backend.BackendServer.start();
        }
    }

    @Test
    public void bannerOpensTheAdvertsPageOrItsContent() throws Exception {
        Activity home = loadedHome();
        advertPage(home, 0).findViewById(R.id.v_riv_adver_img).performClick();
        Intent web = nextStarted(home);
        assertEquals(WebsiteActivity.class.getName(), web.getComponent().getClassName());
        // The first advert opens WebsiteActivity with the NW1 detail page as httpURL.
        assertTrue(web.getStringExtra("httpURL").contains("news/detail.html?id=NW1"));

        ViewPager pager = home.findViewById(R.id.v_vp_homepageFragment);
        // Moves the banner on by one page; the wait below ends once a page with the second button
        // checked has been built.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        waitFor(() -> advertPage(home, 1) != null);
        advertPage(home, 1).findViewById(R.id.v_riv_adver_img).performClick();
        Intent answer = nextStarted(home);
        assertEquals(AnswerDetailActivity.class.getName(), answer.getComponent().getClassName());
        // The second advert leads to a question: AnswerDetailActivity gets theme T9001 as a
        // serialized ThemeInfoModel.
        assertEquals("T9001", ((ThemeInfoModel) answer.getSerializableExtra("themeInfo")).getThemeId());

        // After a pull the pages are built from the adverts served then: the first one opens another news item.
        // A finger on the banner holds it, so no page is built by scrolling on.
        ((AutoScrollViewPager) pager).stopAutoScroll();
        // Points the first advert at NW2 in the seed.
        HomeTestSupport.useSeed(seed -> seed.replace("detail.html?id=NW1&", "detail.html?id=NW2&"));
        try {
            SmartRefreshLayout refresh = home.findViewById(R.id.ptr_classic);
            // Each poll calls refresh.a(), clicks the first advert page if it exists and takes the
            // next started intent; the loop ends only when that intent's httpURL has id NW2.
            // String.valueOf turns a missing extra into "null", so contains does not throw.
            waitFor(() -> {
                refresh.a();
                View first = advertPage(home, 0);
                if (first != null) first.findViewById(R.id.v_riv_adver_img).performClick();
                Intent next = nextStarted(home);
                return next != null && String.valueOf(next.getStringExtra("httpURL")).contains("id=NW2&");
            });
        } finally {
            HomeTestSupport.useSeed(null);
        }
    }

    @Test
    public void cardsOpenTheCourseTheLiveRoomAndTheNews() {
        login();
        Activity home = loadedHome();
        RecyclerView courses = home.findViewById(R.id.v_rlv_homepageFragment_courselist);
        // The card is created and bound to position 0 by hand, so its view exists whatever the
        // RecyclerView has laid out.
        RecyclerView.ViewHolder card = courses.getAdapter().createViewHolder(courses, 0);
        courses.getAdapter().bindViewHolder(card, 0);
        card.itemView.findViewById(R.id.recommend_course_view).performClick();
        Intent course = nextStarted(home);
        assertEquals(SystemCourseDetailsActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("P1001", ((CoursePackageModel) course.getSerializableExtra("CourseInfo")).getPackageId());

        View live = home.findViewById(R.id.v_tv_homepageFragment_live_title);
        // Climbs from the live title to its ancestor that is a direct child of the main layout,
        // and clicks that; the assert gives a message instead of a cast error if the climb leaves
        // the view tree.
        while (((View) live.getParent()).getId() != R.id.v_ll_homePageFragment_main) {
            assertTrue("the live title is not in the home page's main layout", live.getParent().getParent() instanceof View);
            live = (View) live.getParent();
        }
        live.performClick();
        Intent room = nextStarted(home);
        assertEquals(LivePlayerActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("L5001", ((LiveInfoModel) room.getSerializableExtra("LiveModel")).getLiveInfoId());

        home.findViewById(R.id.v_tv_homepageFragment_news_3).performClick();
        // The third news tab selects pager page 2, counting from zero.
        assertEquals(2, ((ViewPager) home.findViewById(R.id.v_nsvp_homepageFragment)).getCurrentItem());
        ListView news = home.findViewById(R.id.v_myList_homepagenewsFragment);
        // Clicks a row view built by the adapter for position 0; the detail URL must carry the NW1
        // id and the current token.
        news.getAdapter().getView(0, null, news).performClick();
        Intent detail = nextStarted(home);
        assertEquals(InformationDetailWebActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("url").contains("news/detail.html?id=NW1&token=" + AppConfig.getInstance().getToken()));
    }

    @Test
    public void hotAudioPlaysThroughTheAudioService() throws Exception {
        login();
        Activity home = loadedHome();
        ListView audios = home.findViewById(R.id.v_lv_homePageFragment_audio);
        // Tapping the second hot-audio row starts the audio service with the whole list, with that
        // row marked playing.
        audios.performItemClick(audios.getAdapter().getView(1, null, audios), 1, 1);
        Intent start = HomeTestSupport.lastStartedService(AudioPlayService.class);
        assertEquals(1, start.getIntExtra("AudioPlayType", 0));
        ArrayList<AudioPlayInfoModel> list = (ArrayList<AudioPlayInfoModel>) start.getSerializableExtra("AudioPlayList");
        assertTrue(list.get(1).isPlaying());

        // Builds the service from the same intent and runs one start command (flags 0, start id
        // 1), after which the binder must report A7002 as the item playing.
        AudioPlayService service = Robolectric.buildService(AudioPlayService.class, start).create().startCommand(0, 1).get();
        AudioPlayService.AudioPlayBinder binder = (AudioPlayService.AudioPlayBinder) service.onBind(start);
        assertEquals("A7002", binder.getPlayInfo().getMsgId());
    }

    @Test
    public void mailIconOpensMessagesOrQuestionMessages() {
        login();
        Activity home = loadedHome();
        // With system messages waiting, the mail icon opens MyMessageActivity; with none waiting
        // and a question reply pending, it opens MyQuestonsAnswersActivity.
        AppConfig.getInstance().setSystemNewMsg(2);
        home.findViewById(R.id.v_rl_homepageFragment_email).performClick();
        assertEquals(MyMessageActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        HomeTestSupport.settle(100);

        AppConfig.getInstance().setSystemNewMsg(0);
        AppConfig.getInstance().setAnswersReplyNewMsg(1);
        home.findViewById(R.id.v_rl_homepageFragment_email).performClick();
        assertEquals(MyQuestonsAnswersActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void rafflePopupShowsOnceAndItsPageReportsACompletedShare() throws Exception {
        // Changes the seed's HaveActive from 0 to 1, so that home starts the raffle popup.
        HomeTestSupport.useSeed(seed -> seed.replace("\"HaveActive\": 0", "\"HaveActive\": 1"));
        try {
            Activity home = openHome();
            waitFor(() -> shadowOf(home).peekNextStartedActivity() != null
                    && HomePageRaffleActivity.class.getName().equals(shadowOf(home).peekNextStartedActivity().getComponent().getClassName()));
            Intent popup = nextStarted(home);
            Activity raffle = Robolectric.buildActivity(HomePageRaffleActivity.class, popup).setup().get();
            // The flag is true once the popup is up; the second home opened below must start
            // nothing.
            assertTrue(AppConfig.getInstance().isShowActivityPage());

            Activity again = openHome();
            HomeTestSupport.settle(2000);
            // Two seconds of settling gives the second home time to start a popup; null means it
            // started none.
            assertNull(shadowOf(again).getNextStartedActivity());

            raffle.findViewById(R.id.v_ib_homePageRaffle).performClick();
            Intent page = nextStarted(raffle);
            assertEquals(HomePageRaffleWebActivity.class.getName(), page.getComponent().getClassName());
            HomePageRaffleWebActivity web = Robolectric.buildActivity(HomePageRaffleWebActivity.class, page).setup().get();
            // bridge returns the page's script interface; titleBar is called by reflection, as the
            // page's script would, with a title and share URL, and this must make the second
            // title-bar button visible.
            Object bridge = HomeTestSupport.bridge(web);
            bridge.getClass().getMethod("titleBar", String.class).invoke(bridge,
                    "{\"title\":\"抽奖\",\"shareUrl\":{\"url\":\"http://app.example:83/MobileWebV2/LuckyDraw/index.html\",\"cover\":\"\"}}");
            waitFor(() -> web.findViewById(R.id.ibtn_title_bar_right_two).getVisibility() == View.VISIBLE);
            // Logged out, the share opens the login; after it the page reloads with the new token.
            web.findViewById(R.id.ibtn_title_bar_right_two).performClick();
            Intent toLogin = nextStarted(web);
            assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
            login();
            // The login result is delivered by hand after login(); the page must then reload the
            // share URL with the new token appended.
            shadowOf(web).receiveResult(toLogin, Activity.RESULT_OK, null);
            assertEquals("http://app.example:83/MobileWebV2/LuckyDraw/index.html?Token=" + AppConfig.getInstance().getToken(),
                    HomeTestSupport.lastLoadedUrl(web));
            web.findViewById(R.id.ibtn_title_bar_right_two).performClick();
            // Picking a platform completes the share; the page is told by loading
            // javascript:shareSuccess() and must stay open.
            HomeTestSupport.pickSharePlatform();
            waitFor(() -> "javascript:shareSuccess()".equals(HomeTestSupport.lastLoadedUrl(web)));
            assertFalse(web.isFinishing());
        } finally {
            HomeTestSupport.useSeed(null);
        }
    }

    /** With no adverts for home, the sections show and the banner has no pages. */
    @Test
    public void homeWithoutAdvertsShowsTheSections() throws Exception {
        // Renaming the adverts' Place from Index leaves home with no adverts, while the other
        // sections are still served.
        HomeTestSupport.useSeed(seed -> seed.replace("\"Place\": \"Index\"", "\"Place\": \"Nowhere\""));
        try {
            Activity home = openHome();
            ViewGroup banner = home.findViewById(R.id.v_vp_homepageFragment);
            waitFor(() -> courseCount(home) > 0 && banner.getChildCount() == 0);
            // Settling before the asserts lets a late banner build show up.
            HomeTestSupport.settle(500);
            assertEquals(4, courseCount(home));
            assertEquals(0, banner.getChildCount());
        } finally {
            HomeTestSupport.useSeed(null);
        }
    }
}
