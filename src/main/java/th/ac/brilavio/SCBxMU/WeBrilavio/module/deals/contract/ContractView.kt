package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract

import android.content.Context
import mvp.core.base.ui.contract.MvpView

/**
 * The view of the rows that post a favourite: their context.
 */
interface ContractView: MvpView {

    // deals: the rows that post a favourite reach their screen through it
    fun getContext(): Context
}
