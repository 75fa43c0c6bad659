package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel

/**
 * Body of the logout call. The session to end is named by the Authorization header, so the body
 * carries no fields and goes out as an empty JSON object.
 */
class LogoutRequestModel
