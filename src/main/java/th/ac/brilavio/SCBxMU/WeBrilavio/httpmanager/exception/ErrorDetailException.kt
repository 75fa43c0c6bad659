/*
 * Declares a RuntimeException carrying a mutable, nullable error code and message.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception

class ErrorDetailException : RuntimeException() {
    var errorCode: String? = null
    var errorMessage: String? = null
}
