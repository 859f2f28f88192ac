/*
 * Exercises HomePageManage in two ways: organisation lists paged through a list listener, and a
 * search paged through the plain request callback. A final collect call must report its failure
 * through onFailure. The fields record what the listeners receive, in order, and each wait polls
 * one of those records because the replies arrive asynchronously.
 */
package com.xy.xyb.http;

import static com.xy.xyb.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import com.xy.xyb.HomeTestSupport;
import com.xy.xyb.model.homepage.MechListModel;
import com.xy.xyb.model.homepage.MechModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The paging and the failures the organisation lists and the collect buttons rest on. */
@RunWith(RobolectricTestRunner.class)
public class HomePageManageTest {
    /**
     * Organisation names in the order onItemLoaded reports them. The list is never cleared, so
     * later loads append after earlier pages.
     */
    private final List<String> names = new ArrayList<>();
    /**
     * One entry per callback: either the success value or "failed: " followed by the failure
     * message.
     */
    private final List<Object> replies = new ArrayList<>();
    /**
     * The firstPage flag of each finished load, or null for a load error, so an error shows up as
     * a null in the compared list.
     */
    private final List<Boolean> loads = new ArrayList<>();

    @Before
    public void setUp() {
        HomeTestSupport.startApp();
    }

    private final OnHttpRequestCallback callback = new OnHttpRequestCallback() {
        public void onSuccess(int code, Object value) { replies.add(value); }
        public void onSuccessCode(int code, int value) { }
        public void onFailure(int code, Object message) { replies.add("failed: " + message); }
    };

    @Test
    public void organisationPagesFollowEachOtherAndTheFirstReplacesTheList() {
        HomePageManage manage = new HomePageManage();
        // With three per page, the four organisations take two pages, three and then one.
        manage.setPageSize(3);
        manage.initListListener(RuntimeEnvironment.getApplication(), new OnListInfoItemLoadListener() {
            public void onStart() { }
            public void onItemLoaded(Object item) { names.add(((MechModel) item).getName()); }
            public void onListLoaded(boolean firstPage) { loads.add(firstPage); }
            public void onLoadError(boolean firstPage, int code, String message) { loads.add(null); }
        });
        manage.loadMechList(0, 0, 0, 0);
        waitFor(() -> loads.size() == 1);
        manage.loadNextPage();
        waitFor(() -> loads.size() == 2);
        // The first load reports firstPage true and loadNextPage reports false.
        assertEquals(List.of(true, false), loads);
        assertEquals(List.of("青松画室", "舞韵艺术培训", "和声音乐学校", "启明画室"), names);

        // A new loadMechList starts from its first page. Its items follow the four earlier names,
        // so index 4 holds its first item.
        manage.loadMechList(5, 2, 0, 0);
        waitFor(() -> loads.size() == 3);
        assertEquals("启明画室", names.get(4));
    }

    @Test
    public void searchPagesUseTheLastSearchAndFailuresReachTheCallback() {
        HomeTestSupport.login();
        HomePageManage manage = new HomePageManage();
        // With one result per page, each reply's list holds a single organisation, and the second
        // one comes only from loadNextPage reusing the last search.
        manage.setPageSize(1);
        manage.initialize(RuntimeEnvironment.getApplication(), callback);
        manage.search(2310, "画室");
        waitFor(() -> replies.size() == 1);
        manage.loadNextPage();
        waitFor(() -> replies.size() == 2);
        assertEquals("青松画室", ((List<MechListModel>) replies.get(0)).get(0).getName());
        assertEquals("启明画室", ((List<MechListModel>) replies.get(1)).get(0).getName());

        // The failure message reaches onFailure, which the callback above prefixes with "failed:
        // ".
        manage.collectAllType2("D1", 7);
        waitFor(() -> replies.size() == 3);
        assertEquals("failed: 收藏失败", replies.get(2));
    }
}
