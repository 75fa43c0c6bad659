package th.ac.brilavio.SCBxMU.WeBrilavio.module.subjectdetail.contract

import a.a.a.a.a.a_2
import a.a.a.a.a.c_2

/**
 * Groups the view and presenter types for the subject detail screen; both declare no members of
 * their own.
 */
class SubjectDetailContract {
    interface SubjectDetailView : c_2 {

    }

    interface SubjectDetailPresenter : a_2<SubjectDetailView> {

    }
}
