/*
 * Opens the organisation list and the Home search from their Home buttons, building each screen
 * from the intent its tap recorded. Filters are chosen by finding the row with a given text in the
 * latest popup window and clicking it, then waiting until the list's count or names match what the
 * server holds for that filter. Search results open detail screens, whose collect, share, image
 * loading and saving are checked. The last test ends with the result the image pager returns.
 */
package com.xy.xyb.activity.homepage;

import static com.xy.xyb.HomeTestSupport.bridge;
import static com.xy.xyb.HomeTestSupport.lastLoadedUrl;
import static com.xy.xyb.HomeTestSupport.login;
import static com.xy.xyb.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xy.utils.PathUtils;
import com.xy.xyb.HomeTestSupport;
import com.xy.xyb.R;
import com.xy.xyb.activity.MainActivity;
import com.xy.xyb.activity.other.ImageAndContentPagerActivity;
import com.xy.xyb.fragment.other.ImageDetailFragment;
import com.xy.xyb.model.homepage.MechModel;
import com.xy.xyb.model.media.ExtraLargeImageInfoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Organisations (2303, 2310) with their filters, and the material search (2620) with its detail screens. */
@RunWith(RobolectricTestRunner.class)
public class MechAndSearchTest {

    @Before
    public void setUp() {
        HomeTestSupport.startApp();
    }

