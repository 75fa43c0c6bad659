/*
 * Keeps an IncidentCategoryContract view from attachView until detachView clears it to null.
 * Nothing shown here uses the stored view yet.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.report.presenter

import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.contract.IncidentCategoryContract

class ReportPresenter : IncidentCategoryContract.Presenter {

    private var view: IncidentCategoryContract.View2? = null

    override fun detachView() {
        view = null
    }

    override fun attachView(view: IncidentCategoryContract.View2) {
        this.view = view
    }


}
