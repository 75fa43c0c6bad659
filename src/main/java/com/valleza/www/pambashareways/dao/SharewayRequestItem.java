/*
 * Collects the fields of one outgoing request under fixed JSON keys. These cover device and app
 * identifiers, a function code, user and authorization tokens, names and faculty in two languages,
 * a profile image, gender, student code, an acceptance flag, app language and a push value.
 * Callers create it with the public no-argument constructor and fill it through the setters, or
 * write the public fields directly. It also moves through a Parcel as eighteen strings, in a fixed
 * order shared by writeToParcel and the private constructor.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SharewayRequestItem implements Parcelable {
    /**
     * The JSON key "rqDTTM" differs from the Java name. Renaming the field keeps the wire key, but
     * editing the annotation changes it.
     */
    @SerializedName("rqDTTM")
    public String requestTime;
    @SerializedName("deviceID")
    public String deviceId;
    @SerializedName("appID")
    public String appId;
    @SerializedName("funcCode")
    public String funcCode;
    @SerializedName("userToken")
    public String userToken;
    @SerializedName("xAuthorization")
    public String xAuthorization;
    @SerializedName("firstNameTh")
    public String firstNameTh;
    @SerializedName("firstNameEn")
    public String firstNameEn;
    @SerializedName("lastNameTh")
    public String lastNameTh;
    @SerializedName("lastNameEn")
    public String lastNameEn;
    @SerializedName("facultyNameTh")
    public String facultyNameTh;
    @SerializedName("facultyNameEn")
    public String facultyNameEn;
    @SerializedName("profileImageUrl")
    public String profileImageUrl;
    @SerializedName("gender")
    public String gender;
    @SerializedName("studentCode")
    public String studentCode;
    /**
     * Held as a String rather than a boolean, so whatever text the caller sets is sent unchanged.
     * Its setter is setSharewayAccepted, without the "is" prefix.
     */
    @SerializedName("isSharewayAccepted")
    public String isSharewayAccepted;
    @SerializedName("appLanguage")
    public String appLanguage;
    /**
     * The field pushAndroid maps to the snake_case key "push_android", unlike the camelCase keys
     * around it.
     */
    @SerializedName("push_android")
    public String pushAndroid;

    /**
     * Every field starts null, and any setter left uncalled keeps its field null. writeString
     * stores null, so such fields are still null after a Parcel round trip.
     */
    public SharewayRequestItem() {
    }

    /**
     * Each setter only assigns its field, with no checks. Being final, the setters cannot be
     * overridden by subclasses.
     */
    public final void setRequestTime(final String requestTime) {
        this.requestTime = requestTime;
    }

    public final void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }

    public final void setAppId(final String appId) {
        this.appId = appId;
    }

    public final void setFuncCode(final String funcCode) {
        this.funcCode = funcCode;
    }

    public final void setUserToken(final String userToken) {
        this.userToken = userToken;
    }

    /**
     * The parameter is named accessToken, but the value is stored in xAuthorization and sent under
     * the "xAuthorization" key.
     */
    public final void setXAuthorization(final String accessToken) {
        this.xAuthorization = accessToken;
    }

    public final void setFirstNameTh(final String firstNameTh) {
        this.firstNameTh = firstNameTh;
    }

    public final void setFirstNameEn(final String firstNameEn) {
        this.firstNameEn = firstNameEn;
    }

    public final void setLastNameTh(final String lastNameTh) {
        this.lastNameTh = lastNameTh;
    }

    public final void setLastNameEn(final String lastNameEn) {
        this.lastNameEn = lastNameEn;
    }

    public final void setFacultyNameTh(final String facultyNameTh) {
        this.facultyNameTh = facultyNameTh;
    }

    public final void setFacultyNameEn(final String facultyNameEn) {
        this.facultyNameEn = facultyNameEn;
    }

    public final void setProfileImageUrl(final String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public final void setGender(final String gender) {
        this.gender = gender;
    }

    public final void setStudentCode(final String studentCode) {
        this.studentCode = studentCode;
    }

    public final void setSharewayAccepted(final String sharewayAccepted) {
        this.isSharewayAccepted = sharewayAccepted;
    }

    public final void setAppLanguage(final String appLanguage) {
        this.appLanguage = appLanguage;
    }

    public final void setPushAndroid(final String pushAndroid) {
        this.pushAndroid = pushAndroid;
    }

    /**
     * Private, so unparcelling goes only through CREATOR. It reads the eighteen strings in exactly
     * the order writeToParcel writes them, and moving or adding a field on one side only would
     * shift every later value into the wrong field.
     */
    private SharewayRequestItem(final Parcel in) {
        this.requestTime = in.readString();
        this.deviceId = in.readString();
        this.appId = in.readString();
        this.funcCode = in.readString();
        this.userToken = in.readString();
        this.xAuthorization = in.readString();
        this.firstNameTh = in.readString();
        this.firstNameEn = in.readString();
        this.lastNameTh = in.readString();
        this.lastNameEn = in.readString();
        this.facultyNameTh = in.readString();
        this.facultyNameEn = in.readString();
        this.profileImageUrl = in.readString();
        this.gender = in.readString();
        this.studentCode = in.readString();
        this.isSharewayAccepted = in.readString();
        this.appLanguage = in.readString();
        this.pushAndroid = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int type) {
        parcel.writeString(this.requestTime);
        parcel.writeString(this.deviceId);
        parcel.writeString(this.appId);
        parcel.writeString(this.funcCode);
        parcel.writeString(this.userToken);
        parcel.writeString(this.xAuthorization);
        parcel.writeString(this.firstNameTh);
        parcel.writeString(this.firstNameEn);
        parcel.writeString(this.lastNameTh);
        parcel.writeString(this.lastNameEn);
        parcel.writeString(this.facultyNameTh);
        parcel.writeString(this.facultyNameEn);
        parcel.writeString(this.profileImageUrl);
        parcel.writeString(this.gender);
        parcel.writeString(this.studentCode);
        parcel.writeString(this.isSharewayAccepted);
        parcel.writeString(this.appLanguage);
        parcel.writeString(this.pushAndroid);
    }

    /**
     * Android looks up this static CREATOR field to rebuild the class from a Parcel; newArray
     * supplies typed arrays.
     */
    public static final Creator<SharewayRequestItem> CREATOR = new Creator<SharewayRequestItem>() {
        @Override
        public final SharewayRequestItem createFromParcel(final Parcel parcel) {
            return new SharewayRequestItem(parcel);
        }

        @Override
        public final SharewayRequestItem[] newArray(final int size) {
            return new SharewayRequestItem[size];
        }
    };
}
