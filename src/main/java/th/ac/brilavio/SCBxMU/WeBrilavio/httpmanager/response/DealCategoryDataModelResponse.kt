/*
 * Holds one deal category record from a JSON response, with audit fields, an id, a code, two name
 * strings and a number, and every field is nullable. It is Parcelable: writeToParcel writes the
 * fields in constructor order, and createFromParcel reads them back by position in the same order.
 * Any field that is added or moved must therefore change both methods.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class DealCategoryDataModelResponse(
    @SerializedName("createDtm")
    val createDtm: String?,
    @SerializedName("createBy")
    val createBy: String?,
    @SerializedName("updateDtm")
    val updateDtm: String?,
    @SerializedName("updateBy")
    val updateBy: String?,
    @SerializedName("dealCategoryId")
    val dealCategoryId: Int?,
    @SerializedName("dealCategoryCode")
    val dealCategoryCode: String?,
    @SerializedName("dealCategoryNameTh")
    val dealCategoryNameTh: String?,
    @SerializedName("dealCategoryNameEn")
    val dealCategoryNameEn: String?,
    @SerializedName("dealCategoryNumber")
    val dealCategoryNumber: Int?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null, so null strings round-trip as null without needing a presence
        // flag.
        parcel.writeString(createDtm)
        parcel.writeString(createBy)
        parcel.writeString(updateDtm)
        parcel.writeString(updateBy)
        // Nullable ints are prefixed with 1 when present and written as a single 0 when null
        if (dealCategoryId != null) {
            parcel.writeInt(1)
            parcel.writeInt(dealCategoryId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(dealCategoryCode)
        parcel.writeString(dealCategoryNameTh)
        parcel.writeString(dealCategoryNameEn)
        // For example, a dealCategoryNumber of 3 writes 1 then 3, while null writes only 0.
        if (dealCategoryNumber != null) {
            parcel.writeInt(1)
            parcel.writeInt(dealCategoryNumber)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DealCategoryDataModelResponse> {
        override fun createFromParcel(parcel: Parcel): DealCategoryDataModelResponse {
            // Each int is read as a flag first, and only a nonzero flag triggers a second readInt.
            // For a null value, the next value read is therefore the following string.
            return DealCategoryDataModelResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<DealCategoryDataModelResponse?> {
            return arrayOfNulls(size)
        }
    }
}
