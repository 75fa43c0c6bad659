/*
 * Holds one option with Thai and English text for the choice and for its pros and cons, plus an
 * acceptance flag and timestamp. Gson maps it from JSON, and a Parcel moves it between Android
 * components. writeToParcel writes eleven values, and CREATOR rebuilds an instance by reading them
 * back in that same order, so the two lists must change together.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class Choices(
    @SerializedName("choiceId") var choiceId : Int = 0,
    @SerializedName("seq") var seq : Int = 0,
    @SerializedName("choiceTh") var choiceTh : String ?="",
    @SerializedName("choiceEn") var choiceEn : String ?="",
    @SerializedName("prosTh") var prosTh : String ?="",
    @SerializedName("prosEn") var prosEn : String ?="",
    @SerializedName("consTh") var consTh : String ?="",
    @SerializedName("consEn") var consEn : String ?="",
    @SerializedName("acceptFlag") var acceptFlag : String ?="",
    @SerializedName("acceptedDTTM") var acceptedDTTM : String ?="",
    var isSelected: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * The order here is the parcel layout: two ints, then eight nullable strings, then isSelected
     * stored as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(choiceId)
            writeInt(seq)
            writeString(choiceTh)
            writeString(choiceEn)
            writeString(prosTh)
            writeString(prosEn)
            writeString(consTh)
            writeString(consEn)
            writeString(acceptFlag)
            writeString(acceptedDTTM)
            writeInt(if (isSelected) 1 else 0)
        }
    }
    companion object CREATOR : Parcelable.Creator<Choices> {
        override fun createFromParcel(source: Parcel): Choices = source.run {
            // Starts from a default instance and assigns each field as it is read. A field added
            // to the class but not read here keeps its constructor default.
            val choices = Choices()
            choices.choiceId = readInt()
            choices.seq = readInt()
            choices.choiceTh = readString()
            choices.choiceEn = readString()
            choices.prosTh = readString()
            choices.prosEn = readString()
            choices.consTh = readString()
            choices.consEn = readString()
            choices.acceptFlag = readString()
            choices.acceptedDTTM = readString()
            // Any nonzero int counts as selected, matching the 1 or 0 written above.
            choices.isSelected = ( readInt() != 0)
            choices
        }
        override fun newArray(size: Int): Array<Choices?> = arrayOfNulls(size)
    }
}
