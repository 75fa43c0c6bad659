/*
 * Carries one nullable page number and passes 4 to TypeWrapper.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.model

import th.ac.brilavio.SCBxMU.WeBrilavio.base.TypeWrapper

class PageNumberModel: TypeWrapper(4) {
    var pageNumber: Int ?= null
}
