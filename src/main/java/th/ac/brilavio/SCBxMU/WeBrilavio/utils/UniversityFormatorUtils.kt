package th.ac.brilavio.SCBxMU.WeBrilavio.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Rules for the result codes in the servers' answers: 20000 is success; codes of the 4xxxx
 * (request) and 5xxxx (server) classes are errors, which callers raise as ResponseErrorException.
 */
class UniversityFormatorUtils private constructor() {

    companion object {
        val instance: UniversityFormatorUtils by lazy { UniversityFormatorUtils() }

        /** Kotlin callers' accessor form; on the JVM the property getter already holds getInstance(). */
        @JvmName("obtain")
        fun getInstance(): UniversityFormatorUtils = instance

        private const val FIRST_ERROR_CODE = 40000
        private const val LAST_ERROR_CODE = 59999
    }

    fun isErrorResultCode(resultCode: Int): Boolean = resultCode in FIRST_ERROR_CODE..LAST_ERROR_CODE

    /** A code of the university servers' error classes. */
    fun isUniversityCode(resultCode: Int): Boolean = isErrorResultCode(resultCode)

    // about: dates of the servers' answers ("2024-05-01T14:30:00+07:00") as the screens show them.
    // English: "1 May 2024 02:30 PM"; Thai: the date with the Buddhist year, "1 พ.ค. 2567", to
    // which callers append formatTimeAmPm, "14:30 น.". Text that is not such a date comes back as is.

    fun formatDateTimeAmPm(dttm: String?): String {
        val date = parseDateTime(dttm) ?: return dttm ?: ""
        return if (UniversityPrefs.getInstance().isEnglish()) {
            SimpleDateFormat("d MMM yyyy hh:mm a", Locale.ENGLISH).format(date)
        } else {
            val calendar = Calendar.getInstance()
            calendar.time = date
            SimpleDateFormat("d MMM", Locale("th")).format(date) + " " + (calendar.get(Calendar.YEAR) + 543)
        }
    }

    fun formatTimeAmPm(dttm: String?): String {
        val date = parseDateTime(dttm) ?: return ""
        return if (UniversityPrefs.getInstance().isEnglish()) {
            SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(date)
        } else {
            SimpleDateFormat("HH:mm", Locale("th")).format(date) + " น."
        }
    }

    private fun parseDateTime(dttm: String?): Date? {
        if (dttm.isNullOrBlank()) return null
        for (pattern in listOf("yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss")) {
            try {
                return SimpleDateFormat(pattern, Locale.US).parse(dttm)
            } catch (e: ParseException) {
                // try the next form
            }
        }
        return null
    }
}
