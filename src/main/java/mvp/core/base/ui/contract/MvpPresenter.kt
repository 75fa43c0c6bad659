package mvp.core.base.ui.contract

/**
 * The presenter side of the app's MVP pair: it holds its view between attachView and detachView.
 */
interface MvpPresenter<V : MvpView> {
    fun attachView(view: V)

    /**
     * After this call the presenter's view is gone; view calls must stop.
     */
    fun detachView()
}
