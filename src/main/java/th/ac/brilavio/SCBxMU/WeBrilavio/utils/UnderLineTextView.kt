package th.ac.brilavio.SCBxMU.WeBrilavio.utils

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.TextView

/**
 * Every constructor sets the underline flag, so the view is underlined whether built in code or
 * inflated.
 */
class UnderLineTextView : TextView {

    constructor(context: Context) : super(context) {
        // Assigning replaces all existing paint flags rather than adding to them.
        paintFlags = Paint.UNDERLINE_TEXT_FLAG
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        paintFlags = Paint.UNDERLINE_TEXT_FLAG
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        paintFlags = Paint.UNDERLINE_TEXT_FLAG
    }

}
