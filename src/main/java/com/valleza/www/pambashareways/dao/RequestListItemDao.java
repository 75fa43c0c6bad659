/*
 * Describes one request list entry as Gson fills it from JSON, kept as strings plus a nested list
 * of rating summaries, and lets it travel between Android components as a Parcelable. The
 * constructor and writeToParcel move sixteen strings and then the rating list in one shared order,
 * so values are matched by position.
 */
package com.valleza.www.pambashareways.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RequestListItemDao implements Parcelable {

    /**
     * The JSON key "id" fills requestId. Only the annotation ties the two, so the Java name can
     * change without affecting parsing.
     */
    @SerializedName("id")
    public String requestId;
    @SerializedName("email")
    private String email;
    /**
     * Gson matches keys case-sensitively, so these fields fill only from the capitalized "From"
     * and "To" keys.
     */
    @SerializedName("From")
    public String from;
    @SerializedName("To")
    public String to;
    @SerializedName("distance")
    private String distance;
    @SerializedName("duration")
    private String duration;
    @SerializedName("origin")
    private String origin;
    @SerializedName("destination")
    private String destination;
    @SerializedName("goDate")
    public String goDate;
    @SerializedName("goH")
    private String goH;
    @SerializedName("goM")
    private String goM;
    @SerializedName("forename")
    public String forename;
    @SerializedName("surname")
    public String surname;
    @SerializedName("pic")
    public String picture;
    @SerializedName("cdate")
    private String cdate;
    @SerializedName("status")
    private String status;
    /**
     * Each element is parsed as a RequestListRateItemDao. The list stays null when the key is
     * absent.
     */
    @SerializedName("rate")
    public List<RequestListRateItemDao> rates = null;

    /**
     * Reads follow writeToParcel exactly. Unlike the offer entry there is no trailing type string,
     * so the rating list is the last item read.
     */
    protected RequestListItemDao(Parcel in) {
        requestId = in.readString();
        email = in.readString();
        from = in.readString();
        to = in.readString();
        distance = in.readString();
        duration = in.readString();
        origin = in.readString();
        destination = in.readString();
        goDate = in.readString();
        goH = in.readString();
        goM = in.readString();
        forename = in.readString();
        surname = in.readString();
        picture = in.readString();
        cdate = in.readString();
        status = in.readString();
        rates = in.createTypedArrayList(RequestListRateItemDao.CREATOR);
    }

    public static final Creator<RequestListItemDao> CREATOR = new Creator<RequestListItemDao>() {
        @Override
        public RequestListItemDao createFromParcel(Parcel in) {
            return new RequestListItemDao(in);
        }

        @Override
        public RequestListItemDao[] newArray(int size) {
            return new RequestListItemDao[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requestId);
        dest.writeString(email);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(distance);
        dest.writeString(duration);
        dest.writeString(origin);
        dest.writeString(destination);
        dest.writeString(goDate);
        dest.writeString(goH);
        dest.writeString(goM);
        dest.writeString(forename);
        dest.writeString(surname);
        dest.writeString(picture);
        dest.writeString(cdate);
        dest.writeString(status);
        dest.writeTypedList(rates);
    }
}
