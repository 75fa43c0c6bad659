/*
 * Gson reads the "campuses" array into this list, which is empty by default.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import com.google.gson.annotations.SerializedName

data class DataCampus(
    @SerializedName("campuses")
    val campuses: List<Campuse> = listOf()
)
