/*
 * Wraps the menu tiles of a main-menu reply (Gson key "tile") and parcels them as an item count
 * followed by each MenuData, in list order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

@SuppressLint("ParcelCreator")
data class ListMainMenuData(
    @SerializedName("tile") var menus: ArrayList<MenuData> = arrayListOf()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // No null flag is needed because menus is non-null and defaults to an empty list; an empty
        // list writes just a size of 0.
        parcel.writeInt(menus.size)
        for (menu in menus) {
            menu.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListMainMenuData> {
        override fun createFromParcel(parcel: Parcel): ListMainMenuData {
            var size = parcel.readInt()
            val menus = ArrayList<MenuData>(size)
            // Reads back exactly as many MenuData entries as were counted; a size of 0 yields an
            // empty list.
            while (size != 0) {
                menus.add(MenuData.CREATOR.createFromParcel(parcel))
                size--
            }
            return ListMainMenuData(menus)
        }

        override fun newArray(size: Int): Array<ListMainMenuData?> {
            return arrayOfNulls(size)
        }
    }
}
