/*
 * Stand-in for TheCheeseLibrary's AdjustableImageView (adjustable-imageview, not served here): an
 * ImageView that keeps its picture's aspect ratio when its bounds adjust.
 */
package com.inthecheesefactory.thecheeselibrary.widget

import android.content.Context
import android.util.AttributeSet
import android.support.v7.widget.AppCompatImageView

class AdjustableImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    init {
        adjustViewBounds = true
    }
}
