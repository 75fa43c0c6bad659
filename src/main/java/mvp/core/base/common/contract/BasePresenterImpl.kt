package mvp.core.base.common.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView

/**
 * Base of the app's presenters: holds its view between attachView and detachView.
 */
open class BasePresenterImpl<V : MvpView> : MvpPresenter<V> {

    /**
     * Null before attachView and after detachView; work that finishes later must check it before
     * use.
     */
    var view: V? = null

    override fun attachView(view: V) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }
}
