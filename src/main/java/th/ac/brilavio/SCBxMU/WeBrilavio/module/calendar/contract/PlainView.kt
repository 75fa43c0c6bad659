package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.contract

import a.a.a.a.a.c_2

/**
 * View with no members beyond c_2.
 */
interface PlainView : c_2
