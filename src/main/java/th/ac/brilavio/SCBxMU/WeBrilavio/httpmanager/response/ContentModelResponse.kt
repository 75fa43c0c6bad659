/*
 * Gson fills a ContentModelResponse from the JSON keys named in @SerializedName, and the
 * hand-written Parcelable code lets a row travel inside an Intent or Bundle. The isClose, isExpire
 * and isFavorite keys land in the fields close, expire and favorite. writeToParcel and
 * createFromParcel must list the eighteen values in the same order, since the Parcel keeps no
 * names. Adding a field means adding it to the constructor, writeToParcel and createFromParcel at
 * the same position.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One deal row of the deal list, starter, search, favourite and history pages.
 *
 * The fields are plain JVM fields so that callers can use both the property form (`dealId`,
 * `favorite = ...`) and the Java-style accessors the list item calls (`getDealId()`,
 * `isFavorite()`, ...).
 *
 * Nullable values go to the Parcel with writeValue, which keeps null, in constructor order.
 */
@SuppressLint("ParcelCreator")
data class ContentModelResponse(
    @SerializedName("dealId") @JvmField var dealId: Int? = null,
    @SerializedName("dealTypeCode") @JvmField var dealTypeCode: String? = null,
    @SerializedName("dealTitleEn") @JvmField var dealTitleEn: String? = null,
    @SerializedName("dealTitleTh") @JvmField var dealTitleTh: String? = null,
    @SerializedName("dealDetailEn") @JvmField var dealDetailEn: String? = null,
    @SerializedName("dealDetailTh") @JvmField var dealDetailTh: String? = null,
    @SerializedName("merchantNameEn") @JvmField var merchantNameEn: String? = null,
    @SerializedName("merchantNameTh") @JvmField var merchantNameTh: String? = null,
    @SerializedName("dealImageUrl") @JvmField var dealImageUrl: String? = null,
    @SerializedName("dealPointsRequired") @JvmField var dealPointsRequired: Int? = null,
    @SerializedName("dealEndDtm") @JvmField var dealEndDtm: String? = null,
    @SerializedName("expireDtm") @JvmField var expireDtm: String? = null,
    // id of the user's redemption, set on history rows
    @SerializedName("userRedeemDealId") @JvmField var userRedeemDealId: Int? = null,
    // why the deal cannot be redeemed, e.g. RED002 = fully redeemed
    @SerializedName("dealErrorCode") @JvmField var dealErrorCode: String? = null,
    @SerializedName("canRedeem") @JvmField var canRedeem: Boolean? = null,
    @SerializedName("isClose") @JvmField var close: Boolean? = null,
    @SerializedName("isExpire") @JvmField var expire: Boolean? = null,
    @SerializedName("isFavorite") @JvmField var favorite: Boolean? = null
) : Parcelable {

    fun getDealId(): Int? = dealId
    fun getDealTypeCode(): String? = dealTypeCode
    fun getDealTitleEn(): String? = dealTitleEn
    fun getDealTitleTh(): String? = dealTitleTh
    fun getDealDetailEn(): String? = dealDetailEn
    fun getDealDetailTh(): String? = dealDetailTh
    fun getMerchantNameEn(): String? = merchantNameEn
    fun getMerchantNameTh(): String? = merchantNameTh
    fun getDealImageUrl(): String? = dealImageUrl
    fun getDealPointsRequired(): Int? = dealPointsRequired
    fun getDealEndDtm(): String? = dealEndDtm
    fun getExpireDtm(): String? = expireDtm
    fun getUserRedeemDealId(): Int? = userRedeemDealId
    fun getDealErrorCode(): String? = dealErrorCode
    /**
     * The Boolean accessors return null, not false, when the JSON left the flag out, so callers
     * must handle three states.
     */
    fun isCanRedeem(): Boolean? = canRedeem
    fun isClose(): Boolean? = close
    fun isExpire(): Boolean? = expire
    fun isFavorite(): Boolean? = favorite

    /**
     * Position matters: for example, dealPointsRequired is the tenth value written and must be the
     * tenth value read. Values with writeValue carry a type tag so they can hold null; writeString
     * keeps a null string as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(dealId)
        parcel.writeString(dealTypeCode)
        parcel.writeString(dealTitleEn)
        parcel.writeString(dealTitleTh)
        parcel.writeString(dealDetailEn)
        parcel.writeString(dealDetailTh)
        parcel.writeString(merchantNameEn)
        parcel.writeString(merchantNameTh)
        parcel.writeString(dealImageUrl)
        parcel.writeValue(dealPointsRequired)
        parcel.writeString(dealEndDtm)
        parcel.writeString(expireDtm)
        // userRedeemDealId is null on rows that are not history rows, and writeValue preserves
        // that null.
        parcel.writeValue(userRedeemDealId)
        parcel.writeString(dealErrorCode)
        // The four flags go out last, in the order canRedeem, close, expire, favorite, and the
        // reader casts slots 15 to 18 back to Boolean? in that same order.
        parcel.writeValue(canRedeem)
        parcel.writeValue(close)
        parcel.writeValue(expire)
        parcel.writeValue(favorite)
    }

    /**
     * 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContentModelResponse> {
        /**
         * If the order here drifts from writeToParcel, the `as Int?` and `as Boolean?` casts throw
         * ClassCastException or strings land in the wrong fields.
         */
        override fun createFromParcel(parcel: Parcel): ContentModelResponse {
            // Arguments are evaluated left to right, so the reads follow the write order.
            return ContentModelResponse(
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readString(),
                parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
                parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
                parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
                parcel.readValue(Boolean::class.java.classLoader) as Boolean?
            )
        }

        /**
         * The framework fills the returned slots; they start as null.
         */
        override fun newArray(size: Int): Array<ContentModelResponse?> {
            return arrayOfNulls(size)
        }
    }
}
