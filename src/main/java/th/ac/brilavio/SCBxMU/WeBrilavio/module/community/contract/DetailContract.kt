package th.ac.brilavio.SCBxMU.WeBrilavio.module.community.contract

import library.base.mvp.core.contract.MvpPresenter
import library.base.mvp.core.contract.MvpView

/**
 * The detail screen declares no view or presenter calls of its own.
 */
class DetailContract {

    interface DetailView : MvpView {}

    interface DetailPresenter : MvpPresenter<DetailView> {}

}
