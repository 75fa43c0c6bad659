/*
 * Tile holds one menu tile read from JSON, with each property filled from the key named in its
 * SerializedName annotation, and it can be passed between Android components as a Parcelable.
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and keys
 * missing from the JSON keep those defaults. Flags such as isDisplay and isLock are kept as
 * strings, not booleans.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class Tile(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("nameEn") var nameEn: String = "",
    @SerializedName("nameTh") var nameTh: String = "",
    @SerializedName("externalUrl") var externalUrl: String = "",
    @SerializedName("urlIos") var urlIos: String = "",
    @SerializedName("storeUrlIos") var storeUrlIos: String = "",
    @SerializedName("urlAndroid") var urlAndroid: String = "",
    @SerializedName("storeUrlAndroid") var storeUrlAndroid: String = "",
    @SerializedName("packageNameAndroid") var packageNameAndroid: String = "",
    @SerializedName("menuType") var menuType: String = "",
    @SerializedName("order") var order: Int = 0,
    @SerializedName("isDisplay") var isDisplay: String = "",
    @SerializedName("isComingSoon") var isComingSoon: String = "",
    @SerializedName("isLock") var isLock: String = "",
    @SerializedName("isRequireAuth") var isRequireAuth: String = "",
    @SerializedName("paramType") var paramType: String = "",
    @SerializedName("androidImages") var androidImages: List<AndroidImage> = listOf(),
    @SerializedName("iosImages") var iosImages: List<IosImage> = listOf(),
    @SerializedName("ssoUrl") var ssoUrl: String = "",
    @SerializedName("clientId") var clientId: String = "",
    @SerializedName("clientSecret") var clientSecret: String = "",

    ) : Parcelable
