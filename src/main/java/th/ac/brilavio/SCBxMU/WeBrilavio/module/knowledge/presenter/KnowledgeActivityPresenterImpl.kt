/*
 * Implements the activity-level knowledge presenter contract, taking the host activity and its
 * view when it is constructed.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.knowledge.presenter

import th.ac.brilavio.SCBxMU.WeBrilavio.module.knowledge.KuKnowledgeActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.knowledge.contract.KnowledgeActivityContract

class KnowledgeActivityPresenterImpl(
    private val activity: KuKnowledgeActivity,
    private val view: KnowledgeActivityContract.KnowledgeActivityView
) : KnowledgeActivityContract.KnowledgeActivityPresenter {

    override fun detachView() {

    }

    override fun attachView(mvpView: KnowledgeActivityContract.KnowledgeActivityView) {

    }

}
