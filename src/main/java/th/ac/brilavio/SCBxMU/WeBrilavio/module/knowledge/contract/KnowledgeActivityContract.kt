/*
 * Pairs the knowledge activity's MVP presenter and view; the view only adds access to its Android
 * Context.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.knowledge.contract

import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView

class KnowledgeActivityContract {
    interface KnowledgeActivityPresenter : MvpPresenter<KnowledgeActivityView>
    interface KnowledgeActivityView : MvpView {
        fun getContext(): android.content.Context
    }
}
