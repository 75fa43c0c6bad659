/*
 * Declares an empty presenter type whose view is fixed to MvpView.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView

interface ContractPresenter: MvpPresenter<MvpView> {

}
