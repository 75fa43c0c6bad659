/*
 * Declares the empty MVP view and presenter interfaces that link the subject detail fragment to
 * its presenter.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.subjectdetail.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView

class SubjectDetailContract {
    interface SubjectDetailView : MvpView {

    }

    interface SubjectDetailPresenter : MvpPresenter<SubjectDetailView> {

    }
}
