/*
 * Holds one menu entry decoded from JSON by Gson through the SerializedName keys, and lets it be
 * passed between Android components as a Parcelable. writeToParcel writes every field in one fixed
 * order, and CREATOR.createFromParcel reads them back in that same order to rebuild the object.
 * The image list is stored as a count followed by each AndroidImage, and the count tells the
 * reader how many images to read.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The lint check is suppressed while CREATOR is still supplied by hand in the companion object
 * below.
 */
@SuppressLint("ParcelCreator")
data class MenuData(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("nameEn") var nameEn: String? = "",
    @SerializedName("nameTh") var nameTh: String? = "",
    @SerializedName("externalUrl") var externalUrl: String? = "",
    @SerializedName("paramType") var paramType: String? = "",
    @SerializedName("urlIos") var urlIos: String? = "",
    @SerializedName("storeUrlIos") var storeUrlIos: String? = "",
    @SerializedName("urlAndroid") var urlAndroid: String? = "",
    @SerializedName("storeUrlAndroid") var storeUrlAndroid: String? = "",
    @SerializedName("packageNameAndroid") var packageNameAndroid: String? = "",
    @SerializedName("menuType") var menuType: String? = "",
    @SerializedName("order") var order: Int = 0,
    @SerializedName("isDisplay") var isDisplay: String? = "",
    @SerializedName("isRequireAuth") var isRequireAuth: String? = "",
    @SerializedName("isComingSoon") var isComingSoon: String? = "",
    @SerializedName("androidImages") var androidImages: List<AndroidImage> = emptyList(),
    @SerializedName("isLock") var isLock: String? = "",
    @SerializedName("ssoUrl") var ssoUrl: String? = "",
    @SerializedName("clientId") var clientId: String? = "",
    @SerializedName("clientSecret") var clientSecret: String? = "",
    var viewType: Int = 1
) : Parcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as a static field on MenuData, which is where the Android
         * Parcelable machinery looks it up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MenuData> = object : Parcelable.Creator<MenuData> {
            override fun createFromParcel(parcel: Parcel): MenuData {
                // Each read must match the position of its write in writeToParcel, because a
                // parcel holds no field names. Swapping any two lines shifts every later value
                // into the wrong field. readString can return a null that was written, and the
                // nullable String fields accept it.
                return MenuData(
                    id = parcel.readInt(),
                    nameEn = parcel.readString(),
                    nameTh = parcel.readString(),
                    externalUrl = parcel.readString(),
                    paramType = parcel.readString(),
                    urlIos = parcel.readString(),
                    storeUrlIos = parcel.readString(),
                    urlAndroid = parcel.readString(),
                    storeUrlAndroid = parcel.readString(),
                    packageNameAndroid = parcel.readString(),
                    menuType = parcel.readString(),
                    order = parcel.readInt(),
                    isDisplay = parcel.readString(),
                    isRequireAuth = parcel.readString(),
                    isComingSoon = parcel.readString(),
                    androidImages = mutableListOf<AndroidImage>().also { list ->
                        repeat(parcel.readInt()) {
                            // Each image consumes its own fields from the same parcel, so
                            // AndroidImage's read and write must also agree. For example, a count
                            // of 2 makes two createFromParcel calls before isLock is read.
                            list.add(AndroidImage.CREATOR.createFromParcel(parcel))
                        }
                    },
                    isLock = parcel.readString(),
                    ssoUrl = parcel.readString(),
                    clientId = parcel.readString(),
                    clientSecret = parcel.readString(),
                    viewType = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<MenuData?> = arrayOfNulls(size)
        }
    }

    /**
     * Returning 0 declares that the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(nameEn)
        parcel.writeString(nameTh)
        parcel.writeString(externalUrl)
        parcel.writeString(paramType)
        parcel.writeString(urlIos)
        parcel.writeString(storeUrlIos)
        parcel.writeString(urlAndroid)
        parcel.writeString(storeUrlAndroid)
        parcel.writeString(packageNameAndroid)
        parcel.writeString(menuType)
        parcel.writeInt(order)
        parcel.writeString(isDisplay)
        parcel.writeString(isRequireAuth)
        parcel.writeString(isComingSoon)
        // The size prefix is what the reader's repeat loop runs on. An empty list writes only 0,
        // and no image data follows it.
        parcel.writeInt(androidImages.size)
        androidImages.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeString(isLock)
        parcel.writeString(ssoUrl)
        parcel.writeString(clientId)
        parcel.writeString(clientSecret)
        // viewType is written last here and read last in createFromParcel, so both ends of the
        // parcel stay aligned.
        parcel.writeInt(viewType)
    }
}
