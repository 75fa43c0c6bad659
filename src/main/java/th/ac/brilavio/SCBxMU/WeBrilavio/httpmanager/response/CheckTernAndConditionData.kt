/*
 * Holds a Gson-mapped current-version flag and a timestamp string, both nullable with defaults.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import com.google.gson.annotations.SerializedName

data class CheckTernAndConditionData(
    @SerializedName("isCurrentVersion") var isCurrentVersion : Boolean ?= false,
    @SerializedName("rsDTTM") var rsDTTM : String ?= "",
)
