/*
 * Holds a ReportDetailContract view from attachView until detachView sets it to null. No member
 * shown here reads the field.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.report.presenter

import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.contract.ReportDetailContract

class ReportDetailPresenter : ReportDetailContract.Presenter {

    private var view: ReportDetailContract.View2? = null

    override fun detachView() {
        view = null
    }

    override fun attachView(view: ReportDetailContract.View2) {
        this.view = view
    }


}
