/*
 * Loads the point conditions from the deal API, using the deal authorization and user token stored
 * in prefs, and reports the result to the view on the main thread. A success shows the conditions,
 * and a server or request failure is shown to the view as a message. The view comes only from the
 * constructor, since attachView and detachView are empty.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter

import mvp.core.base.ui.contract.MvpView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MessageModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PointConditionResponseMasterModel
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract.PointConditionContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class PointConditionPresenter(protected var view: PointConditionContract.View2?) : PointConditionContract.Presenter {

    override fun attachView(view: MvpView) {

    }

    override fun loadPointCondition() {

        val dealAPI = UniversityHttpManager.getInstance().dealApi
        val observable = dealAPI?.getPointCondition(UniversityPrefs.getInstance().dealAuthorization, UniversityPrefs.getInstance().userDealToken)
        observable?.observeOn(AndroidSchedulers.mainThread())?.subscribe(Consumer<PointConditionResponseMasterModel> { pointConditionResponseMasterModel ->
            val resultCode = pointConditionResponseMasterModel.resultCode
            // Same substring test as the other deal presenters, so any result code containing
            // "200" counts as success.
            if (resultCode!!.contains("200")) {
                // The success path opens the rules; the other branches pass the server's message
                // or the failure's text to the view.
                view?.showPointCondition(pointConditionResponseMasterModel)
            } else if (null != view) {
                // The server's message goes to the view as it is, even when it is null.
                view?.showMessage(pointConditionResponseMasterModel.message)
            }
        }, Consumer<Any> { throwable ->
            if (null != view) {
                // The throwable's text goes into the second and fourth fields of a new message,
                // and the other two fields stay empty.
                view?.showMessage(MessageModelResponse("", (throwable as Throwable).message, "", throwable.message))
            }
        })

    }

    /**
     * Empty; the view reference stays held.
     */
    override fun detachView() {

    }

}
