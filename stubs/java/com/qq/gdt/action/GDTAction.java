// Stand-in for GDT's conversion-tracking GDTAction (com.qq.gdt.action.GDTAction); the ad service is not
// rebuilt here. Each logged action type is recorded, and a test reads them with loggedActions().
package com.qq.gdt.action;

import java.util.ArrayList;
import java.util.List;

public class GDTAction {

    private static final List<String> actions = new ArrayList<String>();

    public static void logAction(String actionType) {
        synchronized (actions) {
            actions.add(actionType);
        }
    }

    /** For tests: the action types logged so far, oldest first. */
    public static List<String> loggedActions() {
        synchronized (actions) {
            return new ArrayList<String>(actions);
        }
    }

    /** For tests: forgets the logged actions. */
    public static void clearLoggedActions() {
        synchronized (actions) {
            actions.clear();
        }
    }
}
