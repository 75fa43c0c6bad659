/*
 * Turns epoch-millisecond strings into day, month and year labels, taking month names from
 * resource arrays. For Thai it adds 543 to the year. The file also has two View helpers: one sets
 * a bottom margin in dp, and one ignores repeated clicks.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.utils

import android.content.Context
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import th.ac.brilavio.SCBxMU.WeBrilavio.R

fun formatLongDate(dateStr: String, context: Context): String {
    val locale = if (Locale.getDefault().language == "th") {
        Locale.getDefault()
    } else {
        Locale.US
    }

    // dateStr must be a decimal count of milliseconds; any other text throws
    // NumberFormatException.
    val date = Date(dateStr.toLong())
    val longDate = SimpleDateFormat("dd MM yyyy", locale).format(date).split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    val months = context.resources.getStringArray(R.array.month_shortest)

    // The month "03" becomes index 2 in the array. For a Thai locale the year 2024 shows as 2567.
    return "${longDate[0]} ${months[longDate[1].toInt() - 1]} ${if ("th".equals(Locale.getDefault().language, ignoreCase = true)) (longDate[2].toInt() + 543) else longDate[2].toInt()}"
}

fun formatShortDate(dateStr: String, context: Context): String {
    val locale = if (Locale.getDefault().language == "th") {
        Locale.getDefault()
    } else {
        Locale.US
    }

    val date = Date(dateStr.toLong())
    val shortDate = SimpleDateFormat("dd MM yy", locale).format(date).split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    val months = context.resources.getStringArray(R.array.month_number)

    // Buddhist era year for Thai, kept at least two digits for the substring below
    shortDate[2] = (if ("th".equals(Locale.getDefault().language, ignoreCase = true)) shortDate[2].toInt() + 543 else shortDate[2].toInt()).toString().padStart(2, '0')
    // Only the last two digits of the year are kept, for example 24 + 543 = 567, giving "67".
    return shortDate[0] + "/" + months[shortDate[1].toInt() - 1] + "/" +
            shortDate[2].substring(shortDate[2].length - 2)
}

fun View.setBottomMarginDp(heightDp: Float?) {
    // If heightDp is null, or the layout params have no margins, the view is left unchanged.
    if(this.layoutParams is ViewGroup.MarginLayoutParams && heightDp != null) {
        val params = this.layoutParams as ViewGroup.MarginLayoutParams
        // The dp value is turned into pixels for this display, and the fraction is dropped.
        params.bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, this.context.resources.displayMetrics).toInt()
    }
}

fun View.setDebouncedClickListener(action: () -> Unit) {
    val interval = 500
    // Each listener keeps its own last time. It starts at 0, so the first click runs.
    var lastClickTime = 0L
    this.setOnClickListener {
        if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
            action()
            // The time is read after action returns, so the 500 ms gap counts from the end of the
            // action.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }
}
