/*
 * Holds the Gson-mapped details of one affiliate deal link: partner titles, URL type, web view URL
 * and parameter name, iOS and Android deep link and store URLs, image URL, rank and event name
 * suffix. It is Parcelable. writeToParcel lays fields out in declaration order, and the CREATOR's
 * createFromParcel consumes them in exactly that order into the constructor. Nullable strings go
 * through writeString, which records null itself. The two nullable Ints each get a presence flag
 * first.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class AffiliateLinkDataModelResponse(

    @SerializedName("dealAffiliateId")
    val dealAffiliateId: Int?,

    @SerializedName("partnerTitleTh")
    val partnerTitleTh: String?,

    @SerializedName("partnerTitleEn")
    val partnerTitleEn: String?,

    @SerializedName("urlType")
    val urlType: String?,

    @SerializedName("webViewUrl")
    val webViewUrl: String?,

    @SerializedName("webViewParamName")
    val webViewParamName: String?,

    @SerializedName("deepLinkIosSchemeUrl")
    val deepLinkIosSchemeUrl: String?,

    @SerializedName("deepLinkIosAppStoreUrl")
    val deepLinkIosAppStoreUrl: String?,

    @SerializedName("deepLinkAndroidSchemeUrl")
    val deepLinkAndroidSchemeUrl: String?,

    @SerializedName("deepLinkAndroidPlayStoreUrl")
    val deepLinkAndroidPlayStoreUrl: String?,

    @SerializedName("dealAffiliateImageUrl")
    val dealAffiliateImageUrl: String?,

    @SerializedName("rankNumber")
    val rankNumber: Int?,

    @SerializedName("suffixEventName")
    val suffixEventName: String?,

    ) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: dealAffiliateId = 42 writes 1 then 42, while null writes only 0, so the reader
        // consumes one or two ints depending on the flag.
        if (this.dealAffiliateId != null) {
            parcel.writeInt(1)
            parcel.writeInt(this.dealAffiliateId)
        } else {
            parcel.writeInt(0)
        }
        // The eleven strings from here to dealAffiliateImageUrl must keep this sequence, because
        // createFromParcel reads them positionally with no field names.
        parcel.writeString(this.partnerTitleTh)
        parcel.writeString(this.partnerTitleEn)
        parcel.writeString(this.urlType)
        parcel.writeString(this.webViewUrl)
        parcel.writeString(this.webViewParamName)
        parcel.writeString(this.deepLinkIosSchemeUrl)
        parcel.writeString(this.deepLinkIosAppStoreUrl)
        parcel.writeString(this.deepLinkAndroidSchemeUrl)
        parcel.writeString(this.deepLinkAndroidPlayStoreUrl)
        parcel.writeString(this.dealAffiliateImageUrl)
        // rankNumber uses the same flag-then-value layout, sitting between the image URL and the
        // suffix, so both ends must place it there.
        if (this.rankNumber != null) {
            parcel.writeInt(1)
            parcel.writeInt(this.rankNumber)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(this.suffixEventName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AffiliateLinkDataModelResponse?> =
            object : Parcelable.Creator<AffiliateLinkDataModelResponse?> {
                override fun createFromParcel(parcel: Parcel): AffiliateLinkDataModelResponse? {
                    return AffiliateLinkDataModelResponse(
                        if (parcel.readInt() != 0) parcel.readInt() else null,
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
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<AffiliateLinkDataModelResponse?> {
                    // Every slot starts as null, which the nullable element type permits.
                    return arrayOfNulls(size)
                }

            }
    }
}
