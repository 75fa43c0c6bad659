/*
 * Describes a subject from JSON by code, credit count, and English and Thai names. The four values
 * are written to a Parcel in a fixed order, which createFromParcel replays positionally into the
 * constructor.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class AvailabeSubject(
    @SerializedName("code")
    var code: String? = "",
    @SerializedName("credits")
    var credits: Int = 0,
    @SerializedName("nameEn")
    var nameEn: String? = "",
    @SerializedName("nameTh")
    var nameTh: String? = ""
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order is string, int, string, string. Swapping two string writes would still read
        // without error, but the values would land in the wrong properties.
        parcel.writeString(code)
        parcel.writeInt(credits)
        parcel.writeString(nameEn)
        parcel.writeString(nameTh)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AvailabeSubject

        if (code != other.code) return false
        if (credits != other.credits) return false
        if (nameEn != other.nameEn) return false
        if (nameTh != other.nameTh) return false

        return true
    }

    override fun hashCode(): Int {
        // Null strings contribute 0 through the nullable hashCode extension. Example: code null,
        // credits 3 and both names null give ((0*31+3)*31+0)*31+0 = 2883.
        var result = code.hashCode()
        result = 31 * result + credits
        result = 31 * result + nameEn.hashCode()
        result = 31 * result + nameTh.hashCode()
        return result
    }

    companion object CREATOR : Parcelable.Creator<AvailabeSubject> {
        override fun createFromParcel(parcel: Parcel): AvailabeSubject {
            // Argument order must match the write order: code, credits, nameEn, nameTh.
            return AvailabeSubject(
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AvailabeSubject?> {
            return arrayOfNulls(size)
        }
    }

}
