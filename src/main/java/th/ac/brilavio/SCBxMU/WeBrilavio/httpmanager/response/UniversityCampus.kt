/*
 * Gson-mapped wrapper holding campus data, defaulting to an empty DataCampus.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import com.google.gson.annotations.SerializedName

data class UniversityCampus(
    @SerializedName("data") val data: DataCampus = DataCampus()
) {

}
