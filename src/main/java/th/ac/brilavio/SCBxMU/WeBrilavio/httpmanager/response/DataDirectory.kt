/*
 * Models a paged directory response: Gson fills the directory list, the paging info and rsDTTM,
 * and the Parcelable code moves the same data between components. A parcel holds the directory
 * count, the directories, the PaginationInfo block and rsDTTM, in that order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class DataDirectory(
    @SerializedName("directories")
    var directories: ArrayList<Directory> = arrayListOf(),
    @SerializedName("paginationInfo")
    var paginationInfo: PaginationInfo = PaginationInfo(),
    @SerializedName("rsDTTM")
    var rsDTTM: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(directories.size)
        directories.forEach { directory -> directory.writeToParcel(parcel,0) }
        // PaginationInfo has no length prefix, so it must come after the last directory and before
        // rsDTTM, matching the reads in createFromParcel.
        paginationInfo.writeToParcel(parcel, 0)
        parcel.writeString(rsDTTM)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DataDirectory> {
        override fun createFromParcel(parcel: Parcel): DataDirectory {
            // Example: a parcel that starts with 3 makes the loop below read three Directory
            // records before PaginationInfo.
            val directoriesSize = parcel.readInt()
            val directories = mutableListOf<Directory>()
            repeat(directoriesSize) {
                directories.add(Directory.CREATOR.createFromParcel(parcel))
            }
            val paginationInfo = PaginationInfo.CREATOR.createFromParcel(parcel)
            val rsDTTM = parcel.readString()!!
            return DataDirectory(
                directories = directories as ArrayList<Directory>,
                paginationInfo = paginationInfo,
                rsDTTM = rsDTTM
            )
        }

        override fun newArray(size: Int): Array<DataDirectory?> {
            return arrayOfNulls(size)
        }
    }
}
