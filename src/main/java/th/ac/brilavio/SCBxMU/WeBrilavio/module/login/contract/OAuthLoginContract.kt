package th.ac.brilavio.SCBxMU.WeBrilavio.module.login.contract

import a.a.a.a.a.a_2
import a.a.a.a.a.c_2

/**
 * Pairs the view and presenter types, with the presenter typed to this View2.
 */
class OAuthLoginContract {

	interface View2 : c_2

	interface Presenter : a_2<View2>
}
