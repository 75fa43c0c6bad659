/*
 * Describes one content page with Thai and English titles and descriptions, image lists for
 * Android and iOS, an external URL and a creation date, keyed for Gson by SerializedName.
 * writeToParcel and createFromParcel walk the fields in the same fixed order. Strings go through
 * writeString and readString. Each of the two image lists is written as a count followed by each
 * element's own parcel data. The constructor defaults give empty strings and lists for any field a
 * caller leaves out.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class ContentPagesDes(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("titleTH") var titleTH: String? = "",
    @SerializedName("titleEN") var titleEN: String? = "",
    @SerializedName("descTH") var descTH: String? = "",
    @SerializedName("descEN") var descEN: String? = "",
    @SerializedName("androidImages") var androidImages: List<AndroidImageContent>? = listOf(),
    @SerializedName("iosImages") var iosImages: List<IosImageContent> = listOf(),
    @SerializedName("externalUrl") var externalUrl: String? = "",
    @SerializedName("createDate") var createDate: String? = ""

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(titleTH)
        parcel.writeString(titleEN)
        parcel.writeString(descTH)
        parcel.writeString(descEN)
        // androidImages is nullable, so it carries a 1 or 0 presence flag before its size; an
        // empty list writes 1 then 0.
        if (androidImages != null) {
            parcel.writeInt(1)
            parcel.writeInt(androidImages!!.size)
            for (v in androidImages!!) {
                v.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }

        // iosImages is non-null, so only its size is written, with no presence flag before it.
        parcel.writeInt(iosImages.size)
        for (v in iosImages) {
            v.writeToParcel(parcel,0)
        }

        parcel.writeString(externalUrl)
        parcel.writeString(createDate)
    }

    companion object CREATOR : Parcelable.Creator<ContentPagesDes> {
        override fun createFromParcel(parcel: Parcel): ContentPagesDes {
            val id = parcel.readInt()
            val titleTH = parcel.readString()
            val titleEN = parcel.readString()
            val descTH = parcel.readString()
            val descEN = parcel.readString()

            val androidImages: ArrayList<AndroidImageContent>?
            if(parcel.readInt()!=0
            ) {
                val size = parcel.readInt()
                androidImages = ArrayList(size)
                var i = size
                while (i != 0) {
                    androidImages.add(AndroidImageContent.createFromParcel(parcel))
                    i--
                }
            } else {
                androidImages = null
            }
            // No flag is read here, matching the write side; for example, a page with three iOS
            // images reads 3 and then three IosImageContent records.
            var size = parcel.readInt()
            val iosImages = ArrayList<IosImageContent>(size)
            while (size != 0) {
                iosImages.add(IosImageContent.createFromParcel(parcel))
                size--
            }

            // The two trailing strings are read last because writeToParcel writes them last.
            val externalUrl = parcel.readString()
            val createDate = parcel.readString()
            return ContentPagesDes(id, titleTH, titleEN, descTH, descEN, androidImages, iosImages, externalUrl,createDate)
        }

        override fun newArray(size: Int): Array<ContentPagesDes?> {
            return arrayOfNulls(size)
        }
    }



}
