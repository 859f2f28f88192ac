/*
 * Drives the Home tab's web screens without running page scripts: each test finds the screen's
 * WebView, takes the JavaScript interface object registered under the name contact, and calls its
 * methods as a page would. Results are read from what follows: the URL the WebView loaded, the
 * next activity the screen started, the user's collection list fetched again from the server, the
 * items the share library recorded and the last statistic the backend received. Most tests log in
 * before opening a screen, because the loaded URLs carry the user's token and collecting needs a
 * user.
 */
package com.xy.xyb.activity.homepage;

import static com.xy.xyb.HomeTestSupport.bridge;
import static com.xy.xyb.HomeTestSupport.onBridgeThread;
import static com.xy.xyb.HomeTestSupport.lastLoadedUrl;
import static com.xy.xyb.HomeTestSupport.login;
import static com.xy.xyb.HomeTestSupport.settle;
import static com.xy.xyb.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.xy.xyb.HomeTestSupport;
import com.xy.xyb.R;
import com.xy.xyb.activity.MainActivity;
import com.xy.xyb.activity.my.LoginActivity;
import com.xy.xyb.activity.my.MyQuestonsAnswersActivity;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.http.MyInfoListManages;
import com.xy.xyb.http.OnListInfoItemLoadListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The Home web pages, driven through the bridge objects the screens hand to their pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeWebPagesTest {

    @Before
    public void setUp() {
        // Runs before each test, so the backend, permissions, storage and the static flags an
        // earlier test left behind are set up again.
        HomeTestSupport.startApp();
    }

    /** Opens the screen the given Home button starts. */
    private static <T extends Activity> T fromHome(int button, Class<T> screen) {
        MainActivity home = HomeTestSupport.openHome();
        home.findViewById(button).performClick();
        // The click only records the start, and getNextStartedActivity removes it from
        // Robolectric's queue, so each call here uses up exactly one started intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static <T extends Activity> T open(Intent intent, Class<T> screen) {
        // Checking the target class first makes a wrong intent fail here with both class names,
        // rather than later with a cast error.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** What the user's collection list of the given kind (1220 news, 1228 schools) holds, as text. */
    private static String collected(int type) {
        // A new MyInfoListManages with its own listener collects the items. The flag is also set
        // on a load error, so a failed request ends the wait with whatever arrived, possibly
        // nothing.
        List<Object> items = new ArrayList<>();
        boolean[] done = {false};
        MyInfoListManages manager = new MyInfoListManages();
        manager.init(RuntimeEnvironment.getApplication(), new OnListInfoItemLoadListener() {
            public void onStart() { }
            public void onItemLoaded(Object item) { items.add(item); }
            public void onListLoaded(boolean reload) { done[0] = true; }
            public void onLoadError(boolean reload, int code, String message) { done[0] = true; }
        });
        manager.requestCollectList(type);
        waitFor(() -> done[0]);
        // The list's text joins each item's text, so callers look for an id such as NW2 with
        // contains; a failed load gives "[]", which contains no id.
        return items.toString();
    }

    private static String lastSharedUrl() {
        // Each share the library records is appended, so the last entry's url is the most recent
        // share; with nothing shared, get(-1) throws.
        List<java.util.HashMap<String, Object>> shared = OnekeyShare.sharedItems();
        return (String) shared.get(shared.size() - 1).get("url");
    }

    /**
     * The title-bar message a news page sends: its title, content id NW2, collectStat 0 (not yet
     * collected) and the share url.
     */
    private static final String NEWS_TITLE = "{\"title\":\"音乐类专业统考说明\",\"contentID\":\"NW2\",\"collectStat\":0,"
            + "\"shareUrl\":{\"url\":\"http://app.example:83/MobileWebV2/news/share.html?id=NW2\",\"cover\":\"\"}}";

    @Test
    public void newsPortalAndArticleCollectUncollectAndShare() {
        login();
        // The expected URL ends with the current user's token, so the login above must come before
        // the portal is opened.
        InformationWebActivity portal = open(newsMoreIntent(), InformationWebActivity.class);
        assertEquals("http://app.portal.example:83/MobileWebV2/news/news.html?Token=" + AppConfig.getInstance().getToken(),
                lastLoadedUrl(portal));
        InformationWebActivity.Contact page = (InformationWebActivity.Contact) bridge(portal);
        // Sent first, so the screen knows the content id and share url that the collect and share
        // calls below act on.
        page.titleBar(NEWS_TITLE);
        // Each collect call toggles the item: the first adds NW2 to the news collection (kind
        // 1220), the second removes it again. waitFor fetches the list anew until the server
        // agrees.
        page.collect();
        waitFor(() -> collected(1220).contains("NW2"));
        page.collect();
        waitFor(() -> !collected(1220).contains("NW2"));
        // share runs on its own thread, as a real page call would; the helper then idles the main
        // looper so the share sheet is showing before a platform is picked.
        onBridgeThread(page::share);
        HomeTestSupport.pickSharePlatform();
        assertEquals("http://app.example:83/MobileWebV2/news/share.html?id=NW2", lastSharedUrl());

        // A link on the portal opens the article page.
        WebView web = HomeTestSupport.webView(portal.getWindow().getDecorView());
        // Calling the WebView client's shouldOverrideUrlLoading with a detail link stands for a
        // tap inside the page; the portal is expected to start the article activity instead of
        // loading the link itself.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://app.portal.example:83/MobileWebV2/news/detail.html?id=NW2&Token=x");
        InformationDetailWebActivity article = open(shadowOf(portal).getNextStartedActivity(), InformationDetailWebActivity.class);
        // The link carried Token=x; the article must load with the user's own token in its place.
        assertTrue(lastLoadedUrl(article).endsWith("id=NW2&Token=" + AppConfig.getInstance().getToken()));
        InformationDetailWebActivity.Contact articlePage = (InformationDetailWebActivity.Contact) bridge(article);
        articlePage.titleBar(NEWS_TITLE);
        articlePage.collect();
        waitFor(() -> collected(1220).contains("NW2"));
        articlePage.collect();
        waitFor(() -> !collected(1220).contains("NW2"));
        onBridgeThread(articlePage::share);
        // The article's share sheet builds its rows for the article, not for the portal that shared first.
        RecyclerView platforms = ShadowDialog.getLatestDialog().findViewById(R.id.horizontallistview);
        assertSame(article, platforms.getAdapter().createViewHolder(platforms, 0).itemView.getContext());
        HomeTestSupport.pickSharePlatform();
        // By now NW2 has been shared twice, once from the portal and once from the article.
        // Counting the matching urls, rather than reading only the last one, checks that both
        // shares were recorded.
        assertEquals(2, OnekeyShare.sharedItems().stream().filter(item -> item.get("url").toString().contains("id=NW2")).count());
    }

    private static Intent newsMoreIntent() {
        MainActivity home = HomeTestSupport.openHome();
        // The news-more view may not exist right after setup, so the looper runs until it can be
        // found.
        waitFor(() -> home.findViewById(R.id.v_tv_homepageFragment_news_more) != null);
        home.findViewById(R.id.v_tv_homepageFragment_news_more).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void newsPageBannersOpenEachKindOfAdvert() {
        login();
        InformationWebActivity portal = open(newsMoreIntent(), InformationWebActivity.class);
        InformationWebActivity.Contact page = (InformationWebActivity.Contact) bridge(portal);
        // Each row gives a banner message, the activity it must start, and text the started
        // intent's url extra must contain. Type 5 opens a news article, type 6 a school page, and
        // EventType 0 with an AdverUrl opens the raffle page.
        String[][] adverts = {
                {"{\"id\":\"NW4\",\"type\":5,\"EventType\":1}", InformationDetailWebActivity.class.getName(), "detail.html?id=NW4"},
                {"{\"id\":\"S1\",\"type\":6,\"EventType\":1}", ArtSchoolInfoWebActivity.class.getName(), "academyHome.html?Id=S1"},
                {"{\"id\":\"\",\"type\":0,\"EventType\":0,\"AdverUrl\":\"http://app.example:83/MobileWebV2/LuckyDraw/index.html\"}",
                        HomePageRaffleWebActivity.class.getName(), "LuckyDraw"},
        };
        for (String[] advert : adverts) {
            page.banner(advert[0]);
            Intent intent = shadowOf(portal).getNextStartedActivity();
            assertEquals(advert[1], intent.getComponent().getClassName());
            assertTrue(intent.getStringExtra("url").contains(advert[2]));
        }
        // With EventType -1 nothing may start. The loop has already taken every earlier intent, so
        // null here means this banner started nothing.
        page.banner("{\"id\":\"X\",\"type\":0,\"EventType\":-1}");
        assertNull(shadowOf(portal).getNextStartedActivity());
    }

    @Test
    public void materialLibraryCollectsAndShares() {
        DataWebActivity library = fromHome(R.id.v_tv_homepageFragment_top_zlk, DataWebActivity.class);
        assertTrue(lastLoadedUrl(library).startsWith("http://app.example:83/MobileWebV2/data/findex.html?Token="));
        DataWebActivity.Contact page = (DataWebActivity.Contact) bridge(library);
        // Before login, the page's needLogin call must send the user to the login screen.
        page.needLogin();
        assertEquals(LoginActivity.class.getName(), shadowOf(library).getNextStartedActivity().getComponent().getClassName());

        login();
        page.titleBar("{\"title\":\"素描静物范画\",\"contentID\":\"D1\",\"collectStat\":0,"
                + "\"shareUrl\":{\"url\":\"http://app.example:83/MobileWebV2/data/share.html?id=D1\",\"cover\":\"\"}}");
        View collect = library.findViewById(R.id.ibtn_title_bar_right);
        // The collect button is expected to appear only once the title-bar message has been
        // handled, so the test waits for it.
        waitFor(() -> collect.getVisibility() == View.VISIBLE);
        // The native button and the page's collect call act on one state: the tap selects it, and
        // the page call clears it again.
        collect.performClick();
        waitFor(collect::isSelected);
        page.collect();
        waitFor(() -> !collect.isSelected());
        // The second title-bar button shares from the native side; the page's share call below
        // must share the same url.
        library.findViewById(R.id.ibtn_title_bar_right_two).performClick();
        HomeTestSupport.pickSharePlatform();
        assertEquals("http://app.example:83/MobileWebV2/data/share.html?id=D1", lastSharedUrl());
        // The share library records one more share here, and the backend is then expected to
        // receive the statistic checked below.
        onBridgeThread(page::share);
        HomeTestSupport.pickSharePlatform();
        assertEquals("http://app.example:83/MobileWebV2/data/share.html?id=D1", lastSharedUrl());
        // The share is reported with the material, its kind and the share source.
        waitFor(() -> "{\"Operate\":\"D1\",\"ClassPath\":30,\"SourceType\":1}".equals(backend.BackendServer.lastStatistic()));
    }

    @Test
    public void artSchoolsSearchByNameAndASchoolPageCollectsSharesAndCalls() {
        ArtSchoolWebActivity schools = fromHome(R.id.v_tv_homepageFragment_top_ykyx, ArtSchoolWebActivity.class);
        // The school list loads with the token appended, even though no user is logged in yet.
        assertTrue(lastLoadedUrl(schools).contains("academy/academyList.html?Token="));
        WebView list = HomeTestSupport.webView(schools.getWindow().getDecorView());
        // A link to a school's home page opens the school screen. The intent is kept and opened
        // only after the login further down.
        shadowOf(list).getWebViewClient().shouldOverrideUrlLoading(list, "http://app.example:83/MobileWebV2/academy/academyHome.html?Id=S3");
        Intent schoolPage = shadowOf(schools).getNextStartedActivity();
        assertEquals(ArtSchoolInfoWebActivity.class.getName(), schoolPage.getComponent().getClassName());

        schools.findViewById(R.id.ibtn_title_bar_right_two).performClick();
        ArtSchoolSearchActivity search = open(shadowOf(schools).getNextStartedActivity(), ArtSchoolSearchActivity.class);
        ((EditText) search.findViewById(R.id.v_et_artSchoolSearchActivity_search)).setText("美术");
        ListView found = search.findViewById(R.id.v_lv_artSchoolSearch_list);
        // Typing alone runs the search, with no button pressed; the query is expected to match
        // exactly two schools.
        waitFor(() -> found.getAdapter().getCount() == 2);
        // getView with a null convertView builds a fresh row; clicking it must start the page of
        // the first match, school S1.
        found.getAdapter().getView(0, null, found).performClick();
        assertTrue(shadowOf(search).getNextStartedActivity().getStringExtra("url").contains("academyHome.html?Id=S1"));

        // Logging in before the kept school intent is opened lets that page collect.
        login();
        ArtSchoolInfoWebActivity school = open(schoolPage, ArtSchoolInfoWebActivity.class);
        ((ArtSchoolInfoWebActivity.Contact) bridge(school)).titleBar("{\"title\":\"中央音乐学院\",\"contentID\":\"S3\",\"collectStat\":0,"
                + "\"shareUrl\":{\"url\":\"http://app.example:83/MobileWebV2/academy/share.html?Id=S3\",\"cover\":\"\"}}");
        View collect = school.findViewById(R.id.ibtn_title_bar_right);
        waitFor(() -> collect.getVisibility() == View.VISIBLE);
        collect.performClick();
        // Kind 1228 is the school collection; the button toggles S3 in and out of it, the same as
        // the page's collect does for news.
        waitFor(() -> collected(1228).contains("S3"));
        collect.performClick();
        waitFor(() -> !collected(1228).contains("S3"));
        school.findViewById(R.id.ibtn_title_bar_right_two).performClick();
        HomeTestSupport.pickSharePlatform();
        assertEquals("http://app.example:83/MobileWebV2/academy/share.html?Id=S3", lastSharedUrl());

        // A tel: link starts a direct ACTION_CALL only when CALL_PHONE is granted, so the
        // permission is granted just before.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        WebView page = HomeTestSupport.webView(school.getWindow().getDecorView());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:01066666666");
        Intent call = shadowOf(school).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01066666666", call.getDataString());
    }

    @Test
    public void volunteeringPageShowsItsTitleBarAndShares() {
        login();
        VolunteerWebActivity volunteer = fromHome(R.id.v_tv_homepageFragment_top_zytb, VolunteerWebActivity.class);
        assertEquals("http://app.eduapp.example:83/MobileNew/volunteer/apply.html?Token=" + AppConfig.getInstance().getToken(),
                lastLoadedUrl(volunteer));
        ((VolunteerWebActivity.Contact) bridge(volunteer)).setMessage("{\"windowTitle\":\"志愿填报\",\"shareOr\":true}");
        View share = volunteer.findViewById(R.id.ibtn_title_bar_right_two);
        // setMessage with shareOr true is expected to show the share button and the title bar; the
        // wait covers the update being posted.
        waitFor(() -> share.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, volunteer.findViewById(R.id.ll_title_bar).getVisibility());
        share.performClick();
        HomeTestSupport.pickSharePlatform();
        // The shared url is the loaded url without its Token query.
        assertEquals("http://app.eduapp.example:83/MobileNew/volunteer/apply.html", lastSharedUrl());
    }

    @Test
    public void organisationPageOpensItsQuestionsAndAlbum() {
        // Opened directly with organisation G1 in the UserID extra; the loaded URL must carry it
        // as userid.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MechHomePageActivity.class).putExtra("UserID", "G1");
        MechHomePageActivity mech = Robolectric.buildActivity(MechHomePageActivity.class, intent).setup().get();
        assertTrue(lastLoadedUrl(mech).startsWith("http://app.school.example:83/MobileWeb/PersonalHomepageV2/JGhome.html?userid=G1"));
        MechHomePageActivity.Contact page = (MechHomePageActivity.Contact) bridge(mech);
        // GoToApp with Type MyQuestion opens the questions screen for that user, and Type Myphoto
        // opens another MechHomePageActivity pointed at the album page.
        page.GoToApp("{\"Type\":\"MyQuestion\",\"Userid\":\"G1\"}");
        Intent questions = shadowOf(mech).getNextStartedActivity();
        assertEquals(MyQuestonsAnswersActivity.class.getName(), questions.getComponent().getClassName());
        assertEquals("G1", questions.getStringExtra("UserID"));
        page.GoToApp("{\"Type\":\"Myphoto\",\"Userid\":\"G1\"}");
        MechHomePageActivity album = open(shadowOf(mech).getNextStartedActivity(), MechHomePageActivity.class);
        assertTrue(lastLoadedUrl(album).endsWith("JGPhotoList.html?userid=G1"));

        WebView web = HomeTestSupport.webView(album.getWindow().getDecorView());
        // A link whose param JSON has Action 200 must open the login screen, while the album
        // screen stays open.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://app.school.example:83/x.html?param={\"Action\":200}");
        assertEquals(LoginActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
        assertFalse(album.isFinishing());
        // Runs the looper a little longer, so replies still in flight are handled before the test
        // ends.
        settle(100);
    }
}
