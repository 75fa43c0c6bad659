package th.ac.brilavio.SCBxMU.WeBrilavio.module.knowledge.contract

import a.a.a.a.a.a_2
import a.a.a.a.a.c_2
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.KnowledgeResponse

class KnowledgeContract {
    /**
     * The presenter loads knowledge data and hands it to a KnowledgeView.
     */
    interface KnowledgePresenter : a_2<KnowledgeView> {
        fun loadKnowledge()
    }

    interface KnowledgeView : c_2{
        fun showKnowledge(knowledgeResponse: KnowledgeResponse)
        /**
         * Called to end the loading indicator once loading finishes.
         */
        fun hideProgress()
    }

}
