/*
 * Gson builds a DealDetailDataModelResponse from the reply's "data" object, and the hand-written
 * Parcelable code carries it between screens. Its 34 constructor values are written and read in
 * constructor order. The seven nullable numbers and flags use writeValue and readValue, and the
 * other 27 values are strings. A field added to the constructor must be added at the same position
 * in writeToParcel and createFromParcel, or every later value is read into the wrong slot.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The "data" block of a deal detail (and reward redeem) reply: what the detail screen shows in its
 * header, date, remaining, condition and map rows, plus the redeem state.
 *
 * Nullable numbers and flags go to the Parcel with writeValue, which keeps null, in constructor
 * order.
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

    // The order is the contract: value n written here is value n read in createFromParcel. For
    // example, latitude is the 31st value written and the 31st argument read.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // dealId is boxed with writeValue, so a reply that has no id still reads back as null
        // instead of 0.
        parcel.writeValue(dealId)
        parcel.writeString(dealTypeCode)
        parcel.writeString(dealCategoryNameEn)
        parcel.writeString(dealCategoryNameTh)
        parcel.writeString(merchantNameEn)
        parcel.writeString(merchantNameTh)
        parcel.writeString(dealTitleEn)
        parcel.writeString(dealTitleTh)
        parcel.writeString(dealDetailEn)
        parcel.writeString(dealDetailTh)
        // The condition texts are written as plain strings; any HTML markup in them is kept
        // unchanged.
        parcel.writeString(dealConditionEn)
        parcel.writeString(dealConditionTh)
        parcel.writeString(dealImgUrl)
        parcel.writeString(dealStartDtm)
        parcel.writeString(dealEndDtm)
        // Four boxed values follow in a row: points, remaining, then the favourite and redeem
        // flags. The reader casts slots 16 to 19 to Int?, Int?, Boolean? and Boolean?.
        parcel.writeValue(dealPointsRequired)
        parcel.writeValue(remaining)
        parcel.writeValue(isFavorite)
        parcel.writeValue(isCanRedeem)
        parcel.writeString(dealMsgRedeemAgain)
        // dealRedeemId is a String even though it holds a number, so it goes out with writeString.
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
        // Coordinates are boxed Doubles, so a deal without a location stays null after the round
        // trip and does not become 0.0.
        parcel.writeValue(latitude)
        parcel.writeValue(longitude)
        parcel.writeString(contactPhone1)
        parcel.writeString(contactPhone2)
    }

    // 0 because no field holds a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DealDetailDataModelResponse> {
        /**
         * Each argument is cast to the type written at that position. A write order that drifts
         * makes a cast throw ClassCastException or shifts strings into the wrong fields.
         */
        override fun createFromParcel(parcel: Parcel): DealDetailDataModelResponse {
            // Arguments are evaluated left to right, so the reads follow the write order.
            return DealDetailDataModelResponse(
                parcel.readValue(Int::class.java.classLoader) as Int?,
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
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
                parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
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
                parcel.readValue(Double::class.java.classLoader) as Double?,
                parcel.readValue(Double::class.java.classLoader) as Double?,
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * The framework fills the returned slots; they start as null.
         */
        override fun newArray(size: Int): Array<DealDetailDataModelResponse?> {
            return arrayOfNulls(size)
        }
    }
}
