package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract

import android.content.Context
import mvp.core.base.ui.contract.MvpView

/**
 * Marker view type with no members of its own.
 */
interface DealView: MvpView {

    // deals: the redemption screen
    val context: Context
}
