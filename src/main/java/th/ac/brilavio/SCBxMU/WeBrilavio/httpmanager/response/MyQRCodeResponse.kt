/*
 * Gson maps the reply into these two classes. @Parcelize generates the Parcel code from the
 * constructor properties, so the nested data travels with its parent.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** The answer of POST v4/me/qrcode: the signed-in user's QR code image. */
@Parcelize
data class MyQRCodeResponse(
    @SerializedName("resultCode")
    var resultCode: Int = 0,
    @SerializedName("resultDescription")
    var resultDescription: String? = "",
    @SerializedName("developerMessage")
    var developerMessage: String? = "",
    @SerializedName("data")
    var data: MyQRCodeData? = null
) : Parcelable

/**
 * Holds only the image URL, which stays null when the reply omits it.
 */
@Parcelize
data class MyQRCodeData(
    @SerializedName("qrCodeImageUrl")
    var qrCodeImageUrl: String? = null
) : Parcelable
