/*
 * Stand-in for EmojiUtil of the live video SDK's UI module (com.bokecc.livemodule), which no
 * registry here serves. An emoji travels in chat text as an eight-character marker "[emo:NN]",
 * NN its two-digit index; on screen it shows as a placeholder disc in the emoji's own colour.
 * a holds those colours, one per emoji, and last an entry for the panel's delete key.
 * a(context, text) turns the markers in a text into the discs, a(context, editText, index) types
 * an emoji into an input box, and a(editText) deletes backwards, a whole emoji at a time.
 */
package com.bokecc.livemodule.live.chat.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiUtil {

    public static final Integer[] a = {
            0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047, 0xFF00897B, 0xFF1E88E5, 0xFF3949AB,
            0xFF8E24AA, 0xFFD81B60, 0xFF6D4C41, 0xFF757575, 0xFFC0CA33, 0xFF00ACC1, 0xFFFFB300,
            0xFFF4511E, 0xFF546E7A,
            0 // the delete key
    };

    private static final Pattern MARKER = Pattern.compile("\\[emo:(\\d\\d)\\]");

    /** Shows each emoji marker in text as its disc. */
    public static void a(Context context, SpannableString text) {
        Matcher matcher = MARKER.matcher(text);
        while (matcher.find()) {
            int index = Integer.parseInt(matcher.group(1));
            if (index < a.length - 1) {
                text.setSpan(new ImageSpan(disc(context, index)), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /** Types the emoji at index into the input box, in place of the selection. */
    public static void a(Context context, EditText editText, int index) {
        SpannableString emoji = new SpannableString(String.format(Locale.US, "[emo:%02d]", index));
        a(context, emoji);
        int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
        int end = Math.max(0, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
        editText.getText().replace(start, end, emoji);
    }

    /** Deletes the selection, or else the emoji or the character before the cursor. */
    public static void a(EditText editText) {
        Editable text = editText.getText();
        int start = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
        int end = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
        if (end <= 0) {
            return;
        }
        if (start == end) {
            Matcher matcher = MARKER.matcher(text.subSequence(0, end));
            start = end - 1;
            while (matcher.find()) {
                if (matcher.end() == end) {
                    start = matcher.start();
                }
            }
        }
        text.delete(Math.max(0, start), end);
    }

    private static GradientDrawable disc(Context context, int index) {
        int size = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
        GradientDrawable disc = new GradientDrawable();
        disc.setShape(GradientDrawable.OVAL);
        disc.setColor(a[index]);
        disc.setBounds(0, 0, size, size);
        return disc;
    }
}
