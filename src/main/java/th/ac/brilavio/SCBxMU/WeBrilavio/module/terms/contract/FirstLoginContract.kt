/*
 * Defines the MVP pair for the first-login screen: a view that must supply a Context and a
 * presenter typed on MvpView.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.terms.contract

import android.content.Context
import mvp.core.base.ui.contract.MvpPresenter
import mvp.core.base.ui.contract.MvpView

class FirstLoginContract {
    interface FirstLoginView : MvpView {
        fun getContext(): Context
    }
    interface FirstLoginPresenter : MvpPresenter<MvpView>
}
