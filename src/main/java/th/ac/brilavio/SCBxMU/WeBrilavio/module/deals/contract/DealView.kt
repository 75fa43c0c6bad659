package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract

import android.content.Context
import mvp.core.base.ui.contract.MvpView

/**
 * The view of the deals redemption screen: its context.
 */
interface DealView: MvpView {

    // deals: the redemption screen
    val context: Context
}
