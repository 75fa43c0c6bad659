/*
 * A NestedScrollView whose height is capped by a value from its styled attributes. onMeasure
 * always passes the cap as an AT_MOST spec, so the view can be smaller but never taller.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.utils

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds

class MaxHeightScrollView : android.support.v4.widget.NestedScrollView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        attrs?.let {
            val a = context?.obtainStyledAttributes(it, ResourceIds.Styleable.MaxHeightScrollView)!!
            // If attribute index 0 is absent, the cap is 100 pixels. If attrs is null, maxHeight
            // keeps its initial 0.
            maxHeight = a.getDimensionPixelSize(0, defaultMaxHeight)
            a.recycle()
        }
    }

    private val defaultMaxHeight = 100

    private var maxHeight = 0

    @SuppressLint("WrongConstant")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // This replaces the parent's height spec, so the parent's own limit is ignored.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST))
    }
}