    private static <T extends Activity> T open(Intent intent, Class<T> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static <T extends Activity> T fromHome(int button, Class<T> screen) {
        MainActivity home = HomeTestSupport.openHome();
        home.findViewById(button).performClick();
        // A tap that starts nothing leaves getNextStartedActivity null, which makes open fail on
        // getComponent.
        return open(shadowOf(home).getNextStartedActivity(), screen);
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // Every adapter item is cast to MechModel, so this applies only to organisation lists; any
        // other item type throws.
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(((MechModel) list.getAdapter().getItem(i)).getName());
        return names;
    }

    /** Picks the entry with the given text in the drop-down list that is showing. */
    private static void pick(String label) {
        // The latest popup window is the drop-down the last label click opened, and its content
        // view is taken to be the ListView itself.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every position gets a fresh row from a null convertView, so rows that would be off
            // screen are checked too, and the clicked row is that fresh view.
            View row = list.getAdapter().getView(i, null, list);
            // Only the row's first TextView in depth-first order is compared, so a label held in a
            // later text view will not match.
            if (label.equals(firstText(row))) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        // Reaching here means no row's first text equals the label; the error names the missing
        // label.
        throw new AssertionError("no " + label);
    }

    private static String firstText(View view) {
        // Depth-first: a TextView returns its text, a group tries its children in order, and null
        // means no TextView was found below.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((android.view.ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    @Test
    public void organisationsFilterBySpecialtyProvinceAndOrder() {
        MechActivity mechs = fromHome(R.id.v_tv_homepageFragment_top_ykjg, MechActivity.class);
        ListView list = mechs.findViewById(R.id.lv_master_list);
        // Unfiltered, all four organisations come back in the server's order.
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals(List.of("青松画室", "舞韵艺术培训", "和声音乐学校", "启明画室"), names(list));

        mechs.findViewById(R.id.ll_specialty_label).performClick();
        pick("美术");
        waitFor(() -> list.getAdapter().getCount() == 3);
        // The label shows the heading and the choice joined by a slash.
        assertEquals("专业/美术", ((TextView) mechs.findViewById(R.id.tv_specialty_label_name)).getText().toString());

        // Runs the looper briefly, so the last filter's reply and the popup's dismissal are
        // handled before the next drop-down opens.
        HomeTestSupport.settle(100);
        mechs.findViewById(R.id.ll_district_label).performClick();
        pick("上海市");
        // Filters combine: the art specialty plus Shanghai leaves one organisation.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(List.of("启明画室"), names(list));
        assertEquals("上海市", ((TextView) mechs.findViewById(R.id.tv_district_label_name)).getText().toString());

        HomeTestSupport.settle(100);
        mechs.findViewById(R.id.ll_district_label).performClick();
        // 全部 clears one filter at a time: clearing the district gives back the three art
        // organisations, and then clearing the specialty gives back all four.
        pick("全部");
        waitFor(() -> list.getAdapter().getCount() == 3);
        HomeTestSupport.settle(100);
        mechs.findViewById(R.id.ll_specialty_label).performClick();
        pick("全部");
        waitFor(() -> list.getAdapter().getCount() == 4);
        HomeTestSupport.settle(100);
        mechs.findViewById(R.id.ll_order_label_name).performClick();
        pick("综合");
        // The 综合 order keeps the count at four but reorders the rows, so the wait compares the
        // whole name sequence.
        waitFor(() -> names(list).equals(List.of("青松画室", "和声音乐学校", "舞韵艺术培训", "启明画室")));

        // A row and its photos open the organisation's page and its album.
        list.getAdapter().getView(0, null, list).performClick();
        // The first row must open organisation G1's page, passing its id in UserID.
        Intent page = shadowOf(mechs).getNextStartedActivity();
        assertEquals(MechHomePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("G1", page.getStringExtra("UserID"));
    }

    @Test
    public void searchOrganisationsAndMaterialsAsImagesAndAsText() {
        HomePageSearchActivity search = fromHome(R.id.v_ll_homePageFragment_search_n, HomePageSearchActivity.class);
        // The filter button opens a popup; its txl_show_mech entry switches the search to
        // organisations.
        search.findViewById(R.id.txl_btn_saixuan).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txl_show_mech).performClick();
        ((EditText) search.findViewById(R.id.txl_et_search)).setText("画室");
        search.findViewById(R.id.txl_tiv_search).performClick();
        ListView mechs = search.findViewById(R.id.txl_seek_mech_lv);
        // The adapter may still be unset until the first results arrive, hence the null check
        // before the count.
        waitFor(() -> mechs.getAdapter() != null && mechs.getAdapter().getCount() == 2);
        // The second result is expected to be organisation G4.
        mechs.performItemClick(mechs.getAdapter().getView(1, null, mechs), 1, 1);
        assertEquals("G4", shadowOf(search).getNextStartedActivity().getStringExtra("UserID"));

        search.findViewById(R.id.txl_btn_saixuan).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txl_show_ziliao).performClick();
        ((EditText) search.findViewById(R.id.txl_et_search)).setText("范画");
        // The radio buttons choose image or text materials. The grid and list views are only found
        // after a search of that kind, so the waits check for null first.
        search.findViewById(R.id.txl_seek_data_rb_tupian).performClick();
        search.findViewById(R.id.txl_tiv_search).performClick();
        waitFor(() -> search.findViewById(R.id.txl_seek_data_tupian_gv) != null
                && ((AdapterView<?>) search.findViewById(R.id.txl_seek_data_tupian_gv)).getAdapter().getCount() == 3);

        ((EditText) search.findViewById(R.id.txl_et_search)).setText("乐理");
        // Switching to text with a new query should give one result, in the text list instead of
        // the image grid.
        search.findViewById(R.id.txl_seek_data_rb_tuwen).performClick();
        search.findViewById(R.id.txl_tiv_search).performClick();
        waitFor(() -> search.findViewById(R.id.txl_seek_data_tuwen_lv) != null
                && ((AdapterView<?>) search.findViewById(R.id.txl_seek_data_tuwen_lv)).getAdapter().getCount() == 1);
    }

    @Test
    public void textMaterialCollectsAndShares() {
        login();
        HomePageSearchActivity search = fromHome(R.id.v_ll_homePageFragment_search_n, HomePageSearchActivity.class);
        search.findViewById(R.id.txl_btn_saixuan).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txl_show_ziliao).performClick();
        ((EditText) search.findViewById(R.id.txl_et_search)).setText("乐理");
        search.findViewById(R.id.txl_seek_data_rb_tuwen).performClick();
        search.findViewById(R.id.txl_tiv_search).performClick();
        // The same text search as in the previous test, this time with a user logged in, so the
        // detail page can collect.
        waitFor(() -> search.findViewById(R.id.txl_seek_data_tuwen_lv) != null
                && ((AdapterView<?>) search.findViewById(R.id.txl_seek_data_tuwen_lv)).getAdapter().getCount() == 1);
        ListView texts = search.findViewById(R.id.txl_seek_data_tuwen_lv);
        texts.getAdapter().getView(0, null, texts).performClick();
        DataDetailWebActivity detail = open(shadowOf(search).getNextStartedActivity(), DataDetailWebActivity.class);
        // The detail page loads material D4 with the user's token appended.
        assertTrue(lastLoadedUrl(detail).startsWith("http://web.example:83/MobileWebV2/data/textDetail.html?id=D4&Token="));

        DataDetailWebActivity.Contact page = (DataDetailWebActivity.Contact) bridge(detail);
        page.titleBar("{\"title\":\"乐理知识要点\",\"contentID\":\"D4\",\"collectStat\":1,"
                + "\"shareUrl\":{\"url\":\"http://web.example:83/MobileWebV2/data/share.html?id=D4\",\"cover\":\"\"}}");
        View collect = detail.findViewById(R.id.ibtn_title_bar_right);
        waitFor(() -> collect.getVisibility() == View.VISIBLE);
        // collectStat 1 in the title-bar message makes the button start out selected; the two
        // collect calls below clear it and then set it again.
        waitFor(collect::isSelected);
        page.collect();
        waitFor(() -> !collect.isSelected());
        page.collect();
        waitFor(collect::isSelected);
        // The share call runs off the main thread; the main looper is then idled so the share
        // sheet is showing for the pick.
        HomeTestSupport.onBridgeThread(page::share);
        HomeTestSupport.pickSharePlatform();
        List<java.util.HashMap<String, Object>> shared = cn.sharesdk.onekeyshare.OnekeyShare.sharedItems();
        assertEquals("http://web.example:83/MobileWebV2/data/share.html?id=D4", shared.get(shared.size() - 1).get("url"));
    }

