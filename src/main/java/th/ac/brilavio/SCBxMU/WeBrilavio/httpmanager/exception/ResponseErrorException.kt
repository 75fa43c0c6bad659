/*
 * Wraps an error reply as an exception, holding an ExceptionResponse that is parsed from raw JSON
 * or passed in directly.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception

import com.google.gson.Gson

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ExceptionResponse

class ResponseErrorException() : RuntimeException() {
    private var responseBody: String? = null

    var response: ExceptionResponse? = null
            get() = field
            set(value) {field = value}

    constructor(responseBody: String?) : this() {
        this.responseBody = responseBody
        // Gson returns null for a null string, which leaves response null; malformed JSON makes
        // this constructor throw.
        response = Gson().fromJson(this.responseBody, ExceptionResponse::class.java)
        StringBuilder("Response Error ").append(response.toString())
    }

    constructor(responseErrorOther: ExceptionResponse) : this() {
        response = responseErrorOther
    }

    fun isResultCode42202(): Boolean {
        return "42202" == response?.resultCode
    }

    /** Property form used by presenters (`e.isResultCode42202`); same answer as the function. */
    val isResultCode42202: Boolean
        @JvmName("resultCode42202") get() = isResultCode42202()

}
