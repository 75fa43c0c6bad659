/*
 * Models the JSON reply to an event-creation request: Gson fills each class by its SerializedName
 * keys, and the whole tree can also be carried through Android Parcels. Each class writes its
 * fields in declaration order in writeToParcel and reads them back in the same order in its Parcel
 * constructor. Nested types hand off to their own CREATOR, and all of them share one Parcel
 * cursor. Nullable non-string values are preceded by an int marker, 1 or 0, so null survives the
 * round trip, while strings rely on Parcel's own null handling for writeString and readString.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Top-level envelope: data holds the event payload and the other three are strings passed through
 * unchanged. Gson leaves a property null when its key is missing from the JSON, so every field
 * here may be null.
 */
data class CreateEventResponse(
    @SerializedName("data")
    var `data`: CreateEventResponse.Data?,
    @SerializedName("developerMessage")
    var developerMessage: String?,
    @SerializedName("resultCode")
    var resultCode: String?,
    @SerializedName("resultDescription")
    var resultDescription: String?
) : Parcelable {
    // Nullable nested values are prefixed with a 1/0 presence marker.
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) CreateEventResponse.Data.CREATOR.createFromParcel(parcel) else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Writes in exactly the order the Parcel constructor reads: marker and data first, then
     * developerMessage, resultCode and resultDescription. Moving any write shifts every later
     * read. For example, a null data writes a single 0, so the next value read is
     * developerMessage.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val value = data
        if (value != null) {
            parcel.writeInt(1)
            // Data writes straight into the same parcel with no length prefix, so Data's
            // constructor must consume exactly what it wrote, or the three strings that follow are
            // misread.
            value.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(developerMessage)
        parcel.writeString(resultCode)
        parcel.writeString(resultDescription)
    }

    /**
     * Zero means no field holds a file descriptor or other special object.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android's Parcelable machinery looks up this companion to rebuild instances.
     * createFromParcel hands off to the Parcel constructor, and newArray returns a null-filled
     * array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<CreateEventResponse> {
        override fun createFromParcel(parcel: Parcel): CreateEventResponse {
            return CreateEventResponse(parcel)
        }

        override fun newArray(size: Int): Array<CreateEventResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Event payload. Dates and rsDTTM stay as raw strings with no parsing here, and latitude and
     * longitude are nullable Doubles, so a missing coordinate is distinct from 0.0.
     */
    data class Data(
        @SerializedName("alertType")
        var alertType: AlertType?,
        @SerializedName("endDate")
        var endDate: String?,
        @SerializedName("eventId")
        var eventId: Int?,
        @SerializedName("eventName")
        var eventName: String?,
        @SerializedName("eventType")
        var eventType: EventType?,
        @SerializedName("invitees")
        var invitees: List<Invitee>?,
        @SerializedName("latitude")
        var latitude: Double?,
        @SerializedName("locationName")
        var locationName: String?,
        @SerializedName("longitude")
        var longitude: Double?,
        @SerializedName("owner")
        var owner: Owner?,
        @SerializedName("rsDTTM")
        var rsDTTM: String?,
        @SerializedName("startDate")
        var startDate: String?
    ) : Parcelable {
        /**
         * Kotlin evaluates these arguments left to right, so each marker int is read before the
         * value it guards. For invitees, the reader takes the marker, then a count n, then builds
         * n Invitees in turn. Example: two invitees are written as 1, 2 and then two Invitee
         * records; the reader sees 1, sizes the list to 2 and calls Invitee.CREATOR twice.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) AlertType.CREATOR.createFromParcel(parcel) else null,
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readString(),
            if (parcel.readInt() != 0) EventType.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) MutableList(parcel.readInt()) { Invitee.CREATOR.createFromParcel(parcel) } else null,
            if (parcel.readInt() != 0) parcel.readDouble() else null,
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readDouble() else null,
            if (parcel.readInt() != 0) Owner.CREATOR.createFromParcel(parcel) else null,
            parcel.readString(),
            parcel.readString()
        )

        /**
         * Mirrors the constructor field for field. Each nullable Int, Double or nested object
         * costs one extra int marker, and each string is written directly.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val alert = alertType
            if (alert != null) {
                parcel.writeInt(1)
                alert.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeString(endDate)
            // Copying the var into a local lets the null check smart-cast, so the value tested is
            // the value written.
            val id = eventId
            if (id != null) {
                parcel.writeInt(1)
                parcel.writeInt(id)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeString(eventName)
            val type = eventType
            if (type != null) {
                parcel.writeInt(1)
                type.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
            // An empty list writes 1 and then 0, and reads back as an empty list. This is distinct
            // from null, which writes only 0 and yields null.
            val list = invitees
            if (list != null) {
                parcel.writeInt(1)
                parcel.writeInt(list.size)
                for (invitee in list) {
                    invitee.writeToParcel(parcel, 0)
                }
            } else {
                parcel.writeInt(0)
            }
            // A latitude of 0.0 still writes marker 1 followed by 0.0, so it is not confused with
            // an absent coordinate.
            val lat = latitude
            if (lat != null) {
                parcel.writeInt(1)
                parcel.writeDouble(lat)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeString(locationName)
            val lng = longitude
            if (lng != null) {
                parcel.writeInt(1)
                parcel.writeDouble(lng)
            } else {
                parcel.writeInt(0)
            }
            val eventOwner = owner
            if (eventOwner != null) {
                parcel.writeInt(1)
                eventOwner.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
            // rsDTTM and startDate come last and must stay last, matching the final two reads in
            // the constructor.
            parcel.writeString(rsDTTM)
            parcel.writeString(startDate)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Alert setting with English and Thai labels and an optional numeric value.
         */
        data class AlertType(
            @SerializedName("nameEn")
            var nameEn: String?,
            @SerializedName("nameTh")
            var nameTh: String?,
            @SerializedName("value")
            var value: Int?
        ) : Parcelable {
            /**
             * The value's marker comes after the two names, unlike EventType, where the id comes
             * first. Each reader matches only its own writer.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null
            )

            /**
             * A null value writes just 0 after the names; a value of 5 writes 1 and then 5.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(nameEn)
                parcel.writeString(nameTh)
                val current = value
                if (current != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(current)
                } else {
                    parcel.writeInt(0)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<AlertType> {
                override fun createFromParcel(parcel: Parcel): AlertType {
                    return AlertType(parcel)
                }

                override fun newArray(size: Int): Array<AlertType?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Event category: an optional numeric id plus English and Thai names.
         */
        data class EventType(
            @SerializedName("id")
            var id: Int?,
            @SerializedName("nameEn")
            var nameEn: String?,
            @SerializedName("nameTh")
            var nameTh: String?
        ) : Parcelable {
            /**
             * Reads the id marker first, then the id only when the marker is nonzero, then both
             * names.
             */
            constructor(parcel: Parcel) : this(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString()
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                val current = id
                if (current != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(current)
                } else {
                    parcel.writeInt(0)
                }
                parcel.writeString(nameEn)
                parcel.writeString(nameTh)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<EventType> {
                override fun createFromParcel(parcel: Parcel): EventType {
                    return EventType(parcel)
                }

                override fun newArray(size: Int): Array<EventType?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Invitee fields are all strings, so no presence markers are needed. Each string is
         * written and read in declaration order.
         */
        data class Invitee(
            @SerializedName("userId")
            var userId: String?,
            @SerializedName("profileImageUrl")
            var profileImageUrl: String?,
            @SerializedName("firstNameTh")
            var firstNameTh: String?,
            @SerializedName("firstNameEn")
            var firstNameEn: String?,
            @SerializedName("lastNameTh")
            var lastNameTh: String?,
            @SerializedName("lastNameEn")
            var lastNameEn: String?,
            @SerializedName("status")
            var status: String?,
            @SerializedName("email")
            var email: String?
        ) : Parcelable {
            /**
             * The eight reads are positional: swapping two properties in the declaration without
             * changing writeToParcel would silently exchange their values after a round trip.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            /**
             * Order here must equal the constructor's: userId, profileImageUrl, the Thai and
             * English first names, the Thai and English last names, status, then email.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(userId)
                parcel.writeString(profileImageUrl)
                parcel.writeString(firstNameTh)
                parcel.writeString(firstNameEn)
                parcel.writeString(lastNameTh)
                parcel.writeString(lastNameEn)
                parcel.writeString(status)
                parcel.writeString(email)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Invitee> {
                override fun createFromParcel(parcel: Parcel): Invitee {
                    return Invitee(parcel)
                }

                override fun newArray(size: Int): Array<Invitee?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Owner holds the same name and image fields as Invitee, minus status and email, but
         * declared in a different order. Its Parcel code follows its own order, not Invitee's.
         */
        data class Owner(
            @SerializedName("firstNameEn")
            var firstNameEn: String?,
            @SerializedName("firstNameTh")
            var firstNameTh: String?,
            @SerializedName("lastNameEn")
            var lastNameEn: String?,
            @SerializedName("lastNameTh")
            var lastNameTh: String?,
            @SerializedName("profileImageUrl")
            var profileImageUrl: String?,
            @SerializedName("userId")
            var userId: String?
        ) : Parcelable {
            /**
             * Six positional string reads, matching writeToParcel's order.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            /**
             * Writes English names before Thai ones, matching the declaration and the constructor
             * above.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(firstNameEn)
                parcel.writeString(firstNameTh)
                parcel.writeString(lastNameEn)
                parcel.writeString(lastNameTh)
                parcel.writeString(profileImageUrl)
                parcel.writeString(userId)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Owner> {
                override fun createFromParcel(parcel: Parcel): Owner {
                    return Owner(parcel)
                }

                override fun newArray(size: Int): Array<Owner?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
