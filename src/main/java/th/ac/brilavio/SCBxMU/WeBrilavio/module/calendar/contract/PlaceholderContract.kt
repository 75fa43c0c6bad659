package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract

import a.a.a.a.a.a_2
import a.a.a.a.a.c_2

/**
 * Contract with no screen-specific calls.
 */
class PlaceholderContract {

    interface Presenter : a_2<c_2>
    interface View : c_2
}
