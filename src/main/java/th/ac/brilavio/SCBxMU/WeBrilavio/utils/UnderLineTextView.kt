/*
 * A TextView that ORs the underline flag into its paint flags in each of its three constructors.
 * The underline then shows whether the view is built in code or inflated from XML.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.utils

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.TextView

class UnderLineTextView : TextView {

    constructor(context: Context) : super(context) {
        // Adds the underline flag while keeping the existing paint flags.
        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    /**
     * The flag is set after super, so flags already applied by the style are kept.
     */
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

}
