package helper

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Parses a date the older note tables kept as text ("2019-03-04 10:20:30", or without the
 * seconds or the time; UTC, as the migrations read them) into epoch milliseconds; 0 when the text
 * is no such date.
 */
fun parseDate(text: String): Long {
    for (pattern in arrayOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd")) {
        val format = SimpleDateFormat(pattern, Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        try {
            return format.parse(text)!!.time
        } catch (e: ParseException) {
        }
    }
    return 0L
}
