// Stand-in for Umeng's MobclickAgent (com.umeng.analytics.MobclickAgent); the analytics service is not
// rebuilt here. Each call is recorded as "method:argument" (a context by its class's simple name), and a test
// reads them with recordedEvents().
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    private static final List<String> events = new ArrayList<String>();

    public static void onResume(Context context) {
        record("onResume:" + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        record("onPause:" + context.getClass().getSimpleName());
    }

    public static void onPageStart(String pageName) {
        record("onPageStart:" + pageName);
    }

    public static void onPageEnd(String pageName) {
        record("onPageEnd:" + pageName);
    }

    /**
     * The context is not recorded for reportError, and the error text goes nowhere, whereas
     * Umeng's agent sends it to its service.
     */
    public static void reportError(Context context, String error) {
        record("reportError:" + error);
    }

    /** For tests: the calls recorded so far, oldest first. */
    public static List<String> recordedEvents() {
        synchronized (events) {
            return new ArrayList<String>(events);
        }
    }

    /** For tests: forgets the recorded calls. */
    public static void clearRecordedEvents() {
        synchronized (events) {
            events.clear();
        }
    }

    private static void record(String event) {
        synchronized (events) {
            events.add(event);
        }
    }
}
