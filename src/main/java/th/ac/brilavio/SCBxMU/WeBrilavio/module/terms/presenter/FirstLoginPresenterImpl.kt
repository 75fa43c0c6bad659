/*
 * Holds the activity and view handed to it at construction. Its attachView and detachView bodies
 * are empty, so the view from the constructor stays in place for the presenter's whole life.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.terms.presenter

import mvp.core.base.ui.contract.MvpView

import th.ac.brilavio.SCBxMU.WeBrilavio.module.terms.TermFristLoginActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.terms.contract.FirstLoginContract

class FirstLoginPresenterImpl(private val activity: TermFristLoginActivity, private val view: FirstLoginContract.FirstLoginView):
        FirstLoginContract.FirstLoginPresenter {
    override fun detachView() {

    }

    override fun attachView(view: MvpView) {

    }

}
