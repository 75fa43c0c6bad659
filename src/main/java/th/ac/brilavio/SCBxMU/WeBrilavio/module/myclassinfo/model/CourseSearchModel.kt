/*
 * Holds optional course search criteria: year, code, name, instructor, room, hour span and
 * capacity. Each is null until set, and the class passes 3 to TypeWrapper.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.model

import th.ac.brilavio.SCBxMU.WeBrilavio.base.TypeWrapper

class CourseSearchModel: TypeWrapper(3) {
    var academicYear: Int ?= null
    var courseCode: String ?= null
    var courseName: String ?= null
    var instructor: String ?= null
    var room: String ?= null
    var startHour: Int ?= null
    var endHour: Int ?= null
    var capacity: Int ?= null
}
