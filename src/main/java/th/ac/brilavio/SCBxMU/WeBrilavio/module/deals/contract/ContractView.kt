package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract

import mvp.core.base.ui.contract.MvpView

/**
 * Marker view type with no members of its own.
 */
interface ContractView: MvpView {

}
