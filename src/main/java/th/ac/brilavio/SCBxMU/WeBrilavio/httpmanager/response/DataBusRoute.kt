/*
 * Holds a bus-route response that Gson fills from JSON, and moves it through a Parcel.
 * writeToParcel and CREATOR share one layout: an element count, each Route in order, then rsDTTM.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class DataBusRoute(
    @SerializedName("routes")
    val routes: List<Route> = listOf(),
    @SerializedName("rsDTTM")
    val rsDTTM: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(routes.size)
        // Each Route writes its own fields. Nested writes get flags 0 rather than the caller's
        // flags.
        routes.forEach { route -> route.writeToParcel(parcel,0) }
        parcel.writeString(rsDTTM)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DataBusRoute> {
        override fun createFromParcel(parcel: Parcel): DataBusRoute {
            val routesSize = parcel.readInt()
            val routes = mutableListOf<Route>()
            // A count of zero adds no routes, and rsDTTM is read next.
            repeat(routesSize) {
                routes.add(Route.CREATOR.createFromParcel(parcel))
            }
            val rsDTTM = parcel.readString()!!
            return DataBusRoute(routes = routes, rsDTTM = rsDTTM)
        }

        override fun newArray(size: Int): Array<DataBusRoute?> {
            return arrayOfNulls(size)
        }
    }
}
