/*
 * Shows one earn-and-burn entry as a LinearLayout that fills itself from the earn_and_burn_item
 * layout and holds a response model and an integer type for callers to set, starting as null and
 * 0.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.item

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EarnAndBurnPointContentResponseModel

class EarnAndBurnListItem : LinearLayout {

    var response: EarnAndBurnPointContentResponseModel? = null
    var mType : Int = 0


    /**
     * All four constructors inflate the same layout into this view, so instances built from XML
     * and those built in code get the same children.
     */
    constructor(context: Context) : super(context){
        inflate(context, R.layout.earn_and_burn_item, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        inflate(context, R.layout.earn_and_burn_item, this)

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        inflate(context, R.layout.earn_and_burn_item, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        inflate(context, R.layout.earn_and_burn_item, this)
    }
}
