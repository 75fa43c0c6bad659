package th.ac.brilavio.SCBxMU.WeBrilavio.module.login.contract

import a.a.a.a.a.a_2
import a.a.a.a.a.c_2

class LoginContract {

	/**
	 * Declares no members of its own beyond those inherited.
	 */
	interface View2 : c_2 {

	}

	interface Presenter : a_2<View2> {

	}
}
