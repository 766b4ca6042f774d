/*
 * Static helpers that write log lines under one tag and test or compare strings while accepting
 * null.
 */
package util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * Text checks, the app's log and its analytics events (written to the log).
 */
public final class StringUtils {

  private static final String TAG = "Notes";

  private StringUtils() {
  }

  public static void trackEvent(Context context, String category, String action, String label, String value) {
    // Writes a single info line that joins the four parts with slashes; a null part prints as
    // "null".
    Log.i(TAG, "event " + category + " / " + action + " / " + label + " / " + value);
  }

  public static void log(Context context, String message) {
    // The line is prefixed with the caller's class name, so context must not be null.
    Log.d(TAG, context.getClass().getSimpleName() + ": " + message);
  }

  public static boolean isSameText(String first, String second) {
    // Returns true when both strings are null or both are equal; a single null gives false.
    return TextUtils.equals(first, second);
  }

  public static boolean isBlank(String text) {
    // Text made only of whitespace counts as blank here, whereas isEmpty does not trim.
    return text == null || text.trim().isEmpty();
  }

  public static boolean isEmpty(String text) {
    return text == null || text.isEmpty();
  }
}
