/*
 * Holds a student's profile as Gson fills it from JSON keys, and lets it be passed between Android
 * components as a Parcelable. writeToParcel writes the string fields in declaration order and each
 * list as a count followed by its elements. Creator.createFromParcel reads them back in exactly
 * that order through the constructor, so any field added, removed or reordered must change both
 * methods together. The companion CREATOR is the entry point the framework uses to rebuild
 * instances.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class UserStudentProfile(
    @SerializedName("userId")
    val userId: String? = "",
    @SerializedName("titleNameTh")
    val titleNameTh: String? = "",
    @SerializedName("firstNameTh")
    val firstNameTh: String? = "",
    @SerializedName("lastNameTh")
    val lastNameTh: String? = "",
    @SerializedName("titleNameEn")
    val titleNameEn: String? = "",
    @SerializedName("firstNameEn")
    val firstNameEn: String? = "",
    @SerializedName("lastNameEn")
    val lastNameEn: String? = "",
    @SerializedName("facultyCode")
    val facultyCode: String? = "",
    @SerializedName("facultyNameTh")
    val facultyNameTh: String? = "",
    @SerializedName("facultyNameEn")
    val facultyNameEn: String? = "",
    @SerializedName("majorNameTh")
    val majorNameTh: String? = "",
    @SerializedName("majorNameEn")
    val majorNameEn: String? = "",
    @SerializedName("advisors")
    val advisors: ArrayList<UserProfileAdvisor>? = ArrayList<UserProfileAdvisor>(),
    @SerializedName("cardIssueDate")
    val cardIssueDate: String? = "",
    @SerializedName("cardExpiryDate")
    val cardExpiryDate: String? = "",
    @SerializedName("profileImageUrl")
    val profileImageUrl: String? = "",
    @SerializedName("rsDTTM")
    val rsDTTM: String? = "",
    @SerializedName("isTacAccepted")
    val isTacAccepted: String? = "",
    @SerializedName("libraryId")
    val libraryId: String? = "",
    @SerializedName("isMyDealAccepted")
    val isMyDealAccepted: String? = "",
    @SerializedName("gender")
    val gender: String? = "",
    @SerializedName("uid")
    val uid: String? = "",
    @SerializedName("studentCode")
    val studentCode: String? = "",
    @SerializedName("emails")
    val emails: ArrayList<String?>? = ArrayList<String?>(),
    @SerializedName("cardImageUrl")
    val cardImageUrl: String? = "",
    @SerializedName("userName")
    val userName: String? = "",
    @SerializedName("isSharewayAccepted")
    val isSharewayAccepted: String? = ""
) : Parcelable {
    // Returning 0 reports that no file descriptors are among the written values.
    override fun describeContents(): Int {
        return 0
    }

    // Every nullable string is written with writeString, which also carries null, so a null field
    // comes back as null rather than as the empty default.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.userId)
        parcel.writeString(this.titleNameTh)
        parcel.writeString(this.firstNameTh)
        parcel.writeString(this.lastNameTh)
        parcel.writeString(this.titleNameEn)
        parcel.writeString(this.firstNameEn)
        parcel.writeString(this.lastNameEn)
        parcel.writeString(this.facultyCode)
        parcel.writeString(this.facultyNameTh)
        parcel.writeString(this.facultyNameEn)
        parcel.writeString(this.majorNameTh)
        parcel.writeString(this.majorNameEn)

        // The advisors list must not be null here or the !! throws a NullPointerException. Its
        // size goes first so the reader knows how many advisor records follow before
        // cardIssueDate.
        parcel.writeInt(this.advisors!!.size)
        for (advisor in this.advisors) {
            // Each advisor writes its own fields inline with flags 0. UserProfileAdvisor.CREATOR
            // reads them back in createFromParcel, so its layout sets where the next string field
            // starts.
            advisor.writeToParcel(parcel, 0)
        }

        parcel.writeString(this.cardIssueDate)
        parcel.writeString(this.cardExpiryDate)
        parcel.writeString(this.profileImageUrl)
        parcel.writeString(this.rsDTTM)
        parcel.writeString(this.isTacAccepted)
        parcel.writeString(this.libraryId)
        parcel.writeString(this.isMyDealAccepted)
        parcel.writeString(this.gender)
        parcel.writeString(this.uid)
        parcel.writeString(this.studentCode)

        // Same count-then-items layout as advisors. A null emails list throws, while null entries
        // inside it are written and later read back as null.
        parcel.writeInt(this.emails!!.size)
        for (email in this.emails) {
            parcel.writeString(email)
        }

        parcel.writeString(this.cardImageUrl)
        parcel.writeString(this.userName)
        parcel.writeString(this.isSharewayAccepted)
    }

    // Rebuilds a profile from the sequence that writeToParcel produced. It is reached through the
    // CREATOR field below.
    class Creator : Parcelable.Creator<UserStudentProfile> {
        override fun createFromParcel(parcel: Parcel): UserStudentProfile {
            // Kotlin evaluates named arguments in the order they are written at the call site, so
            // the reads below run top to bottom and match the write order even though they are
            // passed by name. Both lists always come back non-null, even when the original held
            // the empty default.
            var result = UserStudentProfile(
                userId = parcel.readString(),
                titleNameTh = parcel.readString(),
                firstNameTh = parcel.readString(),
                lastNameTh = parcel.readString(),
                titleNameEn = parcel.readString(),
                firstNameEn = parcel.readString(),
                lastNameEn = parcel.readString(),
                facultyCode = parcel.readString(),
                facultyNameTh = parcel.readString(),
                facultyNameEn = parcel.readString(),
                majorNameTh = parcel.readString(),
                majorNameEn = parcel.readString(),
                advisors = ArrayList<UserProfileAdvisor>().apply {
                    // Reads the count, then calls the advisor creator once per item. For example,
                    // a written count of 2 makes two reads and the loop stops when the counter
                    // reaches 0.
                    var _advisors = parcel.readInt()
                    while (_advisors != 0) {
                        add(UserProfileAdvisor.CREATOR.createFromParcel(parcel))
                        _advisors--
                    }
                },
                cardIssueDate = parcel.readString(),
                cardExpiryDate = parcel.readString(),
                profileImageUrl = parcel.readString(),
                rsDTTM = parcel.readString(),
                isTacAccepted = parcel.readString(),
                libraryId = parcel.readString(),
                isMyDealAccepted = parcel.readString(),
                gender = parcel.readString(),
                uid = parcel.readString(),
                studentCode = parcel.readString(),
                emails = ArrayList<String?>().apply {
                    // Mirrors the advisor loop: a count of 3 reads three strings, nulls included,
                    // before cardImageUrl.
                    var _emails = parcel.readInt()
                    while (_emails != 0) {
                        add(parcel.readString())
                        _emails--
                    }
                },
                cardImageUrl = parcel.readString(),
                userName = parcel.readString(),
                isSharewayAccepted = parcel.readString()
            )
            return result
        }

        /**
         * Returns an array of the given size with every slot null, for the framework to fill.
         */
        override fun newArray(size: Int): Array<UserStudentProfile?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserStudentProfile> = Creator()
    }
}
