/*
 * Declares empty view and presenter interfaces that bind the report detail screen to the MVP base
 * types.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.report.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView

class ReportDetailContract {

    interface View2 : MvpView {
    }

    interface Presenter : MvpPresenter<View2> {
    }

}
