/*
 * Link with Thai and English names, an external URL and a paramType; the private no-argument
 * constructor sets all four to empty strings.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.constants

class LocalizedLink (
    val nameTh: String?,
    val nameEn: String?,
    val externalUrl: String?,
    val paramType: String
) {
    private constructor(): this("", "", "", "")
}
