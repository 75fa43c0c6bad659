package th.ac.brilavio.SCBxMU.WeBrilavio.module.knowledge.contract

import a.a.a.a.a.a_2
import a.a.a.a.a.c_2

class KnowledgeActivityContract {
    /**
     * Declares no members beyond the a_2 and c_2 base types.
     */
    interface KnowledgeActivityPresenter : a_2<KnowledgeActivityView>
    interface KnowledgeActivityView : c_2
}
