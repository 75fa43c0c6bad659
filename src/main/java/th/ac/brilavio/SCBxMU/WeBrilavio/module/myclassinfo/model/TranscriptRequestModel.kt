/*
 * Carries nullable student ID, birth date and name strings, and passes 2 to TypeWrapper.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.model

import th.ac.brilavio.SCBxMU.WeBrilavio.base.TypeWrapper

class TranscriptRequestModel: TypeWrapper(2) {
    var studentId: String ?= null
    var birthDate: String ?= null
    var name: String ?= null
}
