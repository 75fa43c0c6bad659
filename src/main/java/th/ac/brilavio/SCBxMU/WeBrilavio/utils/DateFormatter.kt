/*
 * Extension functions format a Date and parse a String using a given pattern and locale. The
 * DateFormatter object only forwards to them under two pairs of names.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Date.formatDate(format: String, locale: Locale): String {
    // A new SimpleDateFormat is made on each call, so no instance of this class, which is not
    // thread-safe, is shared between callers.
    val formatter = SimpleDateFormat(format, locale)
    return formatter.format(this)
}

fun String.parseDate(format: String, locale: Locale): Date {
    val formatter = SimpleDateFormat(format, locale)
    // This throws ParseException when the start of the text does not match the pattern.
    return formatter.parse(this)
}

/** The same two functions called as DateFormatter.formatDate / parseDate, or format / parse. */
object DateFormatter {
    fun formatDate(date: Date, format: String, locale: Locale): String = date.formatDate(format, locale)

    /**
     * A null text throws NullPointerException before any parsing is tried.
     */
    fun parseDate(text: String?, format: String, locale: Locale): Date = text!!.parseDate(format, locale)

    fun parse(date: String, format: String, locale: Locale): Date = date.parseDate(format, locale)

    fun format(date: Date, format: String, locale: Locale): String = date.formatDate(format, locale)
}
