package com.xy.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateTimeUtilsTest {

    /** A date without its time does not match the patterns: no relative time and no countdown. */
    @Test
    public void dateWithoutTimeGivesNothing() {
        assertEquals("", DateTimeUtils.formatRelativeTime("2026-12-01"));
        assertEquals(0, DateTimeUtils.getMillisUntil("2026-12-01"));
    }
}
