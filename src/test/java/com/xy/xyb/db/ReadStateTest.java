/*
 * Saves a read state for one key and two positions for another through ReadStatusHelper and
 * ReadPositionHelper. It then re-inits both singletons and checks what they report. The second
 * savePosition must overwrite the first, and keys that were never saved must report absent.
 */
package com.xy.xyb.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.xy.xyb.CourseTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What was read and where to resume stay in xyb.db for a helper opened afresh. */
@RunWith(RobolectricTestRunner.class)
public class ReadStateTest {

    @Test
    public void readStateAndPositionSurviveANewHelper() {
        CourseTests.launch();
        Application app = RuntimeEnvironment.getApplication();
        ReadStatusHelper.getInstance().init(app);
        ReadPositionHelper.getInstance().init(app);
        ReadStatusHelper.getInstance().saveState("A7101", 1);
        ReadPositionHelper.getInstance().savePosition("P7101", 1);
        // Same key saved twice: getPosition below expects 2, so the later save replaces the
        // earlier one.
        ReadPositionHelper.getInstance().savePosition("P7101", 2);

        // Re-initialising stands for a helper opened afresh, so the asserts read what was stored
        // under these keys.
        ReadStatusHelper.getInstance().init(app);
        ReadPositionHelper.getInstance().init(app);
        assertTrue(ReadStatusHelper.getInstance().hasState("A7101"));
        assertFalse(ReadStatusHelper.getInstance().hasState("A7102"));
        assertEquals(2, ReadPositionHelper.getInstance().getPosition("P7101"));
        assertFalse(ReadPositionHelper.getInstance().hasPosition("P7102"));
    }
}
