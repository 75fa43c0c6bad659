/*
 * Abstract shape for API errors: a numeric result code plus optional description and developer
 * message.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.base

abstract class ApiError{
abstract var resultCode: Int
abstract var resultDescription: String?
abstract var developerMessage: String?
}
