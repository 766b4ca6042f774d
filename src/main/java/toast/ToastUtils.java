package toast;

import android.content.Context;
import android.text.format.DateUtils;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Toasts, and the time labels of the lists.
 */
public final class ToastUtils {

  private ToastUtils() {
  }

  public static void showToast(Context context, String message) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
  }

  /** A time relative to now, such as "5 minutes ago"; null counts as 0. */
  public static String formatTime(Long millis) {
    long time = millis == null ? 0L : millis;
    return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(),
        DateUtils.MINUTE_IN_MILLIS).toString();
  }

  public static String formatDate(String pattern, Long millis) {
    return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
  }
}
