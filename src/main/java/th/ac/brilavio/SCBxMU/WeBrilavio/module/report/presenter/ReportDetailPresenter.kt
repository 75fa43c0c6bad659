package th.ac.brilavio.SCBxMU.WeBrilavio.module.report.presenter

import mvp.base.core.view.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.contract.ReportDetailContract

class ReportDetailPresenter : ReportDetailContract.Presenter {

    /**
     * Null while detached; the cast in attachView fails if a view of another contract is passed.
     */
    private var view: ReportDetailContract.View2? = null

    override fun detachView() {
        view = null
    }

    override fun attachView(view: MvpView?) {
        this.view = view as ReportDetailContract.View2?
    }


}
