/*
 * Presenter for the community detail screen that keeps the activity and view given to its
 * constructor; its attachView and detachView bodies are empty, so neither reference changes.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.community.presenter

import th.ac.brilavio.SCBxMU.WeBrilavio.module.community.activity.KuCommunityDetailActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.community.contract.DetailContract

class CommunityDetailPresenter(
    private val activity: KuCommunityDetailActivity,
    private val view: DetailContract.DetailView
) : DetailContract.DetailPresenter {

    override fun detachView() {

    }

    override fun attachView(mvpView: DetailContract.DetailView) {
    }

}
