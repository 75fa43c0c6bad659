/*
 * Carries one nullable student ID string and passes 1 to TypeWrapper.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.model

import th.ac.brilavio.SCBxMU.WeBrilavio.base.TypeWrapper

class StudentIdModel: TypeWrapper(1) {
    var studentId: String ?= null
}
