/*
 * Carries a content-page list and rsDTTM that Gson reads from JSON, and writes them to a Parcel
 * and back. The parcel holds the list size, then each ContentPagesDes in order, then rsDTTM.
 * createFromParcel reads them in that same order, so a change to either side must be made to both.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class DataContentPages(
    @SerializedName("contentPages")
    var contentPages: ArrayList<ContentPagesDes> = arrayListOf(),
    @SerializedName("rsDTTM")
    var rsDTTM: String = ""
):Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(contentPages.size)
        contentPages.forEach { contentPagesDes -> contentPagesDes.writeToParcel(parcel,0) }
        parcel.writeString(rsDTTM)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DataContentPages> {
        override fun createFromParcel(parcel: Parcel): DataContentPages {
            val contentPagesSize = parcel.readInt()
            val contentPages = mutableListOf<ContentPagesDes>()
            repeat(contentPagesSize){
                contentPages.add(ContentPagesDes.CREATOR.createFromParcel(parcel))
            }
            // writeToParcel always writes a non-null rsDTTM, so !! throws only on a parcel that
            // this class did not write or that is read out of step.
            val rsDTTM = parcel.readString()!!
            return DataContentPages(contentPages = contentPages as ArrayList<ContentPagesDes>, rsDTTM = rsDTTM)
        }

        override fun newArray(size: Int): Array<DataContentPages?> {
            return arrayOfNulls(size)
        }
    }
}
