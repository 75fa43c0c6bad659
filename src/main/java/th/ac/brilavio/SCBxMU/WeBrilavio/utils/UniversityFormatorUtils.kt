package th.ac.brilavio.SCBxMU.WeBrilavio.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Rules for the result codes in the servers' answers: 20000 is success; codes of the 4xxxx
 * (request) and 5xxxx (server) classes are errors, which callers raise as ResponseErrorException.
 * Also the display forms of the servers' dates ("2024-01-31T14:05:00+07:00"): Thai dates use the
 * Buddhist year.
 */
class UniversityFormatorUtils private constructor() {

    companion object {
        val instance: UniversityFormatorUtils by lazy { UniversityFormatorUtils() }

        /** Kotlin callers' accessor form; on the JVM the property getter already holds getInstance(). */
        @JvmName("obtain")
        fun getInstance(): UniversityFormatorUtils = instance

        private const val FIRST_ERROR_CODE = 40000
        private const val LAST_ERROR_CODE = 59999
        private const val BUDDHIST_YEAR_OFFSET = 543

        fun formatTime(date: String?): String? = instance.formatTime(date)

        fun formatDateTimeAmPm(date: String?): String = instance.formatDateTimeAmPm(date)

        fun formatTimeAmPm(date: String?): String = instance.formatTimeAmPm(date)

        // shareway, qr: the callers' static form
        fun isUniversityCode(resultCode: Int): Boolean = instance.isUniversityCode(resultCode)
    }

    /**
     * Both ends count: 40000 and 59999 are errors, while 20000 and 60000 are not.
     */
    fun isErrorResultCode(resultCode: Int): Boolean = resultCode in FIRST_ERROR_CODE..LAST_ERROR_CODE

    /** A code of the university servers' error classes. */
    fun isUniversityCode(resultCode: Int): Boolean = isErrorResultCode(resultCode)

    private fun parse(date: String?): Date? {
        if (date.isNullOrBlank()) return null
        // Longest pattern first. parse ignores any text after a match, so trying "yyyy-MM-dd"
        // early would drop the time from every full timestamp.
        for (pattern in arrayOf("yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")) {
            try {
                // A new formatter is made for each pattern because SimpleDateFormat keeps parse
                // state and must not be shared across threads. Locale.US reads the same digits
                // whatever the app's language.
                return SimpleDateFormat(pattern, Locale.US).parse(date)
            } catch (e: ParseException) {
                // next pattern
            }
        }
        return null
    }

    private val locale: Locale
        get() = Locale(UniversityPrefs.getInstance().codeLang)

    private fun formatDate(date: String?, pattern: String): String {
        // Text that cannot be read comes back unchanged, and null comes back as "".
        val parsed = parse(date) ?: return date ?: ""
        val text = SimpleDateFormat(pattern, locale).format(parsed)
        if (locale.language != "th") return text
        val calendar = Calendar.getInstance().apply { time = parsed }
        val year = calendar.get(Calendar.YEAR).toString()
        // The Gregorian year text is swapped, so 2024 becomes 2567. Every occurrence of those four
        // digits in the text is replaced.
        return text.replace(year, (calendar.get(Calendar.YEAR) + BUDDHIST_YEAR_OFFSET).toString())
    }

    /** 24-hour time, "14:05"; null when the date cannot be read. */
    fun formatTime(date: String?): String? = parse(date)?.let { SimpleDateFormat("HH:mm", Locale.US).format(it) }

    /** "2:05 PM"; in Thai the 24-hour form, "14:05 น.". */
    fun formatTimeAmPm(date: String?): String {
        val parsed = parse(date) ?: return ""
        // Thai keeps the 24-hour clock and adds its hour suffix after a space.
        if (locale.language == "th") return SimpleDateFormat("HH:mm", locale).format(parsed) + " น."
        return SimpleDateFormat("h:mm a", locale).format(parsed)
    }

    /** English: "31 Jan 2024 2:05 PM"; Thai: the date only, "31 ม.ค. 2567". */
    fun formatDateTimeAmPm(date: String?): String =
            if (locale.language == "th") formatDate(date, "d MMM yyyy") else formatDate(date, "d MMM yyyy h:mm a")

    /** "31 January 2024", or "31 มกราคม 2567" in Thai. */
    fun formatLongDate(date: String?): String = formatDate(date, "d MMMM yyyy")

    // directory: a phone list as one text, entries apart by " ,\n" (the callers drop the newlines)
    fun joinDisplayContacts(contacts: List<th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PhoneNumber>): String =
            contacts.joinToString(" ,\n") { it.displayContact }
    // map: the route dots of the place search

    /** Density-independent pixels in screen pixels. */
    fun dpToPx(dp: Int): Int = Math.round(dp * android.content.res.Resources.getSystem().displayMetrics.density)
    // qr: the poll screens' page and date helpers
    /** True when page (1-based) is the last of count or past it. */
    fun isAtLeast(page: Int, count: Int): Boolean = page >= count

    /** True when now lies between start and end (a date that cannot be read leaves its side open). */
    fun isTodayAfter(start: String?, end: String?): Boolean {
        val now = Date()
        // Elvis binds tighter than &&, so each side defaults to true on its own. A now equal to
        // start or end still counts as between.
        return parse(start)?.let { !now.before(it) } ?: true && parse(end)?.let { !now.after(it) } ?: true
    }

    fun formatDate(date: String?): String = formatLongDate(date)

    /** The date as "yyyy-MM-dd HH:mm" (sorts in time order); the text as given when it cannot be read. */
    fun formatDateTime24(date: String?): String = parse(date)?.let { SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(it) } ?: date ?: ""
}
