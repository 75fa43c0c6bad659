/*
 * Presenter for the subject detail screen; it declares no members of its own beyond what its base
 * presenter provides.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.subjectdetail.presenter

import mvp.core.base.common.contract.BasePresenterImpl
import th.ac.brilavio.SCBxMU.WeBrilavio.module.subjectdetail.contract.SubjectDetailContract

class SubjectDetailPresenter : SubjectDetailContract.SubjectDetailPresenter, BasePresenterImpl<SubjectDetailContract.SubjectDetailView>(){
}
