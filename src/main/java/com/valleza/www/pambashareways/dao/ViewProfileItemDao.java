/*
 * Holds one user profile from JSON: identity and contact strings, payment details, counts, rating
 * and car lists, verification flags and notification values. Gson fills the fields by their
 * serialized names, private ones included, and the Parcel pair writes and reads all of them in one
 * fixed sequence: strings, the two counts, registration date and userPic, four verification flags,
 * the two typed lists, then four notification values. Adding, removing or moving a field means
 * changing both methods at the same position, or every later value lands in the wrong field.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ViewProfileItemDao implements Parcelable {

    /**
     * Private fields have no accessor in this class, but Gson still fills them by reflection and
     * they still travel through the Parcel.
     */
    @Expose
    @SerializedName("user")
    private String user;
    @Expose
    @SerializedName("email")
    public String email;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("forename")
    public String forename;
    @Expose
    @SerializedName("surname")
    public String surname;
    @Expose
    @SerializedName("gender")
    private String gender;
    @Expose
    @SerializedName("tel")
    public String phone;
    @Expose
    @SerializedName("facebook")
    private String facebook;
    @Expose
    @SerializedName("pic")
    private String pic;
    @Expose
    @SerializedName("document")
    private String document;
    /**
     * This field maps citizenID, and the two after it map keys spelled "promtpay", which must
     * match the payload exactly.
     */
    @Expose
    @SerializedName("citizenID")
    public String promptPayIdCard;
    @Expose
    @SerializedName("promtpayMobileNumber")
    public String promptPayMobile;
    @Expose
    @SerializedName("promtpayType")
    public String promptPayType;
    @Expose
    @SerializedName("university")
    public String university;
    /**
     * Boxed so a missing JSON key leaves the value null instead of zero.
     */
    @Expose
    @SerializedName("totalOffer")
    public Integer offerCount;
    @Expose
    @SerializedName("totalRequest")
    public Integer requestCount;
    @Expose
    @SerializedName("regisdate")
    private String regisDate;
    @Expose
    @SerializedName("rate")
    public List<ViewProfileRateItemDao> rates = null;
    @Expose
    @SerializedName("userPic")
    public String userPic;
    @Expose
    @SerializedName("checkidCard")
    private Integer checkIdCard;
    @Expose
    @SerializedName("checkFBconnect")
    private Integer checkFbConnect;
    @Expose
    @SerializedName("checkEmailActive")
    private Integer checkEmailActive;
    @Expose
    @SerializedName("checkTelActive")
    private Integer checkTelActive;
    @Expose
    @SerializedName("carDetail")
    public List<ViewProfileCarDetailItemDao> carDetails = null;
    /**
     * drawerTextFlag holds notification_All and notificationFlag holds notification_chat; the
     * field names do not follow the keys.
     */
    @Expose
    @SerializedName("notification_All")
    public Integer drawerTextFlag;
    @Expose
    @SerializedName("notification_offer")
    public Integer notificationOffer;
    @Expose
    @SerializedName("notification_reserv")
    public Integer notificationReserv;
    @Expose
    @SerializedName("notification_chat")
    public Integer notificationFlag;

    /**
     * Reads fields in exactly the order writeToParcel writes them; each step consumes bytes the
     * next step depends on, so a mismatch shifts every later field.
     */
    protected ViewProfileItemDao(Parcel in) {
        user = in.readString();
        email = in.readString();
        name = in.readString();
        forename = in.readString();
        surname = in.readString();
        gender = in.readString();
        phone = in.readString();
        facebook = in.readString();
        pic = in.readString();
        document = in.readString();
        promptPayIdCard = in.readString();
        promptPayMobile = in.readString();
        promptPayType  = in.readString();
        university = in.readString();
        // The counts use readValue, which reads a type tag first and returns null for a written
        // null, so unlike the flags below they need no presence byte.
        offerCount = (Integer) in.readValue(Integer.class.getClassLoader());
        requestCount = (Integer) in.readValue(Integer.class.getClassLoader());
        regisDate = in.readString();
        userPic = in.readString();
        // Each flag starts with a presence byte: 0 means the value was null and no int follows,
        // and any other value means an int follows.
        if (in.readByte() == 0) {
            checkIdCard = null;
        } else {
            checkIdCard = in.readInt();
        }
        if (in.readByte() == 0) {
            checkFbConnect = null;
        } else {
            checkFbConnect = in.readInt();
        }
        if (in.readByte() == 0) {
            checkEmailActive = null;
        } else {
            checkEmailActive = in.readInt();
        }
        if (in.readByte() == 0) {
            checkTelActive = null;
        } else {
            checkTelActive = in.readInt();
        }
        // The lists are read rates first, then carDetails; a list written as null is restored as
        // null.
        rates = in.createTypedArrayList(ViewProfileRateItemDao.CREATOR);
        carDetails = in.createTypedArrayList(ViewProfileCarDetailItemDao.CREATOR);
        // The notification values use the same presence byte scheme as the verification flags.
        if (in.readByte() == 0) {
            drawerTextFlag = null;
        } else {
            drawerTextFlag = in.readInt();
        }
        if (in.readByte() == 0) {
            notificationOffer = null;
        } else {
            notificationOffer = in.readInt();
        }
        if (in.readByte() == 0) {
            notificationReserv = null;
        } else {
            notificationReserv = in.readInt();
        }
        if (in.readByte() == 0) {
            notificationFlag = null;
        } else {
            notificationFlag = in.readInt();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the layout the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user);
        dest.writeString(email);
        dest.writeString(name);
        dest.writeString(forename);
        dest.writeString(surname);
        dest.writeString(gender);
        dest.writeString(phone);
        dest.writeString(facebook);
        dest.writeString(pic);
        dest.writeString(document);
        dest.writeString(promptPayIdCard);
        dest.writeString(promptPayMobile);
        dest.writeString(promptPayType);
        dest.writeString(university);
        // writeValue records each count with a type tag, so a null count survives without an extra
        // byte; readValue in the constructor reverses it.
        dest.writeValue(offerCount);
        dest.writeValue(requestCount);
        dest.writeString(regisDate);
        dest.writeString(userPic);
        // A presence byte precedes every nullable int: checkIdCard of 1 writes byte 1 then int 1,
        // while null writes only byte 0, because unboxing null for writeInt would throw a
        // NullPointerException.
        if (checkIdCard == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(checkIdCard);
        }
        if (checkFbConnect == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(checkFbConnect);
        }
        if (checkEmailActive == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(checkEmailActive);
        }
        if (checkTelActive == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(checkTelActive);
        }
        // Each list element is written through its own class's writeToParcel; a null list is
        // written as a marker that the constructor turns back into null.
        dest.writeTypedList(rates);
        dest.writeTypedList(carDetails);
        // Same presence byte scheme, in the order the constructor reads the notification values.
        if (drawerTextFlag == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(drawerTextFlag);
        }
        if (notificationOffer == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(notificationOffer);
        }
        if (notificationReserv == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(notificationReserv);
        }
        if (notificationFlag == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(notificationFlag);
        }
    }

    /**
     * Parcel uses this to rebuild profiles, including the typed list inside
     * ViewProfileCollectionItemDao.
     */
    public static final Parcelable.Creator<ViewProfileItemDao> CREATOR = new Parcelable.Creator<ViewProfileItemDao>() {

        @Override
        public ViewProfileItemDao createFromParcel(Parcel in) {
            return new ViewProfileItemDao(in);
        }

        @Override
        public ViewProfileItemDao[] newArray(int size) {
            return new ViewProfileItemDao[size];
        }

    };
}
