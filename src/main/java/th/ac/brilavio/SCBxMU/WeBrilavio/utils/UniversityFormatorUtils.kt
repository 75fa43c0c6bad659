package th.ac.brilavio.SCBxMU.WeBrilavio.utils

/**
 * Rules for the result codes in the servers' answers: 20000 is success; codes of the 4xxxx
 * (request) and 5xxxx (server) classes are errors, which callers raise as ResponseErrorException.
 */
class UniversityFormatorUtils private constructor() {

    companion object {
        val instance: UniversityFormatorUtils by lazy { UniversityFormatorUtils() }

        /** Kotlin callers' accessor form; on the JVM the property getter already holds getInstance(). */
        @JvmName("obtain")
        fun getInstance(): UniversityFormatorUtils = instance

        private const val FIRST_ERROR_CODE = 40000
        private const val LAST_ERROR_CODE = 59999
    }

    fun isErrorResultCode(resultCode: Int): Boolean = resultCode in FIRST_ERROR_CODE..LAST_ERROR_CODE

    /** A code of the university servers' error classes. */
    fun isUniversityCode(resultCode: Int): Boolean = isErrorResultCode(resultCode)
}
