/*
 * Defines the MVP pair for the knowledge list: the presenter offers loadKnowledge, and the view
 * receives a possibly null KnowledgeResponse and hides its progress indicator.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.knowledge.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.KnowledgeResponse

class KnowledgeContract {
    interface KnowledgePresenter : MvpPresenter<KnowledgeView> {
        fun loadKnowledge()
    }

    interface KnowledgeView : MvpView{
        fun getContext(): android.content.Context
        fun showKnowledge(knowledgeResponse: KnowledgeResponse?)
        fun hideProgress()
    }

}
