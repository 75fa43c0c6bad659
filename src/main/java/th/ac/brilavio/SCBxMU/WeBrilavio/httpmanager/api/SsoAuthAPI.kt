/*
 * Exchanges an SsoRequest body for an SsoResponse by posting to the SSO token endpoint. It sends
 * only an Authorization header and none of the device headers the other calls use.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

import io.reactivex.Observable

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.SsoRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.SsoResponse

interface SsoAuthAPI {

    @Headers("Content-Type: application/json")
    @POST("auth/v1/sso/token")
    fun getTokenSSO(
            @Header("Authorization") Authorization: String,
            @Body body: SsoRequest
    ): Observable<SsoResponse>
}
