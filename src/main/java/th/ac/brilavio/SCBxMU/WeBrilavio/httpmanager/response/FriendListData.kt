/*
 * Wraps a page of friend entries with its pagination details and an rsDTTM string, as Gson builds
 * it from the FriendsList, paginationInfo and rsDTTM keys. In a parcel it is a length-prefixed run
 * of FriendList records, then PaginationInfo, then rsDTTM. createFromParcel reads them in exactly
 * that order and hands each nested object to that class's own CREATOR.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class FriendListData(

    @SerializedName("FriendsList")
    val listFriend:  ArrayList<FriendList> = arrayListOf(),

    @SerializedName("paginationInfo")
    var paginationInfo: PaginationInfo = PaginationInfo(),

    @SerializedName("rsDTTM")
    val rsDTTM: String? = "",

    ): Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FriendListData> = object : Parcelable.Creator<FriendListData> {
            override fun createFromParcel(`in`: Parcel): FriendListData {

                // The count written first says how many FriendList records follow, and it also
                // presizes the list.
                val friendDataSize: Int = `in`.readInt()
                val friendDataList = ArrayList<FriendList>(friendDataSize)
                // Counts down from the size to 1, so the loop runs exactly friendDataSize times: 3
                // reads three records, and 0 leaves the list empty.
                for (i in friendDataSize downTo 1) {
                    friendDataList.add(FriendList.CREATOR.createFromParcel(`in`))
                }

                return FriendListData(
                    friendDataList,
                    PaginationInfo.CREATOR.createFromParcel(`in`),
                    `in`.readString()
                )

            }


            override fun newArray(size: Int): Array<FriendListData?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // The count must come before the elements so the reader knows where the list ends and
        // PaginationInfo begins.
        listFriend.also { parcel.writeInt(it.size) }.run {
            listFriend.forEach { friendData ->
                friendData.writeToParcel(parcel, 0)
            }
        }

        paginationInfo.writeToParcel(parcel, 0)
        parcel.writeString(rsDTTM)

    }

}
