/*
 * Stand-in for SimpleRatingBar's ScaleRatingBar (com.github.ome450901:SimpleRatingBar, not served
 * here): a row of stars holding a rating; setting the rating (by code or a tap on a star) tells
 * the change listener, unless the bar is an indicator only.
 */
package com.willy.ratingbar

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class ScaleRatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    fun interface OnRatingChangeListener {
        fun onRatingChange(rating: Float)
    }

    private var listener: OnRatingChangeListener? = null
    private var indicator = false

    var numStars: Int = 5
    var stepSize: Float = 1f

    var rating: Float = 0f
        set(value) {
            field = value.coerceIn(0f, numStars.toFloat())
            listener?.onRatingChange(field)
        }

    fun setIsIndicator(isIndicator: Boolean) {
        indicator = isIndicator
    }

    fun isIndicator(): Boolean = indicator

    fun setOnRatingChangeListener(listener: OnRatingChangeListener) {
        this.listener = listener
    }

    /** A tap on the star at position (1-based): ignored while the bar is an indicator. */
    fun tapStar(position: Int) {
        if (!indicator) rating = position.toFloat()
    }
}