    @Test
    public void materialImageIsViewedCollectedAndSaved() {
        login();
        // The screen opens searching image materials: a search typed at once finds them.
        HomePageSearchActivity search = fromHome(R.id.v_ll_homePageFragment_search_n, HomePageSearchActivity.class);
        ((EditText) search.findViewById(R.id.txl_et_search)).setText("速写");
        search.findViewById(R.id.txl_tiv_search).performClick();
        waitFor(() -> search.findViewById(R.id.txl_seek_data_tupian_gv) != null
                && ((AdapterView<?>) search.findViewById(R.id.txl_seek_data_tupian_gv)).getAdapter().getCount() == 1);
        AdapterView<?> grid = search.findViewById(R.id.txl_seek_data_tupian_gv);
        // The click listener sits on the image view inside the grid cell, not on the cell, so the
        // image view is the one clicked.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_my_data_image).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        ImageAndContentPagerActivity pager = open(intent, ImageAndContentPagerActivity.class);
        // The pager shows the tapped material's title.
        assertEquals("速写人物范画", ((TextView) pager.findViewById(R.id.tv_image_title)).getText().toString());

        View collect = pager.findViewById(R.id.ibtn_title_bar_right_two);
        // The material starts out not collected, so the tap must select the button once the server
        // replies.
        assertFalse(collect.isSelected());
        collect.performClick();
        waitFor(collect::isSelected);
        ImageDetailFragment image = (ImageDetailFragment) pager.getSupportFragmentManager().getFragments().get(0);
        // Saving is tapped only after the fragment's load state reaches 2.
        waitFor(() -> image.getLoadState() == 2);
        pager.findViewById(R.id.ibtn_title_bar_right).performClick();
        // list() returns null while the directory does not exist, so the wait checks for null
        // before counting the files.
        File saved = new File(PathUtils.getInstance().getSaveDir());
        waitFor(() -> saved.list() != null && saved.list().length > 0);
        // The pager's image_info extra is a list of image models, and its first id D3 ties the
        // pager to the material that was tapped.
        assertTrue(((ArrayList<ExtraLargeImageInfoModel>) intent.getSerializableExtra("image_info")).get(0).getStrId().equals("D3"));
        pager.onBackPressed();
        // After the collect, a back press must set a result with isUpdate true.
        assertTrue(shadowOf(pager).getResultIntent().getBooleanExtra("isUpdate", false));
    }
}
