/*
 * Describes one course: id, credit count, subject code and English and Thai subject names, mapped
 * from JSON by Gson. Every property has a default, which gives the class a no-argument
 * constructor. The Parcel constructor calls that no-argument constructor and then overwrites each
 * property in the order writeToParcel wrote them.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class DetailCourse(
        @SerializedName("courseId") var courseId: Int = 0,
        @SerializedName("credits") var credits: Int = 0,
        @SerializedName("subjectId") var subjectId: String? = "",
        @SerializedName("subjectNameEn") var subjectNameEn: String? = "",
        @SerializedName("subjectNameTh") var subjectNameTh: String? = ""
        ) : Parcelable {

    override fun describeContents(): Int { return 0 }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order is two ints and then three strings, and the Parcel constructor depends
        // on exactly this sequence.
        dest.let {
            it.writeInt(courseId)
            it.writeInt(credits)
            it.writeString(subjectId)
            it.writeString(subjectNameEn)
            it.writeString(subjectNameTh)
        }
    }

    /**
     * The defaults set by this() are replaced right away, so they only matter for Gson or direct
     * construction.
     */
    private constructor(input: Parcel) : this() {
        courseId = input.readInt()
        credits = input.readInt()
        // readString may return null here even though the default is an empty string, which is why
        // these properties are nullable.
        subjectId = input.readString()
        subjectNameEn = input.readString()
        subjectNameTh = input.readString()
    }

    companion object CREATOR : Parcelable.Creator<DetailCourse> {
        override fun createFromParcel(input: Parcel) = DetailCourse(input)
        override fun newArray(size: Int) = Array<DetailCourse?>(size) { null }
    }
}
