package th.ac.brilavio.SCBxMU.WeBrilavio.utils

import java.util.Date
import java.util.Locale

/** The callers' DateFormatter.parse / DateFormatter.format forms of the date extensions. */
object DateFormatter {
    fun parse(date: String, format: String, locale: Locale): Date = date.parseDate(format, locale)

    fun format(date: Date, format: String, locale: Locale): String = date.formatDate(format, locale)
}
