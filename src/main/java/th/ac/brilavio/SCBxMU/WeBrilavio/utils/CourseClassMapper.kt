/*
 * Turns a list of Course responses into CourseSearchModel items in list order. Each item takes
 * fields from the course and its subject, plus the same endHour and capacity. The summed subject
 * credits are passed to the callback once, before the list is returned.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.utils

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Course
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.model.CourseSearchModel

class CourseClassMapper {
    companion object Mapper {
        fun toClassInfoList(list: List<Course>, capacity: Int, endHour: Int, callback: (Int) -> Unit): ArrayList<CourseSearchModel> {
            var total = 0
            val result = ArrayList<CourseSearchModel>()
            (0 until list.size).forEach {
                val cls = CourseSearchModel()
                cls.academicYear = list[it].id
                cls.courseCode = list[it].section
                // If any course has a null subject, this throws NullPointerException; the callback
                // is not called and no list is returned.
                cls.courseName = list[it].subject!!.code
                cls.instructor = list[it].subject!!.nameTh
                cls.room = list[it].subject!!.nameEn
                cls.startHour = list[it].subject!!.credits
                cls.endHour = endHour
                cls.capacity = capacity
                result.add(cls)
                // Credits add up over the loop, for example 3 and 2 give callback(5); an empty
                // input gives callback(0) and an empty list.
                total += list[it].subject!!.credits
            }
            callback(total)
            return result
        }
    }
}
