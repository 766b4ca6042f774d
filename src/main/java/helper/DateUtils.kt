package helper

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Parses a date the older note tables kept as text, written as the app shows dates
 * ("EEE, MMM dd yyyy hh:mm:ss a"), into epoch milliseconds; 0 when the text is no such date.
 */
fun parseDate(text: String): Long {
    return try {
        SimpleDateFormat("EEE, MMM dd yyyy hh:mm:ss a", Locale.getDefault()).parse(text)?.time ?: 0L
    } catch (e: ParseException) {
        0L
    }
}
