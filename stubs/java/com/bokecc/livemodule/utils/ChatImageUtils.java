/*
 * Stand-in for ChatImageUtils of the live video SDK's UI module (com.bokecc.livemodule), which no
 * registry here serves. A chat or question message carries an image as a marker "[img:URL]";
 * c(message) tells whether a message holds one, and a(message) gives its URL.
 */
package com.bokecc.livemodule.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatImageUtils {

    private static final Pattern IMAGE = Pattern.compile("\\[img:([^\\]\\s]+)\\]");

    /** True when the message holds an image marker. */
    public static boolean c(String message) {
        return message != null && IMAGE.matcher(message).find();
    }

    /** The URL of the message's first image, or null when it holds none. */
    public static String a(String message) {
        if (message == null) {
            return null;
        }
        Matcher matcher = IMAGE.matcher(message);
        return matcher.find() ? matcher.group(1) : null;
    }
}
