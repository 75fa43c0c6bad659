package th.ac.brilavio.SCBxMU.WeBrilavio.utils

import android.content.Context
import android.view.View

/**
 * The date and view helpers of DateViewUtils.kt under the object names the deals screens call
 * them by (DateViewUtils.formatLongDate(...), ViewUtils.setBottomMarginDp(view, dp)).
 */
object DateViewUtils {
    /**
     * The full package name is needed here, because an unqualified call inside this object would
     * resolve to this member and call itself.
     */
    fun formatLongDate(dateStr: String, context: Context): String =
            th.ac.brilavio.SCBxMU.WeBrilavio.utils.formatLongDate(dateStr, context)

    fun formatShortDate(dateStr: String, context: Context): String =
            th.ac.brilavio.SCBxMU.WeBrilavio.utils.formatShortDate(dateStr, context)

    /**
     * This is the same forwarding as ViewUtils.setDebouncedClickListener, under a second object
     * name.
     */
    fun setDebouncedClickListener(view: View, action: () -> Unit) = view.setDebouncedClickListener(action)
}

object ViewUtils {
    /**
     * A null height is passed through to the View extension as it is.
     */
    fun setBottomMarginDp(view: View, heightDp: Float?) = view.setBottomMarginDp(heightDp)

    fun setDebouncedClickListener(view: View, action: () -> Unit) = view.setDebouncedClickListener(action)
}
