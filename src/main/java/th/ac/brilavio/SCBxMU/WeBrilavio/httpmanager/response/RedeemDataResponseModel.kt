/*
 * Holds a redeem record that Gson fills from JSON through the SerializedName keys, and makes it
 * Parcelable so it can travel between Android components. writeToParcel writes every field in
 * constructor order, and Creator.createFromParcel reads them back in that same order. Strings go
 * through writeString and readString directly. Nullable numbers and booleans are written as a
 * presence int followed by the value. Any change to a field's position or encoding must be made on
 * both sides at once.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The CREATOR that Android requires is provided by the companion object at the bottom, through a
 * nested Creator class.
 */
@SuppressLint("ParcelCreator")
data class RedeemDataResponseModel(
    @SerializedName("merchantNameTh")
    var merchantNameTh: String?,
    @SerializedName("merchantNameEn")
    var merchantNameEn: String?,
    @SerializedName("redeemCode")
    var redeemCode: String?,
    @SerializedName("scbEasyPaymentUrlScheme")
    var easyCode: String?,
    @SerializedName("amount")
    var amount: Double?,
    @SerializedName("expireDtm")
    var expireDtm: String?,
    @SerializedName("isCode")
    var isCode: Boolean?,
    @SerializedName("isEasy")
    var isEasy: Boolean?,
    @SerializedName("dealDetailTh") var dealDetailTh: String?,
    @SerializedName("dealDetailEn") var dealDetailEn: String?,
    @SerializedName("dealImageUrl") var dealImageUrl: String?,
    @SerializedName("scbEasyDesc") var scbEasyDesc: String?,
    @SerializedName("dealTitleTh") var dealTitleTh: String?,
    @SerializedName("dealTitleEn") var dealTitleEn: String?,
    @SerializedName("dealCategoryNameTh") var dealCategoryNameTh: String?,
    @SerializedName("dealCategoryNameEn") var dealCategoryNameEn: String?,
    @SerializedName("dealTypeCode") var dealTypeCode: String?,
    @SerializedName("dealTypeNameTh") var dealTypeNameTh: String?,
    @SerializedName("dealTypeNameEn") var dealTypeNameEn: String?,
    @SerializedName("remaining") var remaining: Int?,
    @SerializedName("isCanRedeem") var isCanRedeem: Boolean?
) : Parcelable {

    /**
     * flags is ignored; the sequence of writes here is the exact format that createFromParcel
     * expects.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(merchantNameTh)
        parcel.writeString(merchantNameEn)
        parcel.writeString(redeemCode)
        parcel.writeString(easyCode)
        // For example, amount 50.0 writes int 1 and then double 50.0, while null writes only int
        // 0, so the reader skips readDouble.
        amount?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(expireDtm)
        // The flag and value use two ints: isCode false writes 1 then 0, true writes 1 then 1, and
        // null writes a single 0.
        isCode?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }

        isEasy?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(dealDetailTh)
        parcel.writeString(dealDetailEn)
        parcel.writeString(dealImageUrl)
        parcel.writeString(scbEasyDesc)
        parcel.writeString(dealTitleTh)
        parcel.writeString(dealTitleEn)
        parcel.writeString(dealCategoryNameTh)
        parcel.writeString(dealCategoryNameEn)
        parcel.writeString(dealTypeCode)
        parcel.writeString(dealTypeNameTh)
        parcel.writeString(dealTypeNameEn)
        // remaining uses the same flag scheme, with the Int written as is after flag 1.
        remaining?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
        isCanRedeem?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }

    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RedeemDataResponseModel> {
        // Nullable values are preceded by a presence flag (1 = present, 0 = null)
        override fun createFromParcel(parcel: Parcel): RedeemDataResponseModel {
            // Arguments are positional and must follow the write order exactly; one swapped read
            // would shift every later field.
            return RedeemDataResponseModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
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
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<RedeemDataResponseModel?> {
            // Android fills the array it asks for, so every slot starts as null.
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which is where the Parcelable framework
         * looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RedeemDataResponseModel> = Creator()
    }
}
