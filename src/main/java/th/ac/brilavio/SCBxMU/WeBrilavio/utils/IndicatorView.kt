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

    fun show() {
        container.removeAllViews()
        val count = pager.adapter?.count ?: 0
        val size = if (indicatorSize != 0) context.resources.getDimensionPixelSize(indicatorSize) else ViewGroup.LayoutParams.WRAP_CONTENT
        for (i in 0 until count) {
            val dot = ImageView(context)
            dot.setImageResource(drawable)
            container.addView(dot, LinearLayout.LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) })
        }
        select(pager.currentItem)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = select(position)
        })
    }

    private fun select(position: Int) {
        for (i in 0 until container.childCount) {
            val dot = container.getChildAt(i)
            dot.isSelected = i == position
            dot.alpha = if (i == position) 1f else if (style == 2) 0.4f else 0f
        }
    }
}
