/*
 * Draws a row of page dots over the bottom of a RecyclerView, one dot per adapter item, and paints
 * the dot of the first visible item in the active color. Sizes are fixed in dp and converted with
 * the system display density. Each redraw works out the row's width and position again from the
 * adapter's item count and the RecyclerView's size.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.item

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

class PageIndicatorDecoration : RecyclerView.ItemDecoration() {

    /**
     * Only half of this is used: the dots' center line sits dotSize / 2 above the parent's bottom
     * edge.
     */
    private val dotSize = (32 * density).toInt()
    private val strokeWidth = 4 * density
    /**
     * Each dot's line is only a third of a dp long, and the 4 dp stroke adds round caps, so a dot
     * shows as a near circle about 4.3 dp wide; at density 2 that is 0.67 px of line plus 4 px of
     * cap at each end, about 8.7 px.
     */
    private val dotLength = 1 * density / 3
    private val dotSpacing = 12 * density
    private val activeColor = Color.parseColor("#4A2986")
    /**
     * The eight-digit ARGB form puts an alpha byte in front of the active color's RGB, so inactive
     * dots are a see-through copy of it.
     */
    private val inactiveColor = Color.parseColor("#504A2986")

    private val interpolator = AccelerateDecelerateInterpolator()
    private val paint = Paint().apply {
        strokeCap = Paint.Cap.ROUND
        strokeWidth = this@PageIndicatorDecoration.strokeWidth
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    companion object {
        /**
         * This is read from the system resources, not from a view's context, and it is held in the
         * companion so it is set before the instance fields above use it.
         */
        private val density: Float = Resources.getSystem().displayMetrics.density
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // Throws if no adapter is attached to the RecyclerView.
        val adapter = parent.adapter!!
        val itemCount = adapter.itemCount
        val totalLength = dotLength * itemCount
        // At density 1 with 3 items, the lines total 1 px and the spacing 2 × 12 = 24 px, so the
        // row is 25 px wide and starts at (width − 25) / 2. maxOf keeps the spacing at 0 for an
        // empty adapter.
        val totalSpacing = dotSpacing * maxOf(0, itemCount - 1)
        val indicatorTotalWidth = totalLength + totalSpacing

        val indicatorStartX = (parent.width - indicatorTotalWidth) / 2f
        val indicatorPosY = parent.height - dotSize / 2f
        paint.color = inactiveColor

        // draw inactive dots
        for (i in 0 until itemCount) {
            val startX = indicatorStartX + i * (dotLength + dotSpacing)
            val endX = startX + dotLength
            c.drawLine(startX, indicatorPosY, endX, indicatorPosY, paint)
        }

        // draw the active dot at the first visible item
        val layoutManager = (parent.layoutManager as LinearLayoutManager?)!!
        val firstPosition = layoutManager.findFirstVisibleItemPosition()
        // When no item is visible, only the inactive row is drawn.
        if (firstPosition == RecyclerView.NO_POSITION) return

        val firstVisibleView = layoutManager.findViewByPosition(firstPosition)!!
        val left = firstVisibleView.left
        val width = firstVisibleView.width

        // fraction denotes progress of change from one item to another, 0 means on item, 1 means on second item
        val fraction = -left.toFloat() / width
        interpolator.getInterpolation(fraction)

        paint.color = activeColor
        // This uses the same step as the inactive loop, so the active dot lands exactly over dot
        // number firstPosition.
        val startActiveX = indicatorStartX + firstPosition * (dotLength + dotSpacing)
        val endActiveX = startActiveX + dotLength
        c.drawLine(startActiveX, indicatorPosY, endActiveX, indicatorPosY, paint)
    }
}
