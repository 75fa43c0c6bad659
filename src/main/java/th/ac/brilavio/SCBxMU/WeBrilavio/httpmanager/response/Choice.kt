/*
 * Carries one selectable choice with Thai and English names, mapped from JSON by Gson and passed
 * between Android components as a Parcel. writeToParcel and CREATOR must list the fields in the
 * same order.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class Choice(
    @SerializedName("choiceId") var choiceId : Int = 0,
    @SerializedName("choiceNameTh") var choiceNameTh : String ?= "",
    @SerializedName("choiceNameEn") var choiceNameEn : String ?= "",
    var isSelected: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Writes the fields in constructor order, which createFromParcel reads back by position. The
     * boolean is stored as an int, 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(choiceId)
            writeString(choiceNameTh)
            writeString(choiceNameEn)
            writeInt(if (isSelected) 1 else 0)
        }
    }
    companion object CREATOR : Parcelable.Creator<Choice> {
        override fun createFromParcel(source: Parcel): Choice = source.run {
            // The arguments are positional, so each read must line up with the write order above.
            // Any nonzero int restores as selected.
            Choice(readInt(), readString(), readString(), (readInt() != 0))
        }
        override fun newArray(size: Int): Array<Choice?> = arrayOfNulls(size)
    }
}
