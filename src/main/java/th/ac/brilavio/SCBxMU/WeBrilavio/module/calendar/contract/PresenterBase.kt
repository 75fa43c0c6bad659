package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract

import a.a.a.a.a.a_2
import a.a.a.a.a.c_2

/**
 * Presenter tied to the plain c_2 view type rather than a screen-specific view.
 */
interface PresenterBase : a_2<c_2>
