/*
 * Top-level main-menu reply whose only content is the ListMainMenuData under "data". Its parcel
 * form is just the nested list's parcel, with no wrapper fields or flags, and it defaults to an
 * empty menu list.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class MainMenuResponse(
    @SerializedName("data") var data: ListMainMenuData? = ListMainMenuData(),
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // data must be non-null here, because !! throws otherwise; the reader always rebuilds a
        // non-null one.
        data!!.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MainMenuResponse> {
        override fun createFromParcel(parcel: Parcel): MainMenuResponse {
            return MainMenuResponse(ListMainMenuData.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<MainMenuResponse?> {
            return arrayOfNulls(size)
        }
    }
}
