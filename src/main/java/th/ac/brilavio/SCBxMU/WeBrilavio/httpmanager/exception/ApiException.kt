/*
 * Declares a RuntimeException with no message, cause or extra fields.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception

class ApiException : RuntimeException()
