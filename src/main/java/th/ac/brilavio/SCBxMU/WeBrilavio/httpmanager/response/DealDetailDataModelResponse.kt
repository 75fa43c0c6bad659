package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The "data" block of a deal detail (and reward redeem) reply: what the detail screen shows in its
 * header, date, remaining, condition and map rows, plus the redeem state.
 *
 * Nullable numbers and flags are written to the Parcel as a 1/0 presence flag followed by the
 * value, in constructor order.
 */
@SuppressLint("ParcelCreator")
data class DealDetailDataModelResponse(
    @SerializedName("dealId") var dealId: Int? = null,
    // REWARD (paid with points) or PRIVILEGE
    @SerializedName("dealTypeCode") var dealTypeCode: String? = null,
    @SerializedName("dealCategoryNameEn") var dealCategoryNameEn: String? = null,
    @SerializedName("dealCategoryNameTh") var dealCategoryNameTh: String? = null,
    @SerializedName("merchantNameEn") var merchantNameEn: String? = null,
    @SerializedName("merchantNameTh") var merchantNameTh: String? = null,
    @SerializedName("dealTitleEn") var dealTitleEn: String? = null,
    @SerializedName("dealTitleTh") var dealTitleTh: String? = null,
    @SerializedName("dealDetailEn") var dealDetailEn: String? = null,
    @SerializedName("dealDetailTh") var dealDetailTh: String? = null,
    // HTML text
    @SerializedName("dealConditionEn") var dealConditionEn: String? = null,
    @SerializedName("dealConditionTh") var dealConditionTh: String? = null,
    @SerializedName("dealImgUrl") var dealImgUrl: String? = null,
    @SerializedName("dealStartDtm") var dealStartDtm: String? = null,
    @SerializedName("dealEndDtm") var dealEndDtm: String? = null,
    @SerializedName("dealPointsRequired") var dealPointsRequired: Int? = null,
    // quota left
    @SerializedName("remaining") var remaining: Int? = null,
    @SerializedName("isFavorite") var isFavorite: Boolean? = null,
    @SerializedName("isCanRedeem") var isCanRedeem: Boolean? = null,
    // message shown when the user redeems the same deal again
    @SerializedName("dealMsgRedeemAgain") var dealMsgRedeemAgain: String? = null,
    // id of the redemption just made, numeric text
    @SerializedName("dealRedeemId") var dealRedeemId: String? = null,
    @SerializedName("addressLine1En") var addressLine1En: String? = null,
    @SerializedName("addressLine1Th") var addressLine1Th: String? = null,
    @SerializedName("subDistrictEn") var subDistrictEn: String? = null,
    @SerializedName("subDistrictTh") var subDistrictTh: String? = null,
    @SerializedName("districtEn") var districtEn: String? = null,
    @SerializedName("districtTh") var districtTh: String? = null,
    @SerializedName("provinceEn") var provinceEn: String? = null,
    @SerializedName("provinceTh") var provinceTh: String? = null,
    @SerializedName("postCode") var postCode: String? = null,
    @SerializedName("latitude") var latitude: Double? = null,
    @SerializedName("longitude") var longitude: Double? = null,
    @SerializedName("contactPhone1") var contactPhone1: String? = null,
    @SerializedName("contactPhone2") var contactPhone2: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        writeInt(parcel, dealId)
        parcel.writeString(dealTypeCode)
        parcel.writeString(dealCategoryNameEn)
        parcel.writeString(dealCategoryNameTh)
        parcel.writeString(merchantNameEn)
        parcel.writeString(merchantNameTh)
        parcel.writeString(dealTitleEn)
        parcel.writeString(dealTitleTh)
        parcel.writeString(dealDetailEn)
        parcel.writeString(dealDetailTh)
        parcel.writeString(dealConditionEn)
        parcel.writeString(dealConditionTh)
        parcel.writeString(dealImgUrl)
        parcel.writeString(dealStartDtm)
        parcel.writeString(dealEndDtm)
        writeInt(parcel, dealPointsRequired)
        writeInt(parcel, remaining)
        writeBoolean(parcel, isFavorite)
        writeBoolean(parcel, isCanRedeem)
        parcel.writeString(dealMsgRedeemAgain)
        parcel.writeString(dealRedeemId)
        parcel.writeString(addressLine1En)
        parcel.writeString(addressLine1Th)
        parcel.writeString(subDistrictEn)
        parcel.writeString(subDistrictTh)
        parcel.writeString(districtEn)
        parcel.writeString(districtTh)
        parcel.writeString(provinceEn)
        parcel.writeString(provinceTh)
        parcel.writeString(postCode)
        writeDouble(parcel, latitude)
        writeDouble(parcel, longitude)
        parcel.writeString(contactPhone1)
        parcel.writeString(contactPhone2)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DealDetailDataModelResponse> {
        override fun createFromParcel(parcel: Parcel): DealDetailDataModelResponse {
            // Arguments are evaluated left to right, so the reads follow the write order.
            return DealDetailDataModelResponse(
                readInt(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                readInt(parcel),
                readInt(parcel),
                readBoolean(parcel),
                readBoolean(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                readDouble(parcel),
                readDouble(parcel),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DealDetailDataModelResponse?> {
            return arrayOfNulls(size)
        }

        private fun writeInt(parcel: Parcel, value: Int?) {
            if (value != null) {
                parcel.writeInt(1)
                parcel.writeInt(value)
            } else {
                parcel.writeInt(0)
            }
        }

        private fun writeBoolean(parcel: Parcel, value: Boolean?) {
            if (value != null) {
                parcel.writeInt(1)
                parcel.writeInt(if (value) 1 else 0)
            } else {
                parcel.writeInt(0)
            }
        }

        private fun writeDouble(parcel: Parcel, value: Double?) {
            if (value != null) {
                parcel.writeInt(1)
                parcel.writeDouble(value)
            } else {
                parcel.writeInt(0)
            }
        }

        private fun readInt(parcel: Parcel): Int? = if (parcel.readInt() != 0) parcel.readInt() else null

        private fun readBoolean(parcel: Parcel): Boolean? = if (parcel.readInt() != 0) parcel.readInt() != 0 else null

        private fun readDouble(parcel: Parcel): Double? = if (parcel.readInt() != 0) parcel.readDouble() else null
    }
}
