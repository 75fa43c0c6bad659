package th.ac.brilavio.SCBxMU.WeBrilavio.utils

import android.content.Context
import android.support.v4.view.ViewPager
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

/**
 * Page dots for a pager: show() puts one dot (the drawable, indicatorSize square) per page into
 * the container and marks the current page's dot as selected, following the pager.
 */
class IndicatorView(private val context: Context, private val container: ViewGroup,
                    private val pager: ViewPager, private val drawable: Int) {

    /** A dimension resource: the dot's width and height. */
    var indicatorSize: Int = 0

    /** 1: the selected dot alone is drawn full; 2: the other dots are drawn faded too. */
    var style: Int = 1

    /** The number of real pages when the pager loops over a larger virtual count; 0: the pager's count. */
    var count: Int = 0

    private var pageListener: OnPageChangeListener? = null

    /** Told the real page index (the pager's position modulo [count]) when a page is selected. */
    interface OnPageChangeListener {
        fun onPageSelected(position: Int)
    }

    fun setOnPageChangeListener(listener: OnPageChangeListener) { pageListener = listener }

    fun show() {
        container.removeAllViews()
        // The local count shadows the property. It is the property when above 0, otherwise the
        // adapter's count, and there are no dots without an adapter.
        val count = if (count > 0) count else pager.adapter?.count ?: 0
        // A resource id of 0 means no size was set, so the dots keep their drawable's own size.
        val size = if (indicatorSize != 0) context.resources.getDimensionPixelSize(indicatorSize) else ViewGroup.LayoutParams.WRAP_CONTENT
        for (i in 0 until count) {
            val dot = ImageView(context)
            dot.setImageResource(drawable)
            // Half a dot of margin on each side leaves one dot width between neighbours: 12 px
            // dots get 6 + 6 = 12 px gaps.
            container.addView(dot, LinearLayout.LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) })
        }
        // maxOf keeps the modulo defined when there are no dots. With count 3, pager position 7
        // marks dot 1.
        select(pager.currentItem % maxOf(count, 1))
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                select(position % maxOf(count, 1))
                pageListener?.onPageSelected(position % maxOf(count, 1))
            }
        })
    }

    private fun select(position: Int) {
        for (i in 0 until container.childCount) {
            val dot = container.getChildAt(i)
            dot.isSelected = i == position
            // In style 1 the other dots get alpha 0, so only the selected dot is visible.
            dot.alpha = if (i == position) 1f else if (style == 2) 0.4f else 0f
        }
    }
}
