/*
 * Declares Retrofit endpoints for searching courses, reading one course, listing the user's
 * registered courses and posting a transcript request. Each of the four methods takes the same
 * five caller-supplied headers as the calendar endpoints plus a fixed JSON Content-Type. Each
 * returns a Flowable that emits one parsed reply.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import io.reactivex.Flowable

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.ClassinfoMyTranscriptRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ClassInfoRegisterCourseResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ClassinfoAvailabeCourseResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ClassinfoCourseDetailResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ClassinfoMyTranscriptResponse

interface ClassInfoAPI {

    /**
     * Follows declaration order, which puts limit before offset here: name "math", limit 20,
     * offset 0 gives courses/search?name=math&limit=20&offset=0, with the name URL-encoded.
     */
    @Headers("Content-Type: application/json")
    @GET("courses/search")
    fun getAvailableCourse(
        @Header("deviceID") deviceId: String,
        @Header("appID") appId: String,
        @Header("funcCode") funcCode: String,
        @Header("rqDTTM") date: String,
        @Header("Authorization") authorization: String,
        @Query("name") name: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ) : Flowable<ClassinfoAvailabeCourseResponse>

    /**
     * Fills the path with courseId, so 15 requests courses/15.
     */
    @Headers("Content-Type: application/json")
    @GET("courses/{courseId}")
    fun getCourseInfo(
        @Header("deviceID") deviceId: String,
        @Header("appID") appId: String,
        @Header("funcCode") funcCode: String,
        @Header("rqDTTM") date: String,
        @Header("Authorization") authorization: String,
        @Path("courseId") courseId : Int
    ) : Flowable<ClassinfoCourseDetailResponse>

    /**
     * Reads me/courses with nothing but the headers.
     */
    @Headers("Content-Type: application/json")
    @GET("me/courses")
    fun getMyRegisterCourse(
        @Header("deviceID") deviceId: String,
        @Header("appID") appId: String,
        @Header("funcCode") funcCode: String,
        @Header("rqDTTM") date: String,
        @Header("Authorization") authorization: String
    ) : Flowable<ClassInfoRegisterCourseResponse>

    /**
     * Is a POST carrying a ClassinfoMyTranscriptRequest JSON body rather than a GET, and its reply
     * parses into ClassinfoMyTranscriptResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("me/transcript")
    fun postMyTranscript(
        @Header("deviceID") deviceId: String,
        @Header("appID") appId: String,
        @Header("funcCode") funcCode: String,
        @Header("rqDTTM") date: String,
        @Header("Authorization") authorization: String,
        @Body request: ClassinfoMyTranscriptRequest
    ) : Flowable<ClassinfoMyTranscriptResponse>
}
