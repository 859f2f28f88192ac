/*
 * Opens the daily-audio list from home's "more" link and checks its four rows in both sort orders.
 * It then checks the two ways of starting playback. Both send intents to AudioPlayService, which
 * lastStartedService reads back. Play-all sets IsPlayAll and marks the first item playing, while a
 * row tap clears IsPlayAll and marks only that row. playList is shared by both checks and asserts
 * the play type first.
 */
package com.xy.xyb.fragment.home;

import static com.xy.xyb.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.xy.xyb.HomeTestSupport;
import com.xy.xyb.R;
import com.xy.xyb.audio.AudioPlayService;
import com.xy.xyb.model.course.AudioPlayInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The daily-audio panel (3766): sorting, play all and playing one row through the audio service. */
@RunWith(RobolectricTestRunner.class)
public class AudioDaysListFragmentTest {

    private static String title(ListView list, int position) {
        return ((AudioPlayInfoModel) list.getAdapter().getItem(position)).getAudioTitle();
    }

    private static ArrayList<AudioPlayInfoModel> playList(Intent start) {
        // The default 0 is returned when the extra is absent, so a missing play type fails here as
        // well.
        assertEquals(1, start.getIntExtra("AudioPlayType", 0));
        // Unchecked cast: the list travels as a Serializable extra.
        return (ArrayList<AudioPlayInfoModel>) start.getSerializableExtra("AudioPlayList");
    }

    @Test
    public void listSortsAndPlaysAllOrOneRow() {
        HomeTestSupport.startApp();
        HomeTestSupport.login();
        Activity home = HomeTestSupport.openHome();
        waitFor(() -> home.findViewById(R.id.v_tv_homepageFragment_audio_more) != null);
        home.findViewById(R.id.v_tv_homepageFragment_audio_more).performClick();
        waitFor(() -> home.findViewById(R.id.lv_audio_home_list) != null
                && ((ListView) home.findViewById(R.id.lv_audio_home_list)).getAdapter().getCount() == 4);
        ListView list = home.findViewById(R.id.lv_audio_home_list);
        assertEquals("如何准备美术校考", title(list, 0));
        assertEquals("顺序", ((TextView) home.findViewById(R.id.tv_audio_home_list_orderby)).getText().toString());

        // Tapping the sort label switches to the reverse order; the wait ends once the first row
        // shows the reordered list.
        home.findViewById(R.id.tv_audio_home_list_orderby).performClick();
        waitFor(() -> "考前一周的作息".equals(title(list, 0)));
        assertEquals("倒序", ((TextView) home.findViewById(R.id.tv_audio_home_list_orderby)).getText().toString());

        HomeTestSupport.settle(100);
        home.findViewById(R.id.tv_audio_home_list_all).performClick();
        Intent all = HomeTestSupport.lastStartedService(AudioPlayService.class);
        assertTrue(all.getBooleanExtra("IsPlayAll", false));
        assertTrue(playList(all).get(0).isPlaying());

        // Builds a row view for position 2 and passes it to performItemClick as a tap on the third
        // row; in the reversed order, that row is the one asserted below.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        Intent one = HomeTestSupport.lastStartedService(AudioPlayService.class);
        // The default is true, so a missing extra fails as well as a true one.
        assertEquals(false, one.getBooleanExtra("IsPlayAll", true));
        ArrayList<AudioPlayInfoModel> played = playList(one);
        assertTrue(played.get(2).isPlaying() && !played.get(0).isPlaying());
        assertEquals("声乐考试选曲", played.get(2).getAudioTitle());
        HomeTestSupport.settle(100);
    }
}
